/*
 * An ImageView whose measured height follows its measured width and a width-to-height ratio, taken
 * from the ratio styled attribute or from setRatio. With a ratio of zero, the default, it measures
 * exactly like a plain ImageView.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.merchants.lib.base.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 适配高度的图片
 */

@ModuleAnnotation("lib.base")
public class AdaptionImageView extends ImageView {
    //横 / 纵
    private float mRatio = 0f;

    public AdaptionImageView(Context context) {
        super(context);
    }

    public AdaptionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdaptionImageView, defStyleAttr, 0);
        mRatio = typedArray.getFloat(R.styleable.AdaptionImageView_ratio, 0);
        typedArray.recycle();
    }

    /**
     * Only stores the value and does not request a layout, so the new ratio takes effect at the
     * next measure pass.
     */
    public void setRatio(float ratio) {
        this.mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        if (mRatio != 0) {
            // Height is width divided by ratio, truncated to int. For example, width 300 px with
            // ratio 1.5 gives height 200. The height is passed as EXACTLY, so the incoming height
            // spec is ignored.
            float h = (wSize / mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) h, MeasureSpec.EXACTLY);
            Log.e("AdaptionImageView", "w : " + wSize + " h :" + h + " r : " + mRatio);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
