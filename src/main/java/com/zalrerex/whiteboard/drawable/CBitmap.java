/*
 * Image drawable built from a pipe-separated message. create parses the id, url, visibility and a
 * six-value affine matrix. It then loads the bitmap asynchronously through ImageLoader with
 * WBConfig.hostGroup, sizes and positions it against the 800 by 600 container, and passes the
 * finished object to the listener. draw rebuilds an Android Matrix from the stored values times
 * scaleRatio and draws the bitmap resized to width by height. encode writes the object back in the
 * same field layout, prefixed with "p".
 */
package com.zalrerex.whiteboard.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.Target;
import com.zalrerex.whiteboard.config.DrawType;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.presenter.watch.ImageLoader;
import com.zalrerex.whiteboard.util.StringUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

public class CBitmap extends CDrawable {

    /**
     * complete receives either a hidden object with only id, url and visibility set, or a fully
     * loaded one; failure receives the id and url when loading fails.
     */
    @ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
    public interface OnBitmapLoadListener {
        void complete(CBitmap cBitmap);

        void failure(String id, String url);
    }

    private Bitmap bitmap;

    //Matrix values
    private float[] matrixValue;
    /**
     * translateX, translateY and bitmapScaleRadio are set only by the fit branch in create; encode
     * uses a nonzero bitmapScaleRadio to choose that layout.
     */
    private float translateX;
    private float translateY;
    /**
     * Created lazily on the first updateMatrix and reused by later draws.
     */
    private Matrix M;
    private int width, height;
    private float bitmapScaleRadio;
    private int xCoords, yCoords;
    private String url;

