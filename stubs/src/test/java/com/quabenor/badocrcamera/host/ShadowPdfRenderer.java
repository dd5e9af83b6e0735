package com.quabenor.badocrcamera.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host stand-in for PdfRenderer, which Robolectric lacks: Debian's poppler-utils (pdfinfo,
 * pdftoppm) read and draw the PDF. Registered in robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern PAGE =
            Pattern.compile("Page +\\d+ size: +([\\d.]+) x ([\\d.]+)[^\\n]*\\nPage +\\d+ rot: +(\\d+)");

    @RealObject
    private PdfRenderer real;
    private ParcelFileDescriptor input;
    private File file;
    private final List<int[]> sizes = new ArrayList<>(); // {width, height} in points, per page

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        file = File.createTempFile("robo-pdf", ".pdf");
        file.deleteOnExit();
        try {
            FileInputStream in = new FileInputStream(input.getFileDescriptor()); // not closed: would close input
            in.getChannel().position(0);
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Matcher m = PAGE.matcher(new String(run("pdfinfo", "-f", "1", "-l", "999999", file.getPath())));
            while (m.find()) {
                int w = (int) Double.parseDouble(m.group(1)), h = (int) Double.parseDouble(m.group(2));
                sizes.add(Integer.parseInt(m.group(3)) % 180 == 0 ? new int[]{w, h} : new int[]{h, w});
            }
        } catch (IOException | RuntimeException e) {
            close(); // the real constructor closes its input on failure too
            throw e;
        }
    }

    @Implementation
    protected int getPageCount() {
        return sizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= sizes.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        // Unlike Android's PdfRenderer, this does not refuse a second open page or a call after
        // close(); Android throws IllegalStateException in both cases.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        file.delete();
        try {
            input.close(); // the real PdfRenderer closes its input too
        } catch (IOException ignored) {
        }
    }

    static byte[] run(String... cmd) throws IOException {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] out = p.getInputStream().readAllBytes();
        try {
            if (p.waitFor() == 0) {
                return out;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        throw new IOException(String.join(" ", cmd) + " failed (file not in PDF format or corrupted?)");
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer doc;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.doc = Shadow.extract(renderer);
            this.index = index;
        }

        @Implementation
        protected int getWidth() {
            return doc.sizes.get(index)[0];
        }

        @Implementation
        protected int getHeight() {
            return doc.sizes.get(index)[1];
        }

        /** Like Android without a transform: the page stretched over the clip, or the whole bitmap. */
        @Implementation
        protected void render(Bitmap dest, Rect clip, Matrix transform, int renderMode) {
            // The transform and render mode are ignored and the bitmap config is not checked.
            // Android applies a given transform and throws IllegalArgumentException for a bad mode
            // or a bitmap that is not ARGB_8888.
            Rect c = clip != null ? clip : new Rect(0, 0, dest.getWidth(), dest.getHeight());
            String n = String.valueOf(index + 1);
            try {
                byte[] png = run("pdftoppm", "-png", "-singlefile", "-cropbox", "-scale-dimension-before-rotation", "-f", n, "-l", n,
                        "-scale-to-x", "" + c.width(), "-scale-to-y", "" + c.height(), doc.file.getPath());
                new Canvas(dest).drawBitmap(BitmapFactory.decodeByteArray(png, 0, png.length), c.left, c.top, null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        /**
         * This does nothing here. Android's Page.close releases the page so another can be opened,
         * and throws if the page is already closed.
         */
        @Implementation
        protected void close() {
        }
    }
}
