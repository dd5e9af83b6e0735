package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for tess-two's TessBaseAPI, whose only served build is an AAR with native libraries
 * for Android devices. It does the real work with Debian's tesseract command (packages
 * tesseract-ocr, tesseract-ocr-chi-sim): the image goes in as PNG, the text read comes back.
 * The data path is not used: the command reads its own installed language data.
 */
public class TessBaseAPI {
    private String mLanguage;
    private byte[] mPng;

    public boolean init(String datapath, String language) {
        mLanguage = language;
        return true;
    }

    public void setImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        mPng = out.toByteArray();
    }

    /** The text tesseract read, or null when the command failed. */
    public String getUTF8Text() {
        try {
            Process process = new ProcessBuilder("tesseract", "stdin", "stdout", "-l", mLanguage)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(mPng);
            }
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return process.waitFor() == 0 ? text : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void end() {
        mPng = null;
    }
}
