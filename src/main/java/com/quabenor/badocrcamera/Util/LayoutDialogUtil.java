/*
 * Builds dialogs from layout resources. Every factory goes through create, which removes the title
 * bar, sets the gravity and a full-width window of the given height, and shows the dialog before
 * returning it. The confirmation dialog and EditDialogUtil's input dialog both start from
 * createTextDialog on the dialog_sure layout, then set the button texts and listeners on the
 * dialog that is already showing.
 */
package com.quabenor.badocrcamera.Util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quabenor.badocrcamera.R;

/**
 * Dialogs from a layout, already shown.
 */
public class LayoutDialogUtil {
    public interface OnResultClickListener {
        /**
         * In showSureDialog, isLeft is true for the confirm word and false for the cancel word.
         */
        void result(boolean isLeft);
    }

    /**
     * Title and message with a cancel word and a confirm word: confirm reports result(true),
     * cancel result(false).
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean showCancel,
                                      String cancelStr, String sureStr, final OnResultClickListener listener) {
        final Dialog dialog = createTextDialog(context, title, msg);
        // When cancelable is false, back and outside taps do not close the dialog; a dialog closed
        // by those calls no listener.
        dialog.setCancelable(cancelable);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_sure);
        tvCancel.setText(cancelStr);
        // With the cancel word hidden, only the confirm button remains.
        tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        tvSure.setText(sureStr);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each button dismisses the dialog before it reports, so the listener runs after
                // the dialog is gone.
                listener.result(false);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.result(true);
            }
        });
    }

    /** The dialog_sure layout with its title and message (hidden when empty) set. */
    static Dialog createTextDialog(Context context, String title, String msg) {
        Dialog dialog = createCenterDialog(context, R.layout.dialog_sure);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
        tvMsg.setText(msg);
        // A null or empty message hides the message line, leaving only the title.
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return dialog;
    }

    /** A full-screen dialog. */
    public static Dialog createDailog(Context context, int layout) {
        // A MATCH_PARENT height fills the screen; the center and bottom variants wrap their
        // content.
        return create(context, layout, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static Dialog createCenterDialog(Context context, int layout) {
        return create(context, layout, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static Dialog createBottomDailog(Context context, int layout) {
        return create(context, layout, Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static Dialog create(Context context, int layout, int gravity, int height) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        // The width always matches the parent; only the height differs between the factories.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Because the dialog is shown here, callers get a visible dialog and only fill it in.
        dialog.show();
        return dialog;
    }
}
