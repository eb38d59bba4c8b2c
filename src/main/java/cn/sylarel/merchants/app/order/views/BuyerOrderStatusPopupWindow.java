/*
 * Shows a full-width popup that lists each page title of a given ViewPager as a three-column grid
 * of buttons, highlights the page on screen, and reports the tapped index to a listener. The
 * constructor reads the titles from the pager's adapter once, so the grid reflects the pages
 * present at that moment. A tap marks the cell as selected, then after 100 ms notifies the
 * listener and dismisses. Showing and dismissing also toggle an optional mask view, so the content
 * behind looks dimmed only while the popup is open.
 */
package cn.sylarel.merchants.app.order.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * @file: BuyerOrderStatusPopupWindow
 * @description: 采购订单筛选
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderStatusPopupWindow extends PopupWindow {

    /**
     * Supplies the page count, titles and current index in the constructor, so its adapter must
     * already be set before this popup is built.
     */
    private ViewPager mViewPager;

    private OnOrderStatusClickListener mClickListener;

    private StatusAdapter mAdapter;
    private View mView;
    private RecyclerView mRecyclerView;
    /**
     * Optional overlay shown while the popup is open; it may be null, and then the mask step is
     * skipped.
     */
    private View mMaskView;

    public BuyerOrderStatusPopupWindow(Activity activity, ViewPager viewPager, View maskView) {
        mViewPager = viewPager;

        mView = LayoutInflater.from(activity).inflate(R.layout.popup_order_status, null);
        mMaskView = maskView;

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable and a non-null background lets a tap outside
        // the popup close it; the fully transparent drawable keeps the layout's own look.
        setFocusable(true);
        setTouchable(true);

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        mView.findViewById(R.id.ib_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        mAdapter = new StatusAdapter(activity);
        mRecyclerView.setAdapter(mAdapter);

        // Titles are copied in page order, so grid position i always matches pager index i;
        // getPageTitle must return non-null for every index, or toString throws.
        int count = mViewPager.getAdapter().getCount();
        List<String> list = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            list.add(mViewPager.getAdapter().getPageTitle(i).toString());
        }

        mAdapter.replaceAll(list);
        // Starts with the visible page highlighted; with the pager on index 2, the third cell is
        // selected.
        mAdapter.setCurrent(mViewPager.getCurrentItem());

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, final int position) {

                        // Redraws the highlight at once, so the tapped cell shows as selected
                        // before the popup closes.
                        mAdapter.setCurrent(position);

                        // The 100 ms delay keeps the new highlight visible for a moment; position
                        // is final so the runnable reports the tapped index.
                        mView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mClickListener != null) {
                                    mClickListener.onItemClick(position);
                                }

                                // Dismisses even when no listener is set, and goes through the
                                // override, so the mask is hidden as well.
                                dismiss();
                            }
                        }, 100L);

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));


    }

    public void setOnStatusClickListener(OnOrderStatusClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Places the popup's top edge at the anchor's y in its window with x 0, since the width
     * matches the parent; an anchor at y=300 puts the popup top at 300. The mask is shown only
     * after the window is up.
     */
    public void showAtLocation(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        showAtLocation(view, Gravity.TOP, 0, location[1]);

        setViewPagerBackground(true);
    }

    @Override
    public void dismiss() {
        // Hides the mask before the window closes; both the close button and an item tap end here.
        setViewPagerBackground(false);
        super.dismiss();
    }

    private void setViewPagerBackground(boolean dark) {
        if (mMaskView != null) {
            mMaskView.setVisibility(dark ? View.VISIBLE : View.GONE);
        }
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class StatusAdapter extends QuickRecyclerAdapter<String> {

        /**
         * -1 matches no position, so no cell is highlighted until setCurrent is called.
         */
        private int mCurrent = -1;

        public StatusAdapter(Context context) {
            super(context, R.layout.item_status_button_order);
        }

        /**
         * A full rebind clears the old highlight as well as setting the new one.
         */
        public void setCurrent(int current) {
            mCurrent = current;

            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, String item, int pos) {

            // Both branches are needed because holders are recycled; a reused view would otherwise
            // keep a stale selected state.
            if (pos == mCurrent) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }

            holder.setText(android.R.id.button1, item);
        }
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnOrderStatusClickListener {
        /**
         * Receives the zero-based grid index, which equals the ViewPager page index.
         */
        void onItemClick(int pos);
    }
}
