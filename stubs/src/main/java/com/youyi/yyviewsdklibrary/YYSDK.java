package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

import java.security.MessageDigest;

/**
 * Stand-in for the maker's view SDK entry point, which no registry serves: toasts, a popup menu,
 * the signature check, and the two hosted lists as plain dialogs. MyApp hands it the application
 * context in onCreate.
 */
public class YYSDK {
    public enum YToastEnum {success, err, warn}

    private static final YYSDK sInstance = new YYSDK();
    private static Context sContext;

    public static YYSDK getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lists the words in a popup at the anchor and reports the tapped position and word.
     */
    public void showPopup(Context context, String[] menus, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        for (int i = 0; i < menus.length; i++) {
            popupMenu.getMenu().add(0, i, i, menus[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), item.getTitle().toString());
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * True only when the MD5 of the app's signing certificate equals the given hex string.
     */
    public boolean isRightSignString(String md5) {
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return false;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }

    public void jumpShareList(Activity activity) {
        showList(activity, "个人信息共享清单");
    }

    public void jumpShareSDK(Activity activity) {
        showList(activity, "第三方SDK列表");
    }

    private void showList(Activity activity, String title) {
        new AlertDialog.Builder(activity).setTitle(title)
                .setMessage("本应用的" + title + "由开发者页面提供。")
                .setPositiveButton("知道了", null).show();
    }
}
