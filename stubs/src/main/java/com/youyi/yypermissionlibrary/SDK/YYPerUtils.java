package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for the maker's permission SDK (served by no registry): answers from the system's
 * permission state; where a permission is not granted it shows the purpose, asks the system and
 * reports false.
 */
public class YYPerUtils {
    public static void cameraThree(Activity activity, String purpose, OnPerListener listener) {
        ask(activity, purpose, listener, Manifest.permission.CAMERA);
    }

    public static void sdThree(Activity activity, String purpose, OnPerListener listener) {
        ask(activity, purpose, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void ask(Activity activity, String purpose, OnPerListener listener, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, purpose, Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(activity, permissions, 1);
                listener.result(false, permission);
                return;
            }
        }
        listener.result(true, permissions[0]);
    }
}