    /**
     * This default red stroke paint is replaced by a plain new Paint once create loads the image.
     */
    public CBitmap() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(Color.RED);
        setDrawType(DrawType.DRAW_IMAGE_MODE);
    }

    public CBitmap(Bitmap bitmap, int xCoords, int yCoords, Paint mPaint) {
        this();
        this.bitmap = bitmap;
        this.setXcoords(xCoords);
        this.setYcoords(yCoords);

        this.setPaint(mPaint);
    }

    public CBitmap(Bitmap bitmap, int xCoords, int yCoords) {
        this(bitmap, xCoords, yCoords, null);
    }

    @Override
    public void decode(String data) throws IllegalArgumentException {

    }

    public static void create(Context context, String data, final OnBitmapLoadListener listener) {

        // Fields are id, url, show flag, an unread fourth field (encode writes 1) and the matrix;
        // fewer than five fields returns without calling the listener.
        String[] params = data.split("\\|");
        if (null == params || params.length < 5) {
            return;
        }
        final CBitmap target = new CBitmap();
        String id = params[0];
        final String url = params[1];
        final int show = StringUtil.getInt(params[2]);

        target.setId(id);
        target.setUrl(url);
        target.setIsShow(show == 1);
        // A hidden image skips loading entirely, so the listener gets an object with no bitmap,
        // size or matrix.
        if (show == 0) {
            if (null != listener) {
                listener.complete(target);
            }
            return;
        }

        // The matrix needs at least six comma-separated values in the order a, b, c, d, tx, ty;
        // fewer throws ArrayIndexOutOfBoundsException.
        String[] mValues = params[4].split(",");
        final float a = StringUtil.getFloat(mValues[0]);
        final float d = StringUtil.getFloat(mValues[3]);
        final float b = StringUtil.getFloat(mValues[1]);
        final float c = StringUtil.getFloat(mValues[2]);
        final float tx = StringUtil.getFloat(mValues[4]);
        final float ty = StringUtil.getFloat(mValues[5]);

        // Values are reordered into the first two rows of Android's row-major Matrix (scaleX,
        // skewX, transX, skewY, scaleY, transY), so x' = a·x + c·y + tx.
        final float[] matrixValues = new float[]{a, c, tx, b, d, ty};//Matrix transform values

        // The callback may run later, and it mutates the captured matrixValues and target before
        // handing them on.
        ImageLoader.loadImage(context, url, WBConfig.hostGroup, new ImageLoader.OnImageLoaderListener() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // A non-positive size returns without calling complete or failure.
                if (width <= 0 || height <= 0) {
                    return;
                }

                // With the sentinel (-1, -1), the image keeps its natural size and is centered; a
                // 400x300 image gets the offset (200, 150).
                if (tx == -1f && ty == -1f) { //center image
                    float[] offset = centerOffset(width, height);
                    matrixValues[2] = offset[0];
                    matrixValues[5] = offset[1];
                } else if (tx == -2f && ty == -2f) { //adapt image
                    float scale = scaleFactor(width, height);
                    width = (int) (width * scale);
                    height = (int) (height * scale);
                    //save movement axis data
                    target.setBitmapScaleRadio(scale);
                    float[] offset = centerOffset(width, height);
                    if (offset != null && offset.length == 2) {
                        target.setTranslateX(offset[0]);
                        target.setTranslateY(offset[1]);
                        matrixValues[2] = offset[0];
                        matrixValues[5] = offset[1];
                    }
                } else {
                    // With an explicit position, only an oversized image is shrunk, keeping its
                    // aspect ratio. 1600x900 becomes 800x450; for 1000x1000 the width fit gives a
                    // height of 800, which is too tall, so it becomes 600x600. The message's a and
                    // d scales are then reset to 1.
                    if (width > DrawType.PPTCONTAINER_WIDTH || height > DrawType.PPTCONTAINER_HEIGHT) { //if image size lager than container
                        float w = DrawType.PPTCONTAINER_WIDTH;
                        float h = (int) (height * DrawType.PPTCONTAINER_WIDTH / width);
                        if (h > DrawType.PPTCONTAINER_HEIGHT) {
                            w = (int) (width * DrawType.PPTCONTAINER_HEIGHT / height);
                            h = DrawType.PPTCONTAINER_HEIGHT;
                        }
                        width = (int) w;
                        height = (int) h;
                        matrixValues[0] = 1f;
                        matrixValues[4] = 1f;
                    }
                }

                // width and height are the display size that draw resizes the bitmap to, and the
                // matrix then applies on top of it.
                target.setBitmap(bitmap);
                target.setWidth(width);
                target.setHeight(height);
                target.setMatrixValue(matrixValues);
                Paint p = new Paint();
                target.setPaint(p);
                if (null != listener) {
                    listener.complete(target);
                }
            }

            @Override
            public void onLoadFail(String key, String msg, Drawable errorDrawable) {
                if (null != listener) {
                    listener.failure(target.id, url);
                }
            }

            @Override
            public void onLoadItemFail(String key, String msg) {

            }

            @Override
            public void onLoad(Target target) {
            }
        });
    }

    /**
     * Fit the size into the container, keeping the aspect ratio
     */
    private static float[] fitContainerSize(int width, int height) {
        float[] size = {DrawType.PPTCONTAINER_WIDTH, DrawType.PPTCONTAINER_HEIGHT};
        if (width > height) {
            size[1] = DrawType.PPTCONTAINER_WIDTH / width * height;
        } else {
            size[0] = DrawType.PPTCONTAINER_HEIGHT / height * width;
        }
        return size;
    }

    /**
     * Get the zoom factor
     */
    static float scaleFactor(int width, int height) {
        // Only the longer side decides the factor, and a square image uses the height: 1000x1000
        // gives 0.6.
        return width > height ? DrawType.PPTCONTAINER_WIDTH / width : DrawType.PPTCONTAINER_HEIGHT / height;
    }

    /**
     * Get the offset that centers the image in the container
     */
    static float[] centerOffset(int width, int height) {
        float x = (DrawType.PPTCONTAINER_WIDTH - width) / 2;
        float y = (DrawType.PPTCONTAINER_HEIGHT - height) / 2;
        // Negative offsets are clamped to 0, so an axis larger than the container starts at its
        // top or left edge.
        return new float[]{x < 0 ? 0 : x, y < 0 ? 0 : y};
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getTranslateX() {
        return translateX;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public float getBitmapScaleRadio() {
        return bitmapScaleRadio;
    }

    public void setBitmapScaleRadio(float bitmapScaleRadio) {
        this.bitmapScaleRadio = bitmapScaleRadio;
    }

    public float[] getMatrixValue() {
        return matrixValue;
    }

    public void setMatrixValue(float[] matrixValue) {
        this.matrixValue = matrixValue;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setXcoords(int x) {
        this.xCoords = x;
    }

    public void setYcoords(int y) {
        this.yCoords = y;
    }

    /**
     * Requires matrixValue to be set (a successful create) and scales every entry, translations
     * included, by scaleRatio; tx 100 at ratio 1.35 becomes 135.
     */
    public void updateMatrix() {
        float[] mValues = matrixValue;
        if (null == M) {
            M = new Matrix();
        }

        M.setValues(new float[]{
                mValues[0] * scaleRatio, mValues[1] * scaleRatio, mValues[2] * scaleRatio,
                mValues[3] * scaleRatio, mValues[4] * scaleRatio, mValues[5] * scaleRatio,
                0, 0, 1
        });
    }

    @Override
    public void draw(Canvas canvas) {
        updateMatrix();
        // The resize to width by height happens first, so the matrix's scale multiplies the fitted
        // size, not the source size.
        Bitmap b = Bitmap.createScaledBitmap(bitmap, width, height, true);
        canvas.drawBitmap(b, M, mPaint);
    }

    @Override
    public String encode() {
        StringBuilder content = new StringBuilder();
        // The fit path encodes its scale and offset; another loaded image its matrix, as
        // a,b,c,d,tx,ty in the order create reads. A hidden image has neither and encodes 0s.
        content.append("p").append(id).append("|").append(url)
                .append("|").append(isShow ? 1 : 0).append("|1|");
        // After a fit of 1600x900, this branch writes "0.5,0,0,0.5,0.0,75.0".
        if (bitmapScaleRadio != 0 || matrixValue == null) {
            content.append(bitmapScaleRadio)
                    .append(",0,0,").append(bitmapScaleRadio)
                    .append(",").append(translateX)
                    .append(",").append(translateY);
        } else {
            // Indexes 0, 3, 1, 4, 2, 5 undo the reordering that create applies.
            content.append(matrixValue[0]).append(",").append(matrixValue[3])
                    .append(",").append(matrixValue[1]).append(",").append(matrixValue[4])
                    .append(",").append(matrixValue[2]).append(",").append(matrixValue[5]);
        }
        return content.toString();
    }
}
