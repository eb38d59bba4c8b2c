/*
 * Switches a frame between its content and three state views by toggling child visibility. The
 * constructor reads attributes into styling fields. showLoading, showEmpty and showError each
 * build their state view on the first call, from a custom layout or the built-in builders, add it
 * as a child, and call show. show makes only that view visible and hides every other child.
 * showContent hides all three state views and shows every other child. mStatus keeps the last
 * state so setEmpty can rebuild a visible empty view in place.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Wraps a content view (the children given in XML) and switches between four states: loading,
 * empty, error and content. The loading, empty and error views are built only when first shown,
 * from the layouts given by the llLoadingResId / llEmptyResId / llErrorResId attributes (or
 * {@link #setEmpty(int)}), else from a plain built-in view.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class LoadingLayout extends FrameLayout {

    /**
     * Only STATUS_EMPTY is checked again, by setEmpty; the other codes are only stored.
     */
    private static final int STATUS_CONTENT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_EMPTY = 2;
    private static final int STATUS_ERROR = 3;

    private int mEmptyResId;
    private int mLoadingResId;
    private int mErrorResId;
    private int mEmptyImage;
    private CharSequence mEmptyText;
    private int mErrorImage;
    private CharSequence mErrorText;
    private CharSequence mRetryText;
    private int mTextColor;
    private float mTextSize;
    private int mButtonTextColor;
    private float mButtonTextSize;
    private Drawable mButtonBackground;

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    /**
     * These refer only to the built-in empty view. They stay null when the empty view comes from a
     * custom layout, and then setEmptyText and setEmptyImage only store the value.
     */
    private TextView mEmptyTextView;
    private ImageView mEmptyImageView;

    private OnClickListener mRetryListener;
    private OnInflateListener mOnEmptyInflateListener;
    /**
     * Starts as content, but nothing is hidden until a show method runs.
     */
    private int mStatus = STATUS_CONTENT;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        mEmptyResId = a.getResourceId(R.styleable.LoadingLayout_llEmptyResId, 0);
        mLoadingResId = a.getResourceId(R.styleable.LoadingLayout_llLoadingResId, 0);
        mErrorResId = a.getResourceId(R.styleable.LoadingLayout_llErrorResId, 0);
        mEmptyImage = a.getResourceId(R.styleable.LoadingLayout_llEmptyImage, 0);
        mEmptyText = a.getText(R.styleable.LoadingLayout_llEmptyText);
        mErrorImage = a.getResourceId(R.styleable.LoadingLayout_llErrorImage, 0);
        mErrorText = a.getText(R.styleable.LoadingLayout_llErrorText);
        mRetryText = a.getText(R.styleable.LoadingLayout_llRetryText);
        // getDimension returns pixels, so the sizes are later passed to setTextSize with
        // COMPLEX_UNIT_PX. The 14sp default size is converted to pixels by sp() at this screen's
        // font scale.
        mTextColor = a.getColor(R.styleable.LoadingLayout_llTextColor, 0xFF999999);
        mTextSize = a.getDimension(R.styleable.LoadingLayout_llTextSize, sp(14));
        mButtonTextColor = a.getColor(R.styleable.LoadingLayout_llButtonTextColor, 0xFF333333);
        mButtonTextSize = a.getDimension(R.styleable.LoadingLayout_llButtonTextSize, sp(14));
        mButtonBackground = a.getDrawable(R.styleable.LoadingLayout_llButtonBackground);
        a.recycle();
        // These texts are used when the attributes are absent.
        if (mEmptyText == null) mEmptyText = "暂无数据";
        if (mErrorText == null) mErrorText = "加载失败";
        if (mRetryText == null) mRetryText = "重新加载";
    }

    public interface OnInflateListener {
        void onInflate(View inflated);
    }

    public void setOnEmptyInflateListener(OnInflateListener listener) {
        mOnEmptyInflateListener = listener;
        // The listener is called at once if the empty view already exists. It therefore sees the
        // view whether it is set before or after showEmpty.
        if (listener != null && mEmptyView != null) {
            listener.onInflate(mEmptyView);
        }
    }

    /** Click on the error view's retry button (or, for a custom error layout, on the view). */
    public LoadingLayout setRetryListener(OnClickListener listener) {
        mRetryListener = listener;
        return this;
    }

    /** The layout shown as the empty state; a view built earlier is dropped. */
    public LoadingLayout setEmpty(int layoutId) {
        if (mEmptyResId != layoutId) {
            mEmptyResId = layoutId;
            // The old view is removed and its references cleared, so the next showEmpty builds
            // from the new layout. If the empty state is on screen, the rebuild happens now.
            dropView(mEmptyView);
            mEmptyView = null;
            mEmptyTextView = null;
            mEmptyImageView = null;
            if (mStatus == STATUS_EMPTY) showEmpty();
        }
        return this;
    }

    public LoadingLayout setEmptyImage(int resId) {
        mEmptyImage = resId;
        if (mEmptyImageView != null) {
            mEmptyImageView.setImageResource(resId);
            // Resource 0 hides the image view instead of leaving a blank space.
            mEmptyImageView.setVisibility(resId == 0 ? GONE : VISIBLE);
        }
        return this;
    }

    public LoadingLayout setErrorImage(int resId) {
        // The value is only stored, so an error view that is already built keeps its old image.
        mErrorImage = resId;
        return this;
    }

    public LoadingLayout setEmptyText(String text) {
        mEmptyText = text;
        if (mEmptyTextView != null) {
            mEmptyTextView.setText(text);
        }
        return this;
    }

    public void showLoading() {
        if (mLoadingView == null) {
            // The view is built once and reused; later calls only change visibility.
            mLoadingView = mLoadingResId != 0 ? inflate(mLoadingResId) : buildLoadingView();
            addView(mLoadingView);
        }
        show(STATUS_LOADING, mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = mEmptyResId != 0 ? inflate(mEmptyResId) : buildEmptyView();
            addView(mEmptyView);
            if (mOnEmptyInflateListener != null) {
                mOnEmptyInflateListener.onInflate(mEmptyView);
            }
        }
        show(STATUS_EMPTY, mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            if (mErrorResId != 0) {
                mErrorView = inflate(mErrorResId);
                // A custom error layout has no known retry button, so a click anywhere on it
                // triggers retry.
                mErrorView.setOnClickListener(this::onRetry);
            } else {
                mErrorView = buildErrorView();
            }
            addView(mErrorView);
        }
        show(STATUS_ERROR, mErrorView);
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    private void show(int status, View shown) {
        mStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // State views are matched by identity. Every other child, including the XML content,
            // follows the content state.
            if (child == mLoadingView || child == mEmptyView || child == mErrorView) {
                child.setVisibility(child == shown ? VISIBLE : GONE);
            } else {
                // every child from the layout file is content
                child.setVisibility(status == STATUS_CONTENT ? VISIBLE : GONE);
            }
        }
    }

    private void onRetry(View v) {
        // Retry clicks are ignored when no listener is set.
        if (mRetryListener != null) {
            mRetryListener.onClick(v);
        }
    }

    private void dropView(View view) {
        if (view != null) removeView(view);
    }

    private View inflate(int layoutId) {
        // With attachToRoot false, the layout's root view is returned with params created by this
        // frame. This keeps its XML width, height and gravity for the addView that follows.
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    private View buildLoadingView() {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame.addView(new ProgressBar(getContext()),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    private View buildEmptyView() {
        LinearLayout box = newBox();
        mEmptyImageView = new ImageView(getContext());
        box.addView(mEmptyImageView);
        // This runs after mEmptyImageView is assigned, so it both applies the image and hides the
        // view when the resource is 0.
        setEmptyImage(mEmptyImage);
        mEmptyTextView = newText(mEmptyText);
        box.addView(mEmptyTextView);
        return box;
    }

    private View buildErrorView() {
        LinearLayout box = newBox();
        // Unlike the empty view, no image view is added when the resource is 0.
        if (mErrorImage != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(mErrorImage);
            box.addView(image);
        }
        box.addView(newText(mErrorText));
        Button retry = new Button(getContext());
        retry.setText(mRetryText);
        retry.setTextColor(mButtonTextColor);
        retry.setTextSize(TypedValue.COMPLEX_UNIT_PX, mButtonTextSize);
        if (mButtonBackground != null) {
            retry.setBackground(mButtonBackground);
        }
        // In the built-in error view, only the button triggers retry, not the whole view.
        retry.setOnClickListener(this::onRetry);
        box.addView(retry);
        return box;
    }

    private LinearLayout newBox() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // The box fills the frame, so its centred children sit in the middle of the layout.
        box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return box;
    }

    private TextView newText(CharSequence text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(mTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private float sp(float value) {
        // Converts sp to pixels using the scaled density; for example, 14sp at scale 2 gives 28
        // px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
