package com.quabenor.badocrcamera.MLSDK;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.quabenor.badocrcamera.AD.MyApp;
import com.quabenor.badocrcamera.AD.OnBasicListener;

/**
 * Text recognition with tess-two's TessBaseAPI (Chinese and English), off the main thread. The
 * listener is called on the worker thread.
 */
public class OCRSDK {
    private static final OCRSDK sInstance = new OCRSDK();

    public static OCRSDK getInstance() {
        return sInstance;
    }

    /**
     * Reports result(true, text), or result(false, reason) when the bitmap is missing, the engine
     * fails or no text is found.
     */
    public void ocr(final Bitmap bitmap, final OnBasicListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    listener.result(false, "图片读取失败");
                    return;
                }
                String text = null;
                TessBaseAPI api = new TessBaseAPI();
                if (api.init(MyApp.getContext().getFilesDir().getPath(), "chi_sim+eng")) {
                    api.setImage(bitmap);
                    text = api.getUTF8Text();
                }
                api.end();
                if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
                    listener.result(false, "未识别到文字");
                } else {
                    listener.result(true, text.trim());
                }
            }
        }).start();
    }
}
