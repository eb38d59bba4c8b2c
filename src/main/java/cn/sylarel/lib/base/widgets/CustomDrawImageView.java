/*
 * Image view that can draw a drawable resource centred on top of its normal content. setShowTag
 * stores the resource and asks for a redraw, and onDraw decodes and paints it after the image
 * itself.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CustomDrawImageView extends AppCompatImageView{
    private boolean mIsShowTag = false;

    private Paint mPaint;
    private int mTagResId;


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
     * 设置是否在中间显示图片
     */
    public void setShowTag(boolean isShowTag, @DrawableRes int tagResId) {
        // Turning the tag off only clears the flag and does not call invalidate, so the tag stays
        // until some other redraw happens.
        mIsShowTag = isShowTag;
        if (mIsShowTag) {
            mTagResId = tagResId;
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
            // The bitmap is decoded on every draw and recycled right after. When decoding returns
            // null, nothing extra is drawn.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), mTagResId);
            if (bmp != null) {
                // Integer centring: a 200px wide view with a 40px bitmap gives left 100-20=80.
                canvas.drawBitmap(bmp, getMeasuredWidth()/2 - bmp.getWidth()/2, getMeasuredHeight()/2 - bmp.getHeight()/2, mPaint);
                bmp.recycle();
            }
        }
    }
}
