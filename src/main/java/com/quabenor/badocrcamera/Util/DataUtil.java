package com.quabenor.badocrcamera.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * The app's stored settings, and the pictures queued on the batch screen (OcrPhotoListActivity
 * creates the list on first use).
 */
public class DataUtil {
    public static List<String> mPathList;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    /** True until the first start's data has been stored. */
    public static boolean getFisrtData(Context context) {
        return sp(context).getBoolean("fisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        sp(context).edit().putBoolean("fisrtData", value).apply();
    }

    /** Reading colour index, 0 to 4. */
    public static int getReadColor(Context context) {
        return sp(context).getInt("readColor", 0);
    }

    public static void setReadColor(Context context, int value) {
        sp(context).edit().putInt("readColor", value).apply();
    }

    /** Editor text size, 0 to 40 on the settings bar. */
    public static int getInputSize(Context context) {
        return sp(context).getInt("inputSize", 16);
    }

    public static void setInputSize(Context context, int value) {
        sp(context).edit().putInt("inputSize", value).apply();
    }

    /** Editor line spacing, 0 to 20 on the settings bar. */
    public static int getInputLineSpace(Context context) {
        return sp(context).getInt("inputLineSpace", 4);
    }

    public static void setInputLineSpace(Context context, int value) {
        sp(context).edit().putInt("inputLineSpace", value).apply();
    }
}
