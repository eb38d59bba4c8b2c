/*
 * Provides an image view that can paint a drawable resource's bitmap centred over its normal
 * content. setShowTag turns the overlay on with a resource id, and onDraw decodes and draws it on
 * each pass.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class CustomDrawImageView extends AppCompatImageView {
    private boolean mIsShowTag = false;
    private int mTagResId;
    private Paint mPaint;

    public CustomDrawImageView(Context context) {
        super(context);
        init();
    }

    public CustomDrawImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomDrawImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Turning the tag off neither invalidates nor clears the id, so the overlay stays until the
     * view redraws for another reason.
     */
    public void setShowTag(boolean isShowTag, @DrawableRes int tagResId) {
        this.mIsShowTag = isShowTag;
        if (mIsShowTag) {
            this.mTagResId = tagResId;
            invalidate();
        }
    }

    private void init() {
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsShowTag) {
            // Decoded on every draw and recycled right after. A resource BitmapFactory cannot
            // decode gives null and draws nothing.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mTagResId);
            if (bitmap != null) {
                // Centres the bitmap in the measured size: a 100x100 view and a 40x20 bitmap place
                // it at (30, 40).
                canvas.drawBitmap(bitmap, getMeasuredWidth() / 2 - bitmap.getWidth() / 2, getMeasuredHeight() / 2 - bitmap.getHeight() / 2, mPaint);
                bitmap.recycle();
            }
        }
    }
}
