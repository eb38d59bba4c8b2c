/*
 * Builds a vertical RecyclerView in code, without a layout file, and adds it as the only child of
 * this vertical LinearLayout. The list uses a SubmitOrderProductAdapter that is created once, so
 * setSkuInfo can be called any time after construction. getRecyclerView lets callers configure the
 * list further.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.sylarel.merchants.app.purchaser.adapter.SubmitOrderProductAdapter;
import cn.sylarel.merchants.app.purchaser.model.SubmitOrder;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SubmitOrderProductsView extends LinearLayout {
    private RecyclerView mRecyclerView;

    private SubmitOrderProductAdapter mAdapter;

    public SubmitOrderProductsView(Context context) {
        this(context, null);
    }

    public SubmitOrderProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubmitOrderProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The content does not have a fixed size, so RecyclerView measures again when the adapter
        // changes and the view can grow or shrink with its items.
        mRecyclerView.setHasFixedSize(false);
        // With nested scrolling off, this list does not join a scrolling parent's nested scroll,
        // and the parent scrolls as one unit.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mAdapter = new SubmitOrderProductAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView);
    }


    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setSkuInfo(List<SubmitOrder.SkuInfoBean> skuInfos) {
        // Hands the whole list to the single adapter built in the constructor.
        mAdapter.replaceAll(skuInfos);
    }

}
