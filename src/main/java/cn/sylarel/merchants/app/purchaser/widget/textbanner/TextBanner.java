package cn.sylarel.merchants.app.purchaser.widget.textbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one line of its adapter at a time and turns to the next every few seconds while auto play
 * is on (home search hints, the RFQ ticker).
 */
public class TextBanner extends FrameLayout {
    private static final long INTERVAL_MS = 3000;

    private Adapter mAdapter;
    private View mItemView;
    private int mPosition;
    private boolean mPlaying;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getCount() > 0) {
                showItem((mPosition + 1) % mAdapter.getCount());
            }
            if (mPlaying) {
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public TextBanner(Context context) {
        this(context, null);
    }

    public TextBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mBanner = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mBanner = this;
        }
        reset();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /** The view of the line shown now, or null before the adapter has lines. */
    public View getView() {
        return mItemView;
    }

    /** Index of the line shown now. */
    public int getCurrentPosition() {
        return mPosition;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        mPlaying = true;
        postDelayed(mTurn, INTERVAL_MS);
    }

    public void stopAutoPlay() {
        mPlaying = false;
        removeCallbacks(mTurn);
    }

    private void reset() {
        removeAllViews();
        mItemView = null;
        mPosition = 0;
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mItemView = mAdapter.onCreateView(this);
            addView(mItemView);
            showItem(0);
        }
    }

    private void showItem(int position) {
        mPosition = position;
        if (mItemView != null) {
            mAdapter.onBindViewData(mItemView, position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTurn);
    }

    /** The lines of a banner: how many, and the view of each. */
    public abstract static class Adapter {
        private TextBanner mBanner;

        public abstract int getCount();

        public abstract View onCreateView(@NonNull ViewGroup parent);

        public abstract void onBindViewData(@NonNull View convertView, int position);

        /** Shows the first line of the changed data. */
        public void notifyDataChange() {
            if (mBanner != null) {
                mBanner.reset();
            }
        }
    }
}
