/*
 * Full-screen guide overlay: a mask bitmap the size of the screen is filled with a translucent
 * colour, a hole in the chosen shape is punched over a target view, and guide bitmaps are drawn
 * next to that hole. Instances come only from Builder, which must be given the target and at least
 * one guide bitmap, because onDraw draws nothing otherwise. show() adds the view on top of the
 * activity's content view, any finger lift hides it, and detaching recycles every bitmap it holds.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.lib.base.utils.ViewUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("lib.base")
public class HighLightView extends View {
    private View mRootView;
    private View mTarget;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * No setter is shown, so a touch release always dismisses the overlay.
     */
    private boolean mCancelOutside = true;

    private Paint mPaint;
    private int mHighLightStyle = 0;
    /**
     * Screen-sized mask holding the mask colour with the holes punched into it; it is drawn onto
     * the view canvas in each onDraw.
     */
    private Bitmap mForegroundBitmap;
    public static final int STYLE_RECT = 0;
    public static final int STYLE_ELLIPSE = 1;
    public static final int STYLE_OVAL = 2;

    @ModuleAnnotation("lib.base")
    @IntDef({STYLE_RECT, STYLE_ELLIPSE, STYLE_OVAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HighLightStyle {
    }

    private Canvas mCanvas;

    private List<GuideInfo> mGuideInfos = new ArrayList<>();

    @ModuleAnnotation("lib.base")
    public static class GuideInfo {
        /**
         * Offsets are read per position: mLeft shifts left-aligned and centred bitmaps right,
         * mRight insets right-aligned ones, mBottom is the gap above the target for top positions,
         * and mTop is the gap below it for bottom positions.
         */
        private Bitmap mBitmap;
        private int mLeft;
        private int mTop;
        private int mRight;
        private int mBottom;
        private int mPosition;

        public GuideInfo(Bitmap bitmap, int left, int top, int right, int bottom, int position) {
            mBitmap = bitmap;
            mLeft = left;
            mTop = top;
            mRight = right;
            mBottom = bottom;
            mPosition = position;
        }

        public GuideInfo() {

        }

    }

    public static final int POSITION_TOP_LEFT = 0;
    public static final int POSITION_TOP_RIGHT = 1;
    public static final int POSITION_TOP_CENTER = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_BOTTOM_CENTER = 5;

    /**
     * The default mask is black at alpha 0xCC, which is about 80% opaque.
     */
    private int mMaskColor = 0xCC000000;

    private Activity mActivity;

    private OnDismissListener mOnDismissListener;
    private int mPadding = 0;

    /**
     * The context is cast to Activity, so it must be one; Builder enforces this by taking an
     * Activity.
     */
    private HighLightView(Context context) {
        super(context);
        mActivity = (Activity) context;
        setFocusable(true);
        setFocusableInTouchMode(true);
        getScreenSize();
        init();
    }


    private void getScreenSize() {
        mScreenWidth = ScreenUtils.getScreenWidth(getContext());
        mScreenHeight = ScreenUtils.getScreenHeight(getContext());
    }

    private void init() {
        mRootView = mActivity.findViewById(android.R.id.content);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Only the zero alpha matters here. With DST_IN the destination keeps its colour scaled by
        // the source alpha, so every shape drawn with this paint becomes fully transparent in the
        // mask.
        mPaint.setARGB(0, 255, 0, 0);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // ARGB_4444 halves the memory of a full-screen ARGB_8888 layer at the cost of colour
        // depth.
        mForegroundBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_4444);
        mCanvas = new Canvas(mForegroundBitmap);
        mCanvas.drawColor(mMaskColor);
    }

    public void show() {
        if (mRootView != null) {
            // Adding at index getChildCount() places the overlay last, so it draws above the
            // existing content and receives touches before it.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) mRootView).addView(this, ((ViewGroup) mRootView).getChildCount(), layoutParams);
        }
    }

    public void hide() {
        // Removing the view from the root triggers onDetachedFromWindow, which recycles the
        // bitmaps before the listener is told.
        setVisibility(GONE);
        if (mRootView != null) {
            ((ViewGroup) mRootView).removeView(this);
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a target or any guide bitmap nothing is drawn, not even the mask. This also
        // covers the state after detaching, when the list has been cleared.
        if (mTarget == null || mGuideInfos.isEmpty()) {
            return;
        }

        int viewWidth = mTarget.getWidth();
        int viewHeight = mTarget.getHeight();
        Rect targetRect = ViewUtils.getLocationInView(mRootView, mTarget);
        // Holes are punched into the persistent mask, so shapes from earlier frames stay cleared.
        // An unknown style value punches no hole but still draws the mask.
        switch (mHighLightStyle) {
            case STYLE_RECT:
                Rect dstRect = new Rect(targetRect.left - mPadding, targetRect.top - mPadding, targetRect.right + mPadding, targetRect.bottom + mPadding);
                mCanvas.drawRect(dstRect, mPaint);
                break;
            case STYLE_ELLIPSE:
                // The ellipse shrinks horizontally by three times the padding and grows vertically
                // by the padding. For example, a target over x 100..300 and y 500..560 with
                // padding 10 gives an oval over x 130..270 and y 490..570.
                RectF rectF = new RectF(targetRect.left + mPadding * 3, targetRect.top - mPadding, targetRect.right - mPadding * 3, targetRect.bottom + mPadding);
                mCanvas.drawOval(rectF, mPaint);
                break;
            case STYLE_OVAL:
                int cx = targetRect.left + viewWidth / 2;
                int cy = targetRect.top + viewHeight / 2;
                // The circle is centred on the target, and its radius is half the target width
                // plus the padding. Width 200 and padding 10 give radius 110, so the target's
                // height plays no part.
                mCanvas.drawCircle(cx, cy, (targetRect.right - targetRect.left) / 2 + mPadding, mPaint);
                break;
        }
        canvas.drawBitmap(mForegroundBitmap, 0, 0, null);

        for (GuideInfo guideInfo : mGuideInfos) {
            if (guideInfo.mBitmap == null) continue;
            switch (guideInfo.mPosition) {
                case POSITION_TOP_LEFT:
                    // Top positions place the bitmap's bottom edge mBottom above the target's top.
                    // Target top 500, mBottom 20 and a bitmap 100px high give y = 380.
                    canvas.drawBitmap(guideInfo.mBitmap,
                            targetRect.left + guideInfo.mLeft,
                            targetRect.top - guideInfo.mBottom - guideInfo.mBitmap.getHeight(), null);
                    break;
                case POSITION_TOP_RIGHT:
                    canvas.drawBitmap(guideInfo.mBitmap,
                            targetRect.right - guideInfo.mRight - guideInfo.mBitmap.getWidth(),
                            targetRect.top - guideInfo.mBottom - guideInfo.mBitmap.getHeight(), null);
                    break;
                case POSITION_TOP_CENTER:
                    // Centred positions align the bitmap's centre with the target's centre and
                    // then shift it by mLeft.
                    canvas.drawBitmap(guideInfo.mBitmap,
                            targetRect.centerX() - guideInfo.mBitmap.getWidth() / 2 + guideInfo.mLeft,
                            targetRect.top - guideInfo.mBottom - guideInfo.mBitmap.getHeight(), null);
                    break;
                case POSITION_BOTTOM_LEFT:
                    canvas.drawBitmap(guideInfo.mBitmap,
                            targetRect.left + guideInfo.mLeft,
                            targetRect.bottom + guideInfo.mTop, null);
                    break;
                case POSITION_BOTTOM_RIGHT:
                    canvas.drawBitmap(guideInfo.mBitmap,
                            targetRect.right - guideInfo.mRight - guideInfo.mBitmap.getWidth(),
                            targetRect.bottom + guideInfo.mTop, null);
                    break;
                case POSITION_BOTTOM_CENTER:
                    canvas.drawBitmap(guideInfo.mBitmap,
                            targetRect.centerX() - guideInfo.mBitmap.getWidth() / 2 + guideInfo.mLeft,
                            targetRect.bottom + guideInfo.mTop, null);
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (GuideInfo guideInfo : mGuideInfos) {
            if (guideInfo.mBitmap != null) {
                // This also recycles bitmaps supplied by the caller, so GuideInfo bitmaps must not
                // be used elsewhere once the overlay goes away.
                guideInfo.mBitmap.recycle();
            }
        }
        if (mForegroundBitmap != null) {
            mForegroundBitmap.recycle();
        }
        mGuideInfos.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mCancelOutside) {
                hide();
            }
        }
        // Returning true consumes every touch, so nothing under the overlay receives input while
        // it is shown.
        return true;
    }

    @ModuleAnnotation("lib.base")
    public static class Builder {
        private HighLightView mHighLightView;

        public Builder(Activity context) {
            mHighLightView = new HighLightView(context);
        }

        public Builder setMaskColor(int color) {
            mHighLightView.mMaskColor = color;
            // SRC mode replaces the whole mask, including any holes, with the new colour instead
            // of blending it over the default.
            mHighLightView.mCanvas.drawColor(color, PorterDuff.Mode.SRC);
            return this;
        }

        public Builder setHighLightStyle(@HighLightStyle int style) {
            mHighLightView.mHighLightStyle = style;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            mHighLightView.mOnDismissListener = listener;
            return this;
        }

        public Builder setTarget(View view) {
            mHighLightView.mTarget = view;
            return this;
        }

        /**
         * Each call appends another GuideInfo, and all of them are drawn in insertion order.
         */
        public Builder setGuideBitmap(GuideInfo guideInfo) {
            mHighLightView.mGuideInfos.add(guideInfo);
            return this;
        }

        public Builder setPadding(int padding) {
            mHighLightView.mPadding = padding;
            return this;
        }

        public HighLightView build() {
            return mHighLightView;
        }
    }

    @ModuleAnnotation("lib.base")
    public interface OnDismissListener {
        void onDismiss();
    }

}
