/*
 * Runs the main screen's recognition tools end to end. Each test writes input files into the
 * emulated public folders, taps a tile on a fresh MainActivity, answers the file chooser by file
 * name and checks the opened editor's text for the written words. Pictures are drawn and PDFs
 * assembled by hand here, so their text is known exactly and the recognizer's output can be
 * matched with contains(). resultText first waits until MainActivity has started another activity,
 * because the result may arrive after the tap has returned.
 */
package com.quabenor.badocrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.quabenor.badocrcamera.Activity.MainActivity;
import com.quabenor.badocrcamera.Activity.OCRTypeEnum;
import com.quabenor.badocrcamera.Activity.OcrPhotoListActivity;
import com.quabenor.badocrcamera.Activity.OcrResultActivity;
import com.quabenor.badocrcamera.Bean.NoteBeanSqlUtil;
import com.quabenor.badocrcamera.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The tools of the main grid, with pictures and a PDF made for the try in the device's folders. */
public class OcrToolsTest extends AppTestBase {
    /**
     * Replaced before each test by startMain, so no screen state carries over between tests.
     */
    private MainActivity mMain;

    @Before
    public void startMain() {
        debugBuild();
        mMain = start(MainActivity.class, null);
    }

    private static File folder(String name) {
        // mkdirs returns false when the folder already exists, so its result is not checked; the
        // path is used either way.
        File dir = Environment.getExternalStoragePublicDirectory(name);
        dir.mkdirs();
        return dir;
    }

