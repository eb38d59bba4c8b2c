/*
 * Hosts two children: an ImageView holding the RefreshDrawable at the top, and the refresh view,
 * which is shifted down as the user pulls. onInterceptTouchEvent takes over a downward drag only
 * when the refresh view is at its top and no pull refresh runs. onTouchEvent then halves the
 * finger travel, feeds the drawable a 0..1 progress, and moves everything through moveTo, which
 * keeps mCurrentOffsetTop, the view offset and the drawable offset in step. A release past
 * mTotalDragDistance parks the content at that offset and starts the drawable until
 * setRefreshing(false). onReachEnd sets mLoadingMore, and while it or a pull refresh is active no
 * further load-more is requested.
 */
package cn.sylarel.lib.base.widgets.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Pull-down-to-refresh container around one scrollable view (the refresh view). Dragging the
 * refresh view down while it is scrolled to its top moves it down and shows a
 * {@link RefreshDrawable} above it; letting go past the trigger distance starts a refresh and
 * calls {@link OnRefreshListener#onRefresh()}. Subclasses add load-more at the end of the list:
 * {@link OnRefreshListener#onLoadMore()} is called while {@link #isHasMoreItems()} is true.
 * {@link #setRefreshing(boolean) setRefreshing(false)} ends either.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class PullRefreshLayoutBase<T extends View> extends ViewGroup {

    /**
     * Content moves half as far as the finger.
     */
    private static final float DRAG_RATE = .5f;

    protected T mRefreshView;
    protected OnRefreshListener mListener;

    private final ImageView mRefreshImage;
    private RefreshDrawable mRefreshDrawable;
    private int[] mColorSchemeColors;
    /**
     * 64dp in pixels. It is both the pull distance that triggers a refresh and the height of the
     * drawable's ImageView.
     */
    private final int mTotalDragDistance;
    private final int mTouchSlop;
    /**
     * The current downward shift of the refresh view, in pixels; moveTo applies only the
     * difference from this value.
     */
    private int mCurrentOffsetTop;
    private boolean mRefreshing;
    private boolean mHasMoreItems;
    /**
     * Set by onReachEnd and cleared only by setRefreshing(false); it keeps onReachEnd from asking
     * again while more items load.
     */
    private boolean mLoadingMore;
    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    /**
     * -1 means no pointer is being tracked.
     */
    private int mActivePointerId = -1;

    public PullRefreshLayoutBase(Context context) {
        this(context, null);
    }

    public PullRefreshLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullRefreshLayoutBase);
        int colorsId = a.getResourceId(R.styleable.PullRefreshLayoutBase_refreshColors, 0);
        int color = a.getColor(R.styleable.PullRefreshLayoutBase_refreshColor, 0xFFFF6A00);
        a.recycle();
        // A colour array resource takes precedence over the single colour attribute.
        mColorSchemeColors = colorsId != 0
                ? context.getResources().getIntArray(colorsId) : new int[]{color};
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTotalDragDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());
        mRefreshImage = new ImageView(context);
        // Added first, so it is drawn first and the refresh view covers it until pulled down.
        // onFinishInflate also skips it when picking the layout-file child.
        addView(mRefreshImage);
        // mRefreshing is still false here, so the setRefreshing(false) inside returns before it
        // touches the drawable that is not yet set.
        setRefreshDrawable(new RingDrawable(context, this));
        // Runs inside the base constructor, before any subclass field initialiser, so
        // implementations cannot rely on their own fields.
        mRefreshView = createRefreshView(context, attrs);
        if (mRefreshView != null) {
            addView(mRefreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The view this layout scrolls, or null to take the child given in the layout file. */
    protected abstract T createRefreshView(Context context, AttributeSet attrs);

    @Override
    @SuppressWarnings("unchecked")
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applies only when createRefreshView gave null: the first child other than the image
        // becomes the refresh view.
        if (mRefreshView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mRefreshImage) {
                    mRefreshView = (T) getChildAt(i);
                    onRefreshViewAttached(mRefreshView);
                    break;
                }
            }
        }
    }

    /** Called once a refresh view taken from the layout file is known. */
    protected void onRefreshViewAttached(T view) {
    }

    public T getRefreshView() {
        return mRefreshView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshDrawable(RefreshDrawable drawable) {
        // Stops the old drawable and moves the content back to 0 before the swap, so the new
        // drawable starts with no offset to undo.
        setRefreshing(false);
        mRefreshDrawable = drawable;
        mRefreshDrawable.setColorSchemeColors(mColorSchemeColors);
        mRefreshImage.setImageDrawable(mRefreshDrawable);
    }

    /** True while a pull refresh or a load-more runs. */
    public boolean isRefreshing() {
        return mRefreshing || mLoadingMore;
    }

    /** Shows or hides the refreshing state; false also ends a load-more. No listener is called. */
    public void setRefreshing(boolean refreshing) {
        // Cleared before the early return below. Ending a load-more while no pull refresh runs
        // would otherwise return with mLoadingMore still set.
        if (!refreshing) {
            mLoadingMore = false;
        }
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (refreshing) {
            mRefreshDrawable.setPercent(1f);
            // Parks the content one trigger distance down with a full ring, the same place a
            // successful pull ends.
            moveTo(mTotalDragDistance);
            mRefreshDrawable.start();
        } else {
            mRefreshDrawable.stop();
            moveTo(0);
        }
    }

    public boolean isHasMoreItems() {
        return mHasMoreItems;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        mHasMoreItems = hasMoreItems;
    }

    /**
     * Subclasses call this when the end of the refresh view is on screen: asks the listener for
     * more once, until setRefreshing(false).
     */
    protected void onReachEnd() {
        if (mListener != null && !isRefreshing() && mHasMoreItems) {
            mLoadingMore = true;
            mListener.onLoadMore();
        }
    }

    private boolean canChildScrollUp() {
        return mRefreshView != null && mRefreshView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A refresh view that can still scroll up gets the gesture itself. During a refresh the
        // content stays parked and no new pull starts.
        if (!isEnabled() || canChildScrollUp() || mRefreshing || mRefreshView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mInitialMotionY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(mActivePointerId);
                // Only downward travel beyond the touch slop counts. With a slop of 8px a 10px
                // pull starts the drag, and an upward move never does.
                if (index >= 0 && ev.getY(index) - mInitialMotionY > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = -1;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsBeingDragged) {
            return super.onTouchEvent(ev);
        }
        int index = ev.findPointerIndex(mActivePointerId);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                if (index < 0) return false;
                // With a total of 128px (64dp at density 2), a 300px finger move gives overScroll
                // 150, percent 1 and offset 150. The offset is capped at 256 and never goes below
                // 0 when the finger moves back above the start.
                float overScroll = (ev.getY(index) - mInitialMotionY) * DRAG_RATE;
                float percent = Math.min(1f, overScroll / mTotalDragDistance);
                mRefreshDrawable.setPercent(percent);
                moveTo((int) Math.max(0, Math.min(overScroll, mTotalDragDistance * 2)));
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mIsBeingDragged = false;
                mActivePointerId = -1;
                // Uses the same formula as the move: 300px gives 150 > 128 and starts a refresh,
                // while 200px gives 100 and springs back to 0.
                if (index >= 0 && (ev.getY(index) - mInitialMotionY) * DRAG_RATE > mTotalDragDistance) {
                    setRefreshing(true);
                    if (mListener != null) {
                        // The listener hears onRefresh only from a user pull; setRefreshing(true)
                        // from code calls nobody.
                        mListener.onRefresh();
                    }
                } else {
                    moveTo(0);
                }
                return false;
            }
        }
        return true;
    }

    private void moveTo(int offsetTop) {
        // Works in deltas because offsetTopAndBottom is relative. The drawable gets the same
        // delta, so its own running offset matches mCurrentOffsetTop.
        int offset = offsetTop - mCurrentOffsetTop;
        mCurrentOffsetTop = offsetTop;
        if (mRefreshView != null) {
            mRefreshView.offsetTopAndBottom(offset);
        }
        mRefreshDrawable.offsetTopAndBottom(offset);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mRefreshView != null) {
            // Both children get exact sizes: the refresh view fills the padded area and the image
            // is mTotalDragDistance tall.
            mRefreshView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        mRefreshImage.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mTotalDragDistance, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        if (mRefreshView != null) {
            // Re-applies mCurrentOffsetTop, so a layout pass during a pull or refresh keeps the
            // content where moveTo put it.
            mRefreshView.layout(left, top + mCurrentOffsetTop, left + width, top + height + mCurrentOffsetTop);
        }
        mRefreshImage.layout(left, top, left + width, top + mTotalDragDistance);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The default drawable: an arc that grows with the pull and spins while refreshing. */
    private static class RingDrawable extends RefreshDrawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mBounds = new RectF();
        private float mPercent;
        private boolean mRunning;
        private int mOffset;

        RingDrawable(Context context, PullRefreshLayoutBase layout) {
            super(context, layout);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    context.getResources().getDisplayMetrics()));
        }

        @Override
        public void setPercent(float percent) {
            mPercent = percent;
            invalidateSelf();
        }

        @Override
        public void setColorSchemeColors(int[] colors) {
            // Only the first colour of the scheme is used; an empty or null array keeps the
            // paint's current colour.
            if (colors != null && colors.length > 0) {
                mPaint.setColor(colors[0]);
            }
        }

        @Override
        public void offsetTopAndBottom(int offset) {
            mOffset += offset;
            invalidateSelf();
        }

        @Override
        public void start() {
            mRunning = true;
            invalidateSelf();
        }

        @Override
        public void stop() {
            mRunning = false;
            // Progress resets, so the next draw shows nothing until a new pull begins.
            mPercent = 0;
            invalidateSelf();
        }

        @Override
        public boolean isRunning() {
            return mRunning;
        }

        @Override
        public void draw(Canvas canvas) {
            // Nothing is drawn at rest, so the drawable is invisible when the content is at its
            // top.
            if (mPercent <= 0 && !mRunning) return;
            float size = Math.min(getBounds().width(), getBounds().height()) / 2f;
            float cx = getBounds().exactCenterX();
            // The ring centres in the gap uncovered so far, mOffset/2, but never below the centre
            // of the bounds; with mOffset 60 its centre is at y = 30.
            float cy = Math.min(getBounds().exactCenterY(), mOffset / 2f);
            mBounds.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            if (mRunning) {
                // While running, a fixed three-quarter arc from the top is drawn. Otherwise the
                // arc sweeps 360 times the pull progress, so a percent of 0.5 gives a half ring.
                canvas.drawArc(mBounds, -90, 270, false, mPaint);
            } else {
                canvas.drawArc(mBounds, -90, 360 * mPercent, false, mPaint);
            }
        }
    }
}
