package com.youyi.yyviewsdklibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the maker's loading dialog (view SDK, served by no registry): one progress dialog
 * at a time, shown until hidden() is called.
 */
public class LoadingDialog {
    public enum DialogType {CENTER}

    private static ProgressDialog sDialog;

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        sDialog = new ProgressDialog(context);
        sDialog.setCancelable(cancelable);
        sDialog.setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        sDialog.show();
    }

    public static void hidden() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