    /** A white PNG with one line of black text per given line (none: a picture without text). */
    private static String picture(String folder, String name, String... lines) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(900, 120 + 100 * lines.length, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        for (int i = 0; i < lines.length; i++) {
            new Canvas(bitmap).drawText(lines[i], 40, 120 + 100 * i, paint);
        }
        File file = new File(folder(folder), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The returned path is what the app keeps as the note ID and in DataUtil.mPathList, so
        // tests compare it with both.
        return file.getPath();
    }

    /** A PDF with one page of Helvetica text per given line. */
    private static void pdf(File file, String... pages) throws IOException {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.length; i++) {
            // Objects 1 to 3 are the catalog, the page tree and the font. Page i takes object 4 +
            // 2·i and its content stream 5 + 2·i, so two pages give kids "4 0 R 6 0 R " with
            // contents 5 and 7.
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.length + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.length; i++) {
            // The page text goes unescaped into a PDF literal string, so it must not hold
            // parentheses or backslashes.
            String content = "BT /F1 40 Tf 60 700 Td (" + pages[i] + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            // /Length counts chars, which matches the byte count only because the file is written
            // as ASCII.
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        // The table has one entry more than there are objects, for the free entry 0 with
        // generation 65535 that an xref table starts with.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            // Each entry is the offset where its object starts, zero-padded to 10 digits; the
            // format yields the 20-byte entries an xref table requires.
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        // startxref must point at the table. indexOf finds the table's own "xref\n" first, because
        // "startxref\n" comes after it.
        out.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(out.indexOf("xref\n")).append("\n%%EOF\n");
        // ASCII keeps one byte per char, so the offsets counted with out.length() match the file.
        Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static void grant() {
        // Grants camera and storage access up front; deniedPermissionStartsNothing leaves this out
        // in order to see the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void tapTile(OCRTypeEnum tool) {
        GridView grid = mMain.findViewById(R.id.id_tool_gridview);
        // The tile is found by the enum's ordinal, so the grid's order must follow OCRTypeEnum's.
        grid.getAdapter().getView(tool.ordinal(), null, grid).performClick();
    }

    /** Ticks the named files in the chooser's list and confirms. */
    private static void choose(String... names) {
        // The chooser is taken as the latest AlertDialog shown, so choose() must follow the tap
        // that opened it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (String name : names) {
            for (int i = 0; i < dialog.getListView().getCount(); i++) {
                // Items are matched by their shown name, and every matching item is ticked; a name
                // that matches nothing is passed over silently.
                if (name.equals(dialog.getListView().getItemAtPosition(i).toString())) {
                    // performItemClick toggles the item's check and runs the dialog's multi-choice
                    // listener, as a tap would.
                    dialog.getListView().performItemClick(null, i, i);
                }
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits for the recognized note to open and returns the editor's text. */
    private String resultText() throws InterruptedException {
        waitUntil(() -> shadowOf(mMain).peekNextStartedActivity() != null);
        OcrResultActivity result = next(mMain, OcrResultActivity.class);
        idle();
        return ((EditText) result.findViewById(R.id.id_my_edittext)).getText().toString();
    }

    @Test
    public void cameraTileRecognizesThePhoto() throws Exception {
        grant();
        // This is the only picture in DCIM, so the camera path hands back shot.png, since
        // YYChoseSDK's camera() returns the newest DCIM picture.
        String photo = picture(Environment.DIRECTORY_DCIM, "shot.png", "HELLO CAMERA", "SECOND LINE");
        tapTile(OCRTypeEnum.Camera);
        String text = resultText();
        assertTrue(text, text.contains("HELLO CAMERA") && text.contains("SECOND LINE"));
        // The note is stored with the photo's path as its ID and the camera tool's name.
        assertEquals("拍照提取", NoteBeanSqlUtil.getInstance().searchByID(photo).getNoteName());
    }

    @Test
    public void deniedPermissionStartsNothing() throws Exception {
        picture(Environment.DIRECTORY_DCIM, "shot.png", "HELLO");
        tapTile(OCRTypeEnum.Camera);
        // Without granted permissions, neither tap opens a chooser, and the last request asks for
        // storage read first.
        tapTile(OCRTypeEnum.Image);
        idle();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(mMain).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // The sleep and the second idle give late background work time to start an activity before
        // the check.
        Thread.sleep(500);
        idle();
        // Drains every started intent; only the system's permission request may appear among them.
        for (Intent intent; (intent = shadowOf(mMain).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, intent.getAction()); // the system's request, no screen
        }
    }

    @Test
    public void imageTileRecognizesTheChosenPicture() throws Exception {
        grant();
        picture(Environment.DIRECTORY_PICTURES, "page.png", "PICTURE TEXT");
        tapTile(OCRTypeEnum.Image);
        choose("page.png");
        String text = resultText();
        assertTrue(text, text.contains("PICTURE TEXT"));
    }

    @Test
    public void pdfTileJoinsTheTextOfEveryPage() throws Exception {
        grant();
        pdf(new File(folder(Environment.DIRECTORY_DOWNLOADS), "two.pdf"), "FIRST PAGE", "SECOND PAGE");
        tapTile(OCRTypeEnum.Pdf);
        choose("two.pdf");
        String text = resultText();
        assertTrue(text, text.contains("FIRST PAGE") && text.contains("SECOND PAGE"));
    }

    @Test
    public void batchRecognizesEveryPictureAndGoesOnAfterAFailure() throws Exception {
        grant();
        String page = picture(Environment.DIRECTORY_PICTURES, "page.png", "BATCH TEXT");
        String blank = picture(Environment.DIRECTORY_PICTURES, "blank.png");
        String shot = picture(Environment.DIRECTORY_DCIM, "shot.png", "CAMERA SHOT");
        tapTile(OCRTypeEnum.PhotoList);
        OcrPhotoListActivity batch = next(mMain, OcrPhotoListActivity.class);
        clickTitleMenu(batch);
        // Menu item 1 opens the picture chooser and item 0 adds the newest DCIM picture. The list
        // therefore ends as page, blank, shot, page, with the same path kept twice.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        choose("page.png", "blank.png");
        clickTitleMenu(batch);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        clickTitleMenu(batch);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        choose("page.png");
        GridView grid = batch.findViewById(R.id.id_gridview);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 2 is shot.png; confirming the dialog removes it, leaving page, blank, page in
        // DataUtil.mPathList.
        grid.getAdapter().getView(2, null, grid).performClick(); // the camera's shot
        dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(3, DataUtil.mPathList.size());
        assertFalse(DataUtil.mPathList.contains(shot));

        batch.findViewById(R.id.id_ocr).performClick();
        // The success toast marks the batch's end. The blank picture's failure toast came earlier,
        // so it is checked through showedToast rather than as the latest toast.
        waitUntil(() -> "识别成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("识别失败"));
        // After the batch, the start button and the title bar's third child are shown again.
        assertEquals(View.VISIBLE, batch.findViewById(R.id.id_ocr).getVisibility());
        assertTrue(((ViewGroup) batch.findViewById(R.id.id_title_bar)).getChildAt(2).isShown());
        // page.png is read twice, but the note is keyed by path, so only one note exists.
        assertEquals(1, NoteBeanSqlUtil.getInstance().searchAll().size()); // the same path twice: one note
        // indexOf gives the blank picture's position; its result mark stays hidden because nothing
        // was read from it.
        assertEquals(View.INVISIBLE, grid.getAdapter().getView(DataUtil.mPathList.indexOf(blank), null, grid).findViewById(R.id.id_result).getVisibility());
        View result = grid.getAdapter().getView(DataUtil.mPathList.indexOf(page), null, grid).findViewById(R.id.id_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        // The result mark opens the editor on the recognized note.
        result.performClick();
        OcrResultActivity editor = next(batch, OcrResultActivity.class);
        idle();
        String text = ((EditText) editor.findViewById(R.id.id_my_edittext)).getText().toString();
        assertTrue(text, text.contains("BATCH TEXT"));
        // Removes the first picture until none is left, confirming each removal through the
        // dialog.
        while (!DataUtil.mPathList.isEmpty()) {
            grid.getAdapter().getView(0, null, grid).performClick();
            dialog().findViewById(R.id.tv_sure).performClick();
        }
        assertEquals(0, grid.getCount()); // the grid is told at once that the last image is gone
    }
}
