/*
 * Shows the ViewPager's page titles as a three-column grid of buttons in a dropdown popup, so the
 * user can jump to a page by tapping its title. The constructor reads each title from the pager's
 * adapter and highlights the current page. A tap highlights the chosen button, then after a short
 * delay reports its index to the listener and closes the popup. Showing the popup makes the
 * optional mask view visible, and every dismissal hides it again.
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
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderStatusPopupWindow extends PopupWindow {
    /**
     * Inflated content; it is also the view used to post the delayed click handling.
     */
    private View mView;
    private ViewPager mViewPager;
    private StatusAdapter mAdapter;
    private OnOrderStatusClickListener mClickListener;
    private RecyclerView mRecyclerView;
    /**
     * Optional overlay shown while the popup is open; it may be null.
     */
    private View mMaskView;

    /**
     * The pager must already have an adapter, and every page title must be non-null, because each
     * title is read and converted with toString here.
     */
    public OrderStatusPopupWindow(Activity context, ViewPager viewPager, View maskView) {
        mViewPager = viewPager;
        mView = LayoutInflater.from(context).inflate(R.layout.popup_order_status, null);
        mMaskView = maskView;
        setContentView(mView);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置背景透明
        mView.findViewById(R.id.ib_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler);
        // Three columns, so seven pages lay out as rows of 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new StatusAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        int itemCount = mViewPager.getAdapter().getCount();
        List<String> data = new ArrayList<>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            data.add(mViewPager.getAdapter().getPageTitle(i).toString());
        }
        mAdapter.replaceAll(data);
        // Grid positions match pager indices because titles were added in page order.
        mAdapter.setCurrent(mViewPager.getCurrentItem());
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                mAdapter.setCurrent(position);
                // The 100 ms delay lets the newly selected button be drawn before the popup
                // closes. The listener receives the tapped position, which is also the page index.
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mClickListener != null) {
                            mClickListener.onItemClick(position);
                        }
                        dismiss();
                    }
                }, 100);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    public void setOnStatusClickListener(OnOrderStatusClickListener l) {
        mClickListener = l;
    }

    /**
     * Anchors the popup's top edge at the parent's top in window coordinates. For example, a
     * parent whose top is at y=200 puts the popup 200 px below the window top, at full width.
     */
    public void showAtLocation(View parent) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        showAtLocation(parent, Gravity.TOP, 0, location[1]);
        setViewPagerBackground(true);
    }

    @Override
    public void dismiss() {
        // The close button, an item tap and the popup's own outside-touch dismissal all come
        // through this override, so the mask is hidden on every path.
        setViewPagerBackground(false);
        super.dismiss();
    }

    private void setViewPagerBackground(boolean dark) {
        if (mMaskView != null) {
            mMaskView.setVisibility(dark ? View.VISIBLE : View.GONE);
        }
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnOrderStatusClickListener {
        void onItemClick(int position);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class StatusAdapter extends QuickRecyclerAdapter<String> {
        /**
         * -1 means no button is highlighted until setCurrent is called.
         */
        private int mCurrent = -1;

        public StatusAdapter(Context context) {
            super(context, new int[]{R.layout.item_status_button});
        }

        /**
         * Redraws every item so the old highlight is cleared and the new one is shown.
         */
        public void setCurrent(int position) {
            mCurrent = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, String item, int position) {
            // The selected state is set in both branches because holders are recycled and may
            // still carry an earlier selection.
            if (position == mCurrent) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }
            holder.setText(android.R.id.button1, item);
        }
    }
}
