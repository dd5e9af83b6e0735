/*
 * Application object that holds the process-wide app and context, keeps a list of registered
 * screens for a single exit, and runs the main grid's recognition tools. domethod picks the tool:
 * the camera and file tools first ask for their permission, and then the picker hands the chosen
 * file to an OcrFileListener. The listener sends a picture to OCRSDK.ocr, or a PDF to ocrPdf,
 * which renders and recognizes one page at a time by calling itself again from each recognition
 * callback. The final result arrives on a worker thread, so the listener moves to the UI thread
 * before it stores the note and opens the result screen.
 */
package com.quabenor.badocrcamera.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.quabenor.badocrcamera.Activity.OCRTypeEnum;
import com.quabenor.badocrcamera.Activity.OcrPhotoListActivity;
import com.quabenor.badocrcamera.Activity.OcrResultActivity;
import com.quabenor.badocrcamera.Bean.NoteBean;
import com.quabenor.badocrcamera.Bean.NoteBeanSqlUtil;
import com.quabenor.badocrcamera.MLSDK.OCRSDK;
import com.quabenor.badocrcamera.Util.ActivityUtil;
import com.quabenor.badocrcamera.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    /**
     * Both statics are set in onCreate, so the static getters return null until the application
     * has been created.
     */
    private static MyApp sInstance;
    private static Context sContext;
    /**
     * Holds the screens passed to addActivity; only exit reads the list, and it keeps each screen
     * referenced until exit clears it.
     */
    private final List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sContext = getApplicationContext();
        // Application.onCreate runs before any screen is created, so the view library is
        // initialised before any screen uses it.
        YYSDK.getInstance().init(this);
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sContext;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    /**
     * Finishes every screen that was added.
     */
    public void exit() {
        // finish only asks each screen to close; the list is cleared afterwards, so a later exit
        // does not finish the same screens again.
        for (Activity activity : mActivityList) {
            activity.finish();
        }
        mActivityList.clear();
    }

    /**
     * Runs the tool of a main-grid tile: Camera, Image and Pdf ask for their permission, take the
     * file, recognize it and open the result; PhotoList opens the batch screen.
     */
    public void domethod(final Activity activity, final OCRTypeEnum typeEnum) {
        // Camera and PhotoList are handled by name; any other value, Image and Pdf included, falls
        // to default and asks for storage permission.
        switch (typeEnum) {
            case Camera:
                // The text is the purpose shown with the camera permission request; if permission
                // is refused, result gets false and nothing else happens.
                YYPerUtils.cameraThree(activity, "相机权限申请目的：" + "\n"
                        + "用于拍照获取图片、提取图片文字", new OnPerListener() {
                    @Override
                    public void result(boolean isPermit, String startName) {
                        if (isPermit) {
                            YYChoseSDK.getInstance(activity).camera(new OcrFileListener(activity, typeEnum));
                        }
                    }
                });
                break;
            case PhotoList:
                ActivityUtil.skipActivity(activity, OcrPhotoListActivity.class);
                break;
            default:
                YYPerUtils.sdThree(activity, "本地存储权限申请目的：" + "\n"
                        + "读取本地图片、PDF文件", new OnPerListener() {
                    @Override
                    public void result(boolean isPermit, String startName) {
                        if (isPermit) {
                            OcrFileListener listener = new OcrFileListener(activity, typeEnum);
                            // The type chooses the picker: Pdf opens the PDF picker, and any other
                            // type opens the picture picker.
                            if (typeEnum == OCRTypeEnum.Pdf) {
                                YYChoseSDK.getInstance(activity).chosePdf(listener);
                            } else {
                                YYChoseSDK.getInstance(activity).chosePic(false, 1, listener);
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Recognizes the chosen picture or PDF; the text is saved as a note keyed by the file's path
     * and opened in OcrResultActivity.
     */
    private static class OcrFileListener implements YYChoseSDK.OnSelectListener {
        private final Activity mActivity;
        private final OCRTypeEnum mTypeEnum;

        OcrFileListener(Activity activity, OCRTypeEnum typeEnum) {
            mActivity = activity;
            mTypeEnum = typeEnum;
        }

        @Override
        public void onResult(ArrayList<Photo> outList, boolean isOriginal) {
            // Only the first chosen item is read, and its path serves both as the file to
            // recognize and as the note's noteID.
            final String path = outList.get(0).path;
            OnBasicListener listener = new OnBasicListener() {
                @Override
                public void result(final boolean isSuccess, final String msgString) {
                    // OCRSDK calls back on its own worker thread, so the toast, the database write
                    // and the screen start are posted to the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isSuccess) {
                                ToastUtil.err("识别失败");
                                return;
                            }
                            // sortNum is one more than the number of stored notes, so 3 stored
                            // notes give 4. Because add updates any row with the same noteID,
                            // recognizing the same file again replaces that note instead of adding
                            // a row. The four reserve fields start at 0.
                            NoteBean noteBean = new NoteBean(null, path, mTypeEnum.getName(), NoteBeanSqlUtil.getInstance().searchAll().size() + 1, TimeUtils.getCurrentTime(), 0, 0, 0, 0, msgString);
                            NoteBeanSqlUtil.getInstance().add(noteBean);
                            Intent intent = new Intent(mActivity, OcrResultActivity.class);
                            // The result screen receives the path under "noteID", which is the key
                            // the note was just stored under.
                            intent.putExtra("noteID", path);
                            mActivity.startActivity(intent);
                        }
                    });
                }
            };
            // PDFs go page by page; a picture is decoded from its path, and OCRSDK reports a
            // decode that yields null as a failure.
            if (mTypeEnum == OCRTypeEnum.Pdf) {
                ocrPdf(path, listener);
            } else {
                OCRSDK.getInstance().ocr(BitmapFactory.decodeFile(path), listener);
            }
        }

        /**
         * Cancelling the picker does nothing.
         */
        @Override
        public void onCancel() {
        }
    }

    /**
     * The file is opened read-only; an IOException or runtime error reports failure at once, and
     * no page is started. Otherwise recognition begins at page 0 with an empty text buffer.
     */
    private static void ocrPdf(String path, OnBasicListener listener) {
        PdfRenderer renderer;
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException | RuntimeException e) {
            listener.result(false, "PDF打开失败");
            return;
        }
        ocrPdfPage(renderer, 0, new StringBuilder(), listener);
    }

    /**
     * Renders page index on white at twice its size and recognizes it, then goes on with the next
     * page; the pages' text is joined, and a PDF where no page gives text fails.
     */
    private static void ocrPdfPage(final PdfRenderer renderer, final int index, final StringBuilder text, final OnBasicListener listener) {
        // This is where the recursion ends. After the last page the renderer is closed, and the
        // call succeeds only if some page gave text. For example, three pages where only the
        // second gives text yield that text alone, and a PDF with no pages fails here at once.
        if (index == renderer.getPageCount()) {
            renderer.close();
            listener.result(text.length() > 0, text.length() > 0 ? text.toString() : "未识别到文字");
            return;
        }
        PdfRenderer.Page page = renderer.openPage(index);
        // Each page is rendered at twice its size, so a 600×800 page becomes a 1200×1600 bitmap;
        // the white fill gives it a white background instead of transparent pixels.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // The page is closed before recognition starts because the renderer allows only one open
        // page, and the next page is opened from the callback.
        page.close();
        OCRSDK.getInstance().ocr(bitmap, new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String msgString) {
                if (isSuccess) {
                    // Pages that fail are skipped; the text of successful pages is joined with
                    // newlines, with no newline before the first.
                    text.append(text.length() > 0 ? "\n" : "").append(msgString);
                }
                // The next page starts only from this callback, so pages run one after another,
                // each on a new OCRSDK thread.
                ocrPdfPage(renderer, index + 1, text, listener);
            }
        });
    }
}
