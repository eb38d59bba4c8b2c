// Stand-in for android-pdfview's PDFView (com.joanzapata.pdfview, not served by any registry):
// renders each page of a PDF file with the platform's PdfRenderer, one under the other, and
// scrolls to the default page.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;

public class PDFView extends ScrollView {

    private final LinearLayout mPages;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        addView(mPages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void show(File file, int defaultPage) throws IOException {
        mPages.removeAllViews();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView view = new ImageView(getContext());
                    view.setAdjustViewBounds(true);
                    view.setImageBitmap(bitmap);
                    mPages.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
        final int index = Math.max(0, defaultPage - 1);
        post(new Runnable() {
            @Override
            public void run() {
                if (index < mPages.getChildCount()) {
                    scrollTo(0, mPages.getChildAt(index).getTop());
                }
            }
        });
    }

    /** What fromFile hands back: the settings, then load(). */
    public class Configurator {

        private final File mFile;
        private int mDefaultPage = 1;

        Configurator(File file) {
            mFile = file;
        }

        /** 1-based page to show first. */
        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        /** Pages are shown whole, one under the other; there is no minimap. */
        public Configurator showMinimap(boolean show) {
            return this;
        }

        /**
         * load() opens and renders every page at once on the calling thread, each as a full-width
         * bitmap in a scroll view with no zoom, while android-pdfview's PDFView decodes in a
         * background task and renders only the visible parts as the user zooms and moves.
         */
        public void load() {
            try {
                show(mFile, mDefaultPage);
            } catch (IOException e) {
                throw new IllegalStateException("cannot open " + mFile, e);
            }
        }
    }
}
