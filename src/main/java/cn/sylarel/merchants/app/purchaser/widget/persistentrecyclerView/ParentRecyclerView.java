package cn.sylarel.merchants.app.purchaser.widget.persistentrecyclerView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The home page's outer list; its last row holds the product tabs, whose lists are
 * ChildRecyclerViews. When the outer list cannot scroll further down, the tab row sits at the top
 * (stickyHeight pixels below it): the listener is told true, and false once it scrolls back.
 */
public class ParentRecyclerView extends RecyclerView {
    private int mStickyHeight;
    private boolean mSticky;
    private Function1<Boolean, Unit> mStickyListener;

    public ParentRecyclerView(Context context) {
        this(context, null);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                boolean sticky = !canScrollVertically(1);
                if (sticky != mSticky) {
                    mSticky = sticky;
                    if (mStickyListener != null) {
                        mStickyListener.invoke(sticky);
                    }
                }
            }
        });
    }

    public void setStickyHeight(int stickyHeight) {
        mStickyHeight = stickyHeight;
    }

    public int getStickyHeight() {
        return mStickyHeight;
    }

    public void setStickyListener(Function1<Boolean, Unit> listener) {
        mStickyListener = listener;
    }
}
