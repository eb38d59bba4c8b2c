/*
 * A full-width popup that lists label names in a four-column grid, highlights one as selected and
 * reports a tapped grid position to a listener before closing. The constructor inflates the
 * layout, configures the window, fills the adapter from the labels' names and marks the starting
 * selection. A tap moves the highlight at once, then a task posted 100 ms later calls the listener
 * and dismisses. The listener is read only when that task runs, so it can be set through
 * setOnStatusClickListener at any time before then.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopModelTwoStatusPopupWindow extends PopupWindow {
    private View mView;
    private OnOrderStatusClickListener mClickListener;
    private RecyclerView mRecyclerView;
    private StatusAdapter mAdapter;

    private LinearLayout popupShopModelTwoStatus;

    public ShopModelTwoStatusPopupWindow(final Activity context, List<ShopModelTwoResponse.Labels> labelsList, int selectPosition, String color) {
        super();
        mView = LayoutInflater.from(context).inflate(R.layout.popup_shop_model_two_status, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true); // 设置弹出窗体可点击
        setOutsideTouchable(true);
        // A fully transparent background drawable is set so the layout's own background shows
        // while the window still has a drawable for outside-touch dismissal.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mView.findViewById(R.id.ib_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopModelTwoStatusPopupWindow.this.dismiss();
            }
        });
        popupShopModelTwoStatus = (LinearLayout) mView.findViewById(R.id.popup_shop_model_two_status);
        mRecyclerView = mView.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new StatusAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        // Color.parseColor throws on a null or unrecognised string; the exception is only logged,
        // and the layout keeps its default background.
        try {
            popupShopModelTwoStatus.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Names are copied in list order, so grid position i is labelsList index i, and that index
        // is what the listener receives; labelsList must not be null.
        final List<String> tabDatas = new ArrayList<>();
        for (int i = 0; i < labelsList.size(); i++) {
            tabDatas.add(labelsList.get(i).getName());
        }
        mAdapter.replaceAll(tabDatas);
        // A selectPosition outside the list, for example -1, matches no cell in convert, so
        // nothing is highlighted.
        mAdapter.setCurrent(selectPosition);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The highlight updates first; the 100 ms delay lets it be drawn before the
                // callback runs and the popup closes.
                mAdapter.setCurrent(position);
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener set, a tap only closes the popup.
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


    public void setOnStatusClickListener(ShopModelTwoStatusPopupWindow.OnOrderStatusClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Reads the parent's position in its window so the popup's top edge lines up with the parent's
     * top; a parent drawn at y = 300 gives Gravity.TOP with a y offset of 300.
     */
    public void showAtLocation(View parent) {
        //获取某个View 在window上绘制的区域
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        showAtLocation(parent, Gravity.TOP, 0, location[1]);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class StatusAdapter extends QuickRecyclerAdapter<String> {
        /**
         * -1 means no cell is selected.
         */
        private int mCurrent = -1;

        private StatusAdapter(Context context) {
            super(context, new int[]{R.layout.item_status_button_shop_model});
        }

        /**
         * Rebinds every cell so the old highlight is cleared as well as the new one being set.
         */
        private void setCurrent(int current) {
            mCurrent = current;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String itemEntity, int position) {
            // The selected state is set in both branches because holders are recycled and may
            // still carry a previous cell's state.
            if (position == mCurrent) {
                helper.itemView.setSelected(true);
            } else {
                helper.itemView.setSelected(false);
            }
            helper.setText(R.id.shop_model_two_button, itemEntity);
        }
    }

    /**
     * Receives the tapped grid position, which is the index into the labels list given to the
     * constructor.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnOrderStatusClickListener {
        void onItemClick(int status);
    }
}
