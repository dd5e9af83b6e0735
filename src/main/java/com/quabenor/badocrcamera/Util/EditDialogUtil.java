/*
 * Shows a text input built on the shared dialog_sure layout. LayoutDialogUtil.createTextDialog
 * builds and shows the dialog with its title and message, and this class then reveals the edit
 * field, fills it and wires the two buttons.
 */
package com.quabenor.badocrcamera.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quabenor.badocrcamera.R;

public class EditDialogUtil {
    public interface EditMethod {
        void edit(String str);
    }

    private static final EditDialogUtil sInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return sInstance;
    }

    /**
     * An input dialog pre-filled with value; confirm hands the text to method. type is the field's
     * InputType (TYPE_CLASS_TEXT: plain text).
     */
    public void edit(Context context, int type, String title, String msg, String hint, String value, final EditMethod method) {
        final Dialog dialog = LayoutDialogUtil.createTextDialog(context, title, msg);
        final EditText editText = (EditText) dialog.findViewById(R.id.id_edit);
        editText.setVisibility(View.VISIBLE);
        editText.setInputType(type);
        editText.setHint(hint);
        editText.setText(value);
        // This puts the cursor after the pre-filled text; value must not be null, because length()
        // is called on it.
        editText.setSelection(value.length());
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses the dialog and then passes the current text, which may be
                // empty; cancel only dismisses and never calls method.
                dialog.dismiss();
                method.edit(editText.getText().toString());
            }
        });
    }
}
