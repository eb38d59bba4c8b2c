/*
 * Wraps one RecyclerView in a vertical LinearLayout. load copies the items into mDataList, picks
 * the row count and installs a new adapter each time it is called. Options must be applied before
 * load, because the row count is fixed there, while item width and the click listener are read
 * later, when views are created or clicked. getDataList returns the live list; changing it without
 * calling load again leaves the adapter unnotified.
 */
package cn.sylarel.merchants.app.purchaser.widget.transformerslayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.Holder;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.TransformersHolderCreator;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.listener.OnTransformersItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of icons in rows that scrolls sideways (the home page's service icons, the channel
 * pages' diamonds): apply the options, add a click listener, then load the items with the holder
 * creator that binds each one.
 */
public class TransformersLayout<T> extends LinearLayout {
    private final RecyclerView mRecyclerView;
    private final List<T> mDataList = new ArrayList<>();
    /**
     * Builder defaults until apply is called: 2 rows and 5 columns.
     */
    private TransformersOptions mOptions = new TransformersOptions.Builder().build();
    private OnTransformersItemClickListener mClickListener;

    public TransformersLayout(Context context) {
        this(context, null);
    }

    public TransformersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TransformersLayout<T> apply(TransformersOptions options) {
        // A null argument keeps the current options.
        if (options != null) {
            mOptions = options;
        }
        return this;
    }

    public TransformersLayout<T> addOnTransformersItemClickListener(OnTransformersItemClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void load(List<T> data, final TransformersHolderCreator<T> creator) {
        // The items are copied into the layout's own list, so later changes to the caller's list
        // do not reach the strip; null data loads an empty strip.
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        // one page shows spanCount columns of `lines` rows; more items scroll sideways
        int rows = Math.max(1, Math.min(mOptions.lines, (mDataList.size() + mOptions.spanCount - 1) / Math.max(1, mOptions.spanCount)));
        // The row count is ceil(size / spanCount), capped at lines and at least 1: with 7 items, 5
        // columns and 2 lines, (7+4)/5 gives 2 rows; 3 items give 1 row; none gives 1. In a
        // horizontal grid the span count is the number of rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), rows, GridLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new RecyclerView.Adapter<Holder<T>>() {
            @NonNull
            @Override
            public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
                // Before the layout is measured its width is 0, so the screen width is used; 1080
                // px over 5 columns gives items 216 px wide.
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                view.setLayoutParams(new RecyclerView.LayoutParams(width / Math.max(1, mOptions.spanCount),
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return creator.createHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull final Holder<T> holder, int position) {
                holder.onBind(getContext(), mDataList.get(position), position);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            // The position is read at click time, so it follows inserts and
                            // removals made after binding.
                            mClickListener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mDataList.size();
            }
        });
    }
}
