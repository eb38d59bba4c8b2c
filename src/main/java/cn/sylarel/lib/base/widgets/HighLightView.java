/*
 * Full-screen overlay that dims an Activity's content and cuts a see-through hole around one
 * target view, with optional guide bitmaps placed around that hole. Builder creates the view, sets
 * mask color, hole shape, padding, target, guides and dismiss listener, then show() adds it as the
 * last child of android.R.id.content. The mask lives in an offscreen screen-sized bitmap filled at
 * construction. onDraw cuts the hole into it with a zero-alpha DST_IN paint, blits it, then draws
 * guides relative to the target's rect. A touch release hides it while mCancelOutside is on, and
 * detaching recycles every bitmap it holds.
 */
package cn.sylarel.lib.base.widgets;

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

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ViewUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 高亮遮罩
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class HighLightView extends View {

    private Paint mPaint;
    private Activity mActivity;

    private int mScreenWidth;
    private int mScreenHeight;

    private int mMaskColor;
    private int mPadding;
    private int mHighLightStyle;
    /**
     * Defaults to true and is read only in onTouchEvent; no Builder setter changes it.
     */
    private boolean mCancelOutside = true;
    private View mTarget;
    private List<GuideInfo> mGuideInfos = new ArrayList<>();

    private OnDismissListener mOnDismissListener;

    private View mRootView;
    /**
     * Mask layer the size of the screen; holes are cut into it and it is drawn at this view's
     * origin.
     */
    private Bitmap mForegroundBitmap;
    private Canvas mCanvas;

    /**
     * Private, so instances come only from Builder; the context is cast to Activity, so any other
     * Context throws ClassCastException.
     */
    private HighLightView(Context context) {
        super(context);
        mActivity = (Activity)context;
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // Alpha 0xCC is 204 of 255, roughly 80% opaque black.
        mMaskColor = 0xCC000000;
        mHighLightStyle = STYLE_RECT;
        mPadding = 0;
        getScreenSize();
        init();
    }

    private void getScreenSize() {
        mScreenWidth = ScreenUtils.getScreenWidth(getContext());
        mScreenHeight = ScreenUtils.getScreenHeight(getContext());
    }

    private void init()
    {
        // The content frame; show and hide cast it to ViewGroup to add and remove this view.
        mRootView = (mActivity.findViewById(android.R.id.content));

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setARGB(0, 255, 0, 0);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Allocated here, before any Builder setter runs, so setMaskColor has to repaint it
        // instead of relying on mMaskColor.
        mForegroundBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_4444);
        mCanvas = new Canvas(mForegroundBitmap);
        mCanvas.drawColor(mMaskColor);
    }

    public void show(){
        if (mRootView != null) {
            // Adding at index getChildCount places the overlay last, so it draws above and
            // receives touches before the other content children.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup)mRootView).addView(this, ((ViewGroup)mRootView).getChildCount(), layoutParams);
        }
    }

    public void hide(){
        // Hidden before removal, then the listener is told after the view has left the hierarchy.
        setVisibility(View.GONE);
        if (mRootView != null) {
            ((ViewGroup)mRootView).removeView(this);
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no target or no guide at all, nothing is drawn, not even the dimming mask.
        if (mTarget == null || mGuideInfos.isEmpty()) {
            return;
        }

        int width = mTarget.getWidth();
        int height = mTarget.getHeight();

        // The target's bounds as returned for mRootView; since this view fills mRootView, they
        // serve directly as this view's coordinates.
        Rect targetRect = ViewUtils.getLocationInView(mRootView, mTarget);
        switch (mHighLightStyle) {
            case STYLE_RECT:
                // Padding grows the hole on all sides: target (100,200,300,260) with padding 8
                // gives (92,192,308,268).
                Rect rect = new Rect(targetRect.left - mPadding, targetRect.top - mPadding,
                        targetRect.right + mPadding, targetRect.bottom + mPadding);
                mCanvas.drawRect(rect, mPaint);
                break;
            case STYLE_ELLIPSE:
                // Padding shrinks the oval horizontally by three times its value per side and
                // grows it vertically: the same target gives (124,192,276,268).
                RectF oval = new RectF(targetRect.left + mPadding * 3, targetRect.top - mPadding,
                        targetRect.right - mPadding * 3, targetRect.bottom + mPadding);
                mCanvas.drawOval(oval, mPaint);
                break;
            case STYLE_OVAL:
                // Radius comes from the width only: width 200 and padding 8 give 108, centred on
                // the target; the height does not affect it.
                int radius = (targetRect.right - targetRect.left) / 2 + mPadding;
                mCanvas.drawCircle(targetRect.left + width/2, targetRect.top + height/2, radius, mPaint);
                break;
        }
        // The shapes above are cut into mForegroundBitmap through mCanvas, not into the view
        // canvas, so the mask is drawn after them.
        canvas.drawBitmap(mForegroundBitmap, 0, 0, null);
        // Top positions put the bitmap above the target with mBottom as the gap, bottom positions
        // below it with mTop as the gap; left aligns by mLeft, right by mRight, and centre shifts
        // by mLeft. Example: top 200, gap 10, bitmap 50 tall gives y 140.
        for (GuideInfo info : mGuideInfos) {
            if (info.mBitmap == null) {
                continue;
            }
            switch (info.mPosition) {
                case POSITION_TOP_LEFT:
                    canvas.drawBitmap(info.mBitmap, targetRect.left + info.mLeft,
                            targetRect.top - info.mBottom - info.mBitmap.getHeight(), null);
                    break;
                case POSITION_TOP_RIGHT:
                    canvas.drawBitmap(info.mBitmap, targetRect.right - info.mRight - info.mBitmap.getWidth(),
                            targetRect.top - info.mBottom - info.mBitmap.getHeight(), null);
                    break;
                case POSITION_TOP_CENTER:
                    int left = targetRect.centerX() - info.mBitmap.getWidth() / 2 + info.mLeft;
                    canvas.drawBitmap(info.mBitmap, left,
                            targetRect.top - info.mBottom - info.mBitmap.getHeight(), null);
                    break;
                case POSITION_BOTTOM_LEFT:
                    canvas.drawBitmap(info.mBitmap, targetRect.left + info.mLeft,
                            targetRect.bottom + info.mTop, null);
                    break;
                case POSITION_BOTTOM_RIGHT:
                    canvas.drawBitmap(info.mBitmap, targetRect.right - info.mRight - info.mBitmap.getWidth(),
                            targetRect.bottom + info.mTop, null);
                    break;
                case POSITION_BOTTOM_CENTER:
                    int centerLeft = targetRect.centerX() - info.mBitmap.getWidth() / 2 + info.mLeft;
                    canvas.drawBitmap(info.mBitmap, centerLeft,
                            targetRect.bottom + info.mTop, null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Guide bitmaps passed in through GuideInfo are recycled here, so callers must not draw
        // them after this view detaches.
        for (GuideInfo info : mGuideInfos) {
            if (info.mBitmap != null) {
                info.mBitmap.recycle();
            }
        }
        // The mask is recycled too, so an instance should be shown only once.
        if (mForegroundBitmap != null) {
            mForegroundBitmap.recycle();
        }
        mGuideInfos.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any release anywhere, the hole included, dismisses; returning true consumes every touch,
        // so views beneath the overlay get none.
        if (event.getAction() == MotionEvent.ACTION_UP && mCancelOutside) {
            hide();
        }
        return true;
    }


    /**
     * Source-retained IntDef, used only as a compile-time check on setHighLightStyle.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            STYLE_RECT,
            STYLE_ELLIPSE,
            STYLE_OVAL
    })
    public @interface HighLightStyle {}

    public static final int STYLE_RECT = 0;

    public static final int STYLE_ELLIPSE = 1;

    public static final int STYLE_OVAL = 2;

    /**
     * Guide placements matched in onDraw; GuideInfo takes a plain int, and values outside 0 to 5
     * fall to the default branch and are not drawn.
     */
    public final static int POSITION_TOP_LEFT = 0;
    public final static int POSITION_TOP_RIGHT = 1;
    public final static int POSITION_TOP_CENTER = 2;
    public final static int POSITION_BOTTOM_LEFT = 3;
    public final static int POSITION_BOTTOM_RIGHT = 4;
    public final static int POSITION_BOTTOM_CENTER = 5;


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class GuideInfo {
        private Bitmap mBitmap;
        private int mLeft;
        private int mTop;
        private int mRight;
        private int mBottom;
        private int mPosition;

        public GuideInfo(Bitmap bitmap, int left, int top, int right, int bottom, int position) {
            this.mBitmap = bitmap;
            mLeft = left;
            mTop = top;
            mRight = right;
            mBottom = bottom;
            mPosition = position;
        }

        public GuideInfo() {
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class Builder {
        private HighLightView mHighLightView;

        public Builder(Activity context) {
            mHighLightView = new HighLightView(context);
        }

        public Builder setMaskColor(int color) {
            // SRC replaces every pixel, alpha included, so a translucent color is not blended over
            // the default mask.
            mHighLightView.mMaskColor = color;
            // the mask layer is already filled at construction, refill it with the new color
            mHighLightView.mCanvas.drawColor(color, PorterDuff.Mode.SRC);
            return this;
        }

        public Builder setHighLightStyle(@HighLightStyle int highLightStyle) {
            mHighLightView.mHighLightStyle = highLightStyle;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mHighLightView.mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder setTarget(View target) {
            mHighLightView.mTarget = target;
            return this;
        }

        public Builder setGuideBitmap(GuideInfo guideInfo) {
            // Appends, so several guides can be drawn around the same target.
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

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnDismissListener {
        void onDismiss();
    }
}
