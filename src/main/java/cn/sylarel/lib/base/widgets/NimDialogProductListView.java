/*
 * Wraps a list of order sub-items in a vertical layout of two children: a RecyclerView above a
 * centered "更多" label. Each setData call copies the items into sourceData and gives the adapter at
 * most the first two. The label appears only when there are more than two. Tapping it hands the
 * adapter the whole stored list and hides the label again.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.model.response.NimOrderResponse;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.nim.adapter.NimDialogOrderProductListAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimDialogProductListView extends LinearLayout {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private NimDialogOrderProductListAdapter mAdapter;
    private TextView mTvMore;

    /**
     * Refilled by each setData call and never replaced, so the "more" click listener always reads
     * the latest data set.
     */
    private List<NimOrderResponse.NimSubOrder> sourceData = new ArrayList<>();

    public NimDialogProductListView(Context context) {
        this(context, null);
    }

    public NimDialogProductListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NimDialogProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Vertical orientation makes the list sit above the "more" label, following the addView
        // order at the end of initView.
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }


    private void initView() {
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(false);
        // With nested scrolling off, the list does not scroll on its own; it sizes to its rows
        // inside whatever parent holds this view.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setFocusableInTouchMode(false);

        mAdapter = new NimDialogOrderProductListAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        mTvMore = new TextView(mContext);
        mTvMore.setText("更多");
        mTvMore.setGravity(Gravity.CENTER);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_more_gray);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
        // to its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvMore.setCompoundDrawables(drawable, null, null, null);
        mTvMore.setCompoundDrawablePadding(8);
        // The label wraps its text horizontally and is 30dp tall, converted to pixels.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) ScreenUtils.dpToPx(30.0F));
        layoutParams.gravity = Gravity.CENTER;
        mTvMore.setLayoutParams(layoutParams);


        addView(mRecyclerView);
        addView(mTvMore);
    }

    /**
     * Example: with five sub-orders, the first two are shown and the label is visible; tapping the
     * label shows all five. With two or fewer, every item is shown and the label is gone.
     */
    public void setData(List<NimOrderResponse.NimSubOrder> data) {
        sourceData.clear();
        sourceData.addAll(data);
        List<NimOrderResponse.NimSubOrder> showList;
        if (sourceData.size() <= 2) {
            mTvMore.setVisibility(GONE);
            showList = sourceData;
        } else {
            mTvMore.setVisibility(VISIBLE);
            // subList is a view over sourceData covering indices 0 and 1, not a separate copy.
            showList = sourceData.subList(0, 2);
            // The listener reads sourceData when it is clicked, not when it is set, so it expands
            // whatever the most recent setData stored.
            mTvMore.setOnClickListener(v -> {
                if (mAdapter != null) {
                    mAdapter.replaceAll(sourceData);
                }
                mTvMore.setVisibility(GONE);
            });
        }
        if (mAdapter != null) {
            mAdapter.replaceAll(showList);
        }
    }
}
