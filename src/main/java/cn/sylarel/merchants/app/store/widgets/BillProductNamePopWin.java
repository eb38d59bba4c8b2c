/*
 * Popup window that lists strings in a RecyclerView and reports which one is tapped. The
 * constructor inflates the layout, configures the window and calls initViews, which sets up the
 * divider, a row adapter and an item-touch listener. setData swaps the displayed items, and each
 * tap is forwarded as the item's string to the registered OnItemClickListener. The popup does not
 * dismiss itself on a tap, so closing it is left to the caller or to an outside touch.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillProductNamePopWin extends PopupWindow {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private QuickRecyclerAdapter<String> mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public BillProductNamePopWin(Context context) {
        super(context);
        this.mContext = context;

        // The layout is inflated with no parent, because a PopupWindow supplies its own container.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_win_product_num_list, null);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so focus and any soft keyboard stay with the window underneath. A
        // non-null background, together with outside-touchable, lets touches outside close the
        // popup on older platform versions.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        update();
        setContentView(view);

        initViews(view);
    }

    private void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.rv_pop_win_product_num_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider is 0.5dp thick, followed by two further 10dp sizes, each converted to
        // pixels.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, mContext.getResources().getColor(R.color.color_E0E0E0),
                (int) ScreenUtils.dpToPx(0.5f), (int) ScreenUtils.dpToPx(10), (int) ScreenUtils.dpToPx(10)));
        // Uses the platform's one-line row layout and restyles it on every bind: centred, 14sp,
        // grey text.
        mAdapter = new QuickRecyclerAdapter<String>(mContext, new int[]{android.R.layout.simple_list_item_1}) {
            @Override
            protected void convert(BaseViewHolder holder, String item, int position) {
                TextView tv = (TextView) holder.getView(android.R.id.text1);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                tv.setTextSize(14);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_868686));
                tv.setText(item);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // A touch listener on the RecyclerView maps each tap to an adapter position, so rows need
        // no click handlers of their own.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View child, int position) {
                if (null != mOnItemClickListener) {
                    // Taps are ignored while no listener is registered.
                    mOnItemClickListener.onItemClick(mAdapter.getItem(position));
                }
            }

            @Override
            public void onItemLongClick(View child, int position) {
            }
        }));
    }

    public void setData(List<String> data) {
        // Null data is ignored and the previous items stay. The view and adapter are created in
        // the constructor, so they are already set.
        if (null != mRecyclerView && null != mAdapter && null != data) {
            mAdapter.replaceAll(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        /**
         * Receives the exact string shown in the tapped row.
         */
        void onItemClick(String item);
    }
}
