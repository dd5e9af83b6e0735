package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's chooser SDK (served by no registry). The camera is a device, so camera()
 * hands back the newest picture in the DCIM folder as the photo taken; chosePic() and chosePdf()
 * list the device's files in a dialog to tick. Cancel, or nothing to choose, calls onCancel.
 */
public class YYChoseSDK {
    public interface OnSelectListener {
        void onResult(ArrayList<Photo> outList, boolean isOriginal);

        void onCancel();
    }

    private static final String[] IMAGES = {".png", ".jpg", ".jpeg", ".webp", ".bmp"};
    private final Activity mActivity;

    private YYChoseSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK(activity);
    }

    public void camera(OnSelectListener listener) {
        File newest = null;
        for (File file : files(IMAGES, Environment.DIRECTORY_DCIM)) {
            if (newest == null || file.lastModified() > newest.lastModified()) {
                newest = file;
            }
        }
        if (newest == null) {
            listener.onCancel();
            return;
        }
        ArrayList<Photo> out = new ArrayList<>();
        out.add(new Photo(newest.getPath()));
        listener.onResult(out, false);
    }

    public void chosePic(boolean isOriginal, int max, OnSelectListener listener) {
        choose(files(IMAGES, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM), max, isOriginal, listener);
    }

    public void chosePdf(OnSelectListener listener) {
        choose(files(new String[]{".pdf"}, Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS), 1, false, listener);
    }

    private void choose(final List<File> files, final int max, final boolean isOriginal, final OnSelectListener listener) {
        if (files.isEmpty()) {
            listener.onCancel();
            return;
        }
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        final boolean[] checked = new boolean[names.length];
        new AlertDialog.Builder(mActivity).setTitle("最多选择" + max + "个")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        int count = 0;
                        for (boolean c : checked) {
                            count += c ? 1 : 0;
                        }
                        if (count > max) {
                            checked[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<Photo> out = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                out.add(new Photo(files.get(i).getPath()));
                            }
                        }
                        if (out.isEmpty()) {
                            listener.onCancel();
                        } else {
                            listener.onResult(out, isOriginal);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                }).show();
    }

    /** The files with one of the endings in the given public folders and below them. */
    private static List<File> files(String[] endings, String... folders) {
        List<File> out = new ArrayList<>();
        for (String folder : folders) {
            collect(Environment.getExternalStoragePublicDirectory(folder), endings, out);
        }
        return out;
    }

    private static void collect(File dir, String[] endings, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File file : list) {
            if (file.isDirectory()) {
                collect(file, endings, out);
            }
            for (String ending : endings) {
                if (file.getName().toLowerCase().endsWith(ending)) {
                    out.add(file);
                }
            }
        }
    }
}
