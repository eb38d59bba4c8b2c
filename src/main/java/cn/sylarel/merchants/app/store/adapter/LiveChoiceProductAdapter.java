/*
 * Lists products that can be picked for a live session, toggles each row's selection and reports
 * the change through OnItemSelectedListener. The bean and the selector view are flipped together.
 * Once the externally supplied selectedNumber has reached mostSelectedNumber, a new selection is
 * rolled back with a toast; deselection is always allowed.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.LiveChoiceProduct;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 直播商品列表的适配器
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LiveChoiceProductAdapter extends QuickRecyclerAdapter<LiveChoiceProduct> {
    private Context mContext;
    private OnItemSelectedListener listener;
    /**
     * Cap on selections. The toast text spells out the same number, so the two must be changed
     * together.
     */
    private int mostSelectedNumber = 100;
    /**
     * Only changed through setSelectedList. The adapter does not count clicks itself, so its owner
     * must update this after each add or delete to keep the cap accurate.
     */
    private int selectedNumber = 0;

    public LiveChoiceProductAdapter(Context context, OnItemSelectedListener listener) {
        super(context, R.layout.item_live_choice_product);
        mContext = context;
        this.listener = listener;
    }

    public void setSelectedList(int selectedNumber) {
        this.selectedNumber = selectedNumber;
        Log.e("selectedNumber", "setSelectedList" + this.selectedNumber);
    }
    @Override
    protected void convert(BaseViewHolder holder, final LiveChoiceProduct bean, final int position) {
        final ImageView ivState = holder.getView(R.id.live_choice_product_selector);
        ivState.setSelected(bean.isSelected());

        ImageView ivImage = holder.getView(R.id.live_choice_product_image);
        ImageHelper.loadImage(mContext, bean.getMainPic().getP(), (int) ScreenUtils.dpToPx(6)).into(ivImage);

        holder.setText(R.id.live_choice_product_name, bean.getTitle())
                .setText(R.id.live_choice_product_price, bean.getPriceDisp());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("selectedNumber", mostSelectedNumber + ":OnClick:" + selectedNumber);
                boolean state = ivState.isSelected();
                mData.get(position).setSelected(!state);
                ivState.setSelected(!state);
                // The check runs after the flip, so ivState.isSelected() is the new state.
                // Example: with selectedNumber 100, an unselected row flips to selected, matches
                // the check and is set back to false with no callback. A selected row flips to
                // unselected, fails the check and is reported as a delete.
                if (selectedNumber >= mostSelectedNumber && ivState.isSelected()) {
                    ToastUtils.showShortToast(mContext, "你最多可以选择100个产品");
                    mData.get(position).setSelected(false);
                    ivState.setSelected(false);
                } else {
                    // state holds the value before the click, so true means the row has just been
                    // deselected. The listener is called without a null check and must be
                    // non-null.
                    if (state) {
                        listener.onDeleteProductListener(bean.getId());
                    } else {
                        listener.onAddProductListener(bean);
                    }
                }
            }
        });
    }

    public interface OnItemSelectedListener {
        void onAddProductListener(LiveChoiceProduct product);

        void onDeleteProductListener(String id);
    }

}
