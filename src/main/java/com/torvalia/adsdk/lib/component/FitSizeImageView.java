/*
 * Sizes an image view from its drawable's intrinsic size according to a fit type, and can shift
 * drawing so the drawable's bottom edge lines up with the view. Image setters and size changes
 * refresh the cached drawable and clear the fit flag. onMeasure then runs the normal measurement,
 * calls one of the fit routines to compute a target width and height from the measured size or
 * from density values, and measures again with those as exact sizes. onDraw uses the recorded spec
 * height and the computed height to decide whether to translate the canvas.
 */
package com.torvalia.adsdk.lib.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgcore")
public class FitSizeImageView extends AppCompatImageView {

    public static final int UNSPECIFIED_FIT_TYPE = -1;//无
    public static final int FIT_TYPE_WIDTH = 0;//横向自适应
    public static final int FIT_TYPE_HEIGHT = 1;//纵向自适应
    public static final int FIT_TYPE_SYS_DP = 2;//系统DP自适应

    public static final int UNSPECIFIED_GRAVITY = -1;//无
    public static final int GRAVITY_BOTTOM = 1;//底部

    /**
     * Density the drawable's pixels were authored for; fitDensityDpi divides the intrinsic size by
     * it, so it must not be zero.
     */
    private float mOrigDensityDpi = 1;//图片原始分辨率

    /**
     * Display density factor read from DisplayMetrics in init.
     */
    private float mSysDensityDpi = 1;//系统分辨率

    private Drawable mDrawable;

    private int mDrawableWidth;

    private int mDrawableHeight;

    /**
     * Only true inside one onMeasure pass; it is set before fitting and cleared at the end of that
     * pass.
     */
    private boolean mHasAutoSize;//是否执行了自适应

    private int mFitType = UNSPECIFIED_FIT_TYPE;

    private int mGravity = UNSPECIFIED_GRAVITY;

    private boolean mEnableFit = true;//是否执行自适应尺寸

    /**
     * Size of the height MeasureSpec from the last fitting measure pass, compared with the fitted
     * height in onDraw.
     */
    private int mRealViewHeight; //当前imageview的高度

    public FitSizeImageView(Context context) {
        this(context, null);
    }

    /**
     * 构造
     */
    public FitSizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public FitSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setFitType(int fitType) {
        this.mFitType = fitType;
    }

    private void init(Context context) {
        mDrawable = getDrawable();
        mSysDensityDpi = context.getResources().getDisplayMetrics().density;
    }

    public void setEnableFit(boolean enableFit) {
        this.mEnableFit = enableFit;
    }

    public void setOrigDensityDpi(float origDensityDpi) {
        this.mOrigDensityDpi = origDensityDpi;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Re-reads the drawable so fitting uses the new image, and clears the flag so the next
        // measure recomputes the size.
        mDrawable = getDrawable();
        mHasAutoSize = false;
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        mDrawable = getDrawable();
        mHasAutoSize = false;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mDrawable = getDrawable();
        mHasAutoSize = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size makes the fitted values stale, so the next measure fits again.
        mHasAutoSize = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass fills getMeasuredWidth/Height, which fitHeight and fitWidth read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mEnableFit) {
            mRealViewHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (!mHasAutoSize && mFitType != UNSPECIFIED_FIT_TYPE) {
                mHasAutoSize = true;
                if (mFitType == FIT_TYPE_HEIGHT) {
                    fitHeight();
                } else if (mFitType == FIT_TYPE_WIDTH) {
                    fitWidth();
                } else if (mFitType == FIT_TYPE_SYS_DP) {
                    fitDensityDpi();
                }
                // Second pass forces the computed size, e.g. a 300x150 drawable measured 600 wide
                // with FIT_TYPE_WIDTH gives exactly 600x300.
                super.onMeasure(MeasureSpec.makeMeasureSpec(mDrawableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mDrawableHeight, MeasureSpec.EXACTLY));
            }

            // Cleared after every pass so each later measure fits again rather than keeping the
            // old size.
            if (mHasAutoSize) {
                mHasAutoSize = false;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mEnableFit) {
            boolean reset = false;
            int paddingTop = -1;
            // For bottom gravity with a drawable taller than the view, the canvas moves up by the
            // excess. For example, a fitted height of 500 and a spec height of 400 gives a shift
            // of -100, so the drawable's bottom edge meets the view's bottom.
            if (mGravity == GRAVITY_BOTTOM && mRealViewHeight > 0) {
                if (mDrawableHeight - mRealViewHeight > 0) {
                    paddingTop = canvas.save();
                    canvas.translate(0, -(mDrawableHeight - mRealViewHeight));
                    reset = true;
                }
            }

            super.onDraw(canvas);
            if (reset) {
                // Restores to the count saved before the translate, so later drawing is unshifted.
                canvas.restoreToCount(paddingTop);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    private void fitHeight() {
        mDrawableWidth = (int) (getAutoWidth() + 0.5f);
        mDrawableHeight = getMeasuredHeight();
    }

    private void fitWidth() {
        mDrawableHeight = (int) (getAutoHeight() + 0.5f);
        mDrawableWidth = getMeasuredWidth();
    }

    private void fitDensityDpi() {
        if (mDrawable == null) {
            mDrawableHeight = 0;
            mDrawableWidth = 0;
        } else {
            // Intrinsic pixels are divided by the source density, rounded, then scaled to the
            // display and rounded again. For example, width 300, source 3 and system 2 give 300/3
            // = 100, plus 0.5 is 100.5, times 2 is 201, plus 0.5 is 201.5, truncated to 201.
            mDrawableWidth = (int) (((mDrawable.getIntrinsicWidth() / mOrigDensityDpi) + 0.5f) * mSysDensityDpi + 0.5f);
            mDrawableHeight = (int) (((mDrawable.getIntrinsicHeight() / mOrigDensityDpi) + 0.5f) * mSysDensityDpi + 0.5f);
        }
    }

    /**
     * 获取高度自适应值
     */
    private float getAutoHeight() {
        if (mDrawable == null) {
            return 0;
        }
        // Height-to-width ratio of the drawable; the measured width times this gives the fitted
        // height.
        float rate = (float) mDrawable.getIntrinsicHeight() / (float) mDrawable.getIntrinsicWidth();
        return getMeasuredWidth() * rate;
    }

    /**
     * 获取宽度自适应值
     */
    private float getAutoWidth() {
        if (mDrawable == null) {
            return 0;
        }
        float rate = (float) mDrawable.getIntrinsicHeight() / (float) mDrawable.getIntrinsicWidth();
        // A ratio of zero, negative or NaN returns 0, so the width can never come from a bad
        // ratio.
        if (rate > 0) {
            return getMeasuredHeight() / rate;
        }
        return 0;
    }

}
