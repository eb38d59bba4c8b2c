/*
 * A full-width dropdown that lists sort options for an order list, highlights the chosen one and
 * reports it through OnOrderStatusClickListener. The caller loads an option set with setWaitPay,
 * setWaitDelivery or setDelivered, opens the dropdown with showAtLocation(View), and may restore a
 * selection with setIndex. While the dropdown is open, a caller-supplied mask view is shown; the
 * overridden dismiss hides it again. SortAdapter holds the options and the selected index.
 */
package cn.sylarel.merchants.app.order.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.DisplayUtils;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderSortPopupWindow extends PopupWindow {

    private View mView;
    private RecyclerView mRecyclerView;
    private SortAdapter mAdapter;
    private ViewPager mViewPager;
    private View mMaskView;

    private OnOrderStatusClickListener mClickListener;

    public OrderSortPopupWindow(Activity activity, ViewPager viewPager, View maskView) {
        mViewPager = viewPager;

        mView = LayoutInflater.from(activity).inflate(R.layout.popup_order_stor, null);
        mMaskView = maskView;
        setContentView(mView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow可获得焦点
        setFocusable(true);
        //响应触屏事件
        setTouchable(true);
        //点击外部是否消失
        setOutsideTouchable(true);
        // The background is fully transparent, so only the inflated layout is drawn.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new SortAdapter(activity);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerView.ItemDecoration itemDecoration = new DisplayUtils.SpacesItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);
        // The list starts empty with index 0 selected, so nothing appears until one of the set
        // methods supplies options.
        mAdapter.replaceAll(new ArrayList<String>());
        mAdapter.setCurrent(0);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                mAdapter.setCurrent(position);
                // The row is highlighted at once, while the listener call and the dismissal wait
                // 100 ms so the new selection is visible before the window closes. The listener
                // field is read when the delayed task runs, not when the row is clicked.
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mClickListener != null) {
                            mClickListener.onItemClick(position, mAdapter.getItem(position));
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


    public void setOnStatusClickListener(OnOrderStatusClickListener listener) {
        mClickListener = listener;
    }

    //弹出
    public void showAtLocation(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // The window starts at x 0 and its top is the anchor's top within the window, so it covers
        // the anchor from there downward.
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, location[1]);
        setViewPagerBackground(true);
    }

    //消失
    @Override
    public void dismiss() {
        // The mask is hidden before the window closes, including when the item click closes it.
        setViewPagerBackground(false);
        super.dismiss();
    }

    private void setViewPagerBackground(boolean dark) {
        if (mMaskView != null) {
            mMaskView.setVisibility(dark ? View.VISIBLE : View.GONE);
        }
    }

    public void setIndex(int index) {
        mAdapter.setCurrent(index);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class SortAdapter extends QuickRecyclerAdapter<String> {

        /**
         * -1 matches no row, so nothing is highlighted until setCurrent is called.
         */
        private int mCurrent = -1;

        public SortAdapter(Context context) {
            super(context, new int[]{R.layout.item_sort_button_order});
        }

        /**
         * notifyDataSetChanged rebinds every row, which clears the old highlight as well as
         * drawing the new one. An index outside the list highlights nothing.
         */
        public void setCurrent(int position) {
            this.mCurrent = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, String s, int position) {
            // Both branches set all three properties because recycled rows keep their earlier
            // selected state, tick and color.
            if (position == mCurrent) {
                holder.itemView.setSelected(true);
                holder.setVisible(R.id.iv_item_tick, true);
                holder.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.color_FF5434));
            } else {
                holder.itemView.setSelected(false);
                holder.setVisible(R.id.iv_item_tick, false);
                holder.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.color_333333));
            }
            holder.setText(R.id.tv_item_name, s);
        }
    }

    /**
     * Each set method replaces the options and moves the selection back to the first one, so a
     * choice from another option set never carries over.
     */
    public void setWaitPay() {
        mAdapter.replaceAll(getWaitPay());
        mAdapter.setCurrent(0);
    }

    public List<String> getWaitPay() {
        List<String> strings = new ArrayList<>();
        strings.add("最新下单在上");
        strings.add("最新下单在下");
        return strings;
    }

    public void setWaitDelivery() {
        mAdapter.replaceAll(getWaitDelivery());
        mAdapter.setCurrent(0);
    }

    public List<String> getWaitDelivery() {
        List<String> strings = new ArrayList<>();
        strings.add("最新支付在上");
        strings.add("最新支付在下");
        strings.add("最先逾期在下");
        strings.add("最先逾期在上");
        return strings;
    }

    public List<String> getDelivered() {
        List<String> strings = new ArrayList<>();
        strings.add("最新发货在上");
        strings.add("最新发货在下");
        return strings;
    }

    public void setDelivered() {
        mAdapter.replaceAll(getDelivered());
        mAdapter.setCurrent(0);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnOrderStatusClickListener {
        /**
         * 选择列表中选项的某一项
         *
         * @param position 下标
         */
        void onItemClick(int position, String object);
    }


}
