/*
 * Stand-in for AndroidPdfViewer's PDFView (not served; a renderer): a plain View that takes a PDF
 * stream, reads it off the main thread and reports its page count to the load listener, or a
 * stream it cannot read to the error listener. Pages are counted by the platform PdfRenderer;
 * where that cannot open the file (no native renderer, as on the JVM) by counting the document's
 * "/Type /Page" objects. The zoom is kept, nothing is drawn.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the stream given to fromStream on a fresh thread when load is called, then posts the page
 * count, or the IOException, to the main looper for the listeners set on Configurator; unlike the
 * library, which renders pages through Pdfium, it counts pages only.
 */
public class PDFView extends View {
    private boolean bestQuality;
    private float zoom = 1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the flag, which nothing here reads; in the library it sets the bitmap quality of
     * rendered pages.
     */
    public void useBestQuality(boolean bestQuality) {
        this.bestQuality = bestQuality;
    }

    public void fitToWidth() {
        zoomTo(1);
    }

    public void zoomTo(float zoom) {
        this.zoom = zoom;
        invalidate();
    }

    /**
     * Applies the zoom at once, where the library animates the change.
     */
    public void zoomWithAnimation(float zoom) {
        zoomTo(zoom);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    private int countPages(byte[] pdf) throws IOException {
        File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(pdf);
            out.close();
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            int pages = renderer.getPageCount();
            renderer.close();
            if (pages > 0) {
                return pages;
            }
        } catch (Throwable e) {
            Log.w("PDFView", "PdfRenderer cannot open the document (" + e + "), counting its page objects");
        } finally {
            file.delete();
        }
        Matcher matcher = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        int pages = 0;
        while (matcher.find()) {
            pages++;
        }
        return pages;
    }

    public class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        // Page layout options: kept for the renderer this stand-in does not have.
        private boolean swipeHorizontal;
        private int spacing;
        private boolean annotationRendering;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public void load() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int read; (read = stream.read(buffer)) != -1; ) {
                            pdf.write(buffer, 0, read);
                        }
                        stream.close();
                        final int pages = countPages(pdf.toByteArray());
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (onLoadCompleteListener != null) {
                                    onLoadCompleteListener.loadComplete(pages);
                                }
                            }
                        });
                    } catch (final IOException e) {
                        Log.e("PDFView", "could not read the document", e);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (onErrorListener != null) {
                                    onErrorListener.onError(e);
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }
}
