/*
 * Lists products already added to a live session. Each row has a selection toggle, an image, an
 * index label, a title, a price and a delete button. Selection state lives on each
 * LiveChoiceProduct in the base class's mData and is mirrored on the selector view, so rebinding
 * restores it. Deletion is not done here; the delete button only reports position and id through
 * OnItemDeleteListener.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.LiveChoiceProduct;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 直播已添加商品列表的适配器
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LiveAddedProductAdapter extends QuickRecyclerAdapter<LiveChoiceProduct> {

    private Context mContext;
    /**
     * May be null, since the delete click checks it.
     */
    private OnItemDeleteListener listener;

    public LiveAddedProductAdapter(Context context, OnItemDeleteListener listener) {
        super(context, R.layout.item_live_added_product);
        mContext = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final LiveChoiceProduct bean, final int position) {
        final ImageView ivState = holder.getView(R.id.live_added_product_selector);
        ivState.setSelected(bean.isSelected());

        ImageView ivImage = holder.getView(R.id.live_added_product_image);
        // Uses the main picture's getP() value and a 6 dp value converted to pixels.
        ImageHelper.loadImage(mContext, bean.getMainPic().getP(), (int) ScreenUtils.dpToPx(6)).into(ivImage);

        // The label counts down from the list size. Example: three items show 3, 2, 1 at positions
        // 0, 1, 2.
        holder.setText(R.id.live_added_product_image_label, (mData.size() - position) + "")
                .setText(R.id.live_added_product_name, bean.getTitle())
                .setText(R.id.live_added_product_price, bean.getPriceDisp());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the view's current state rather than the bean's, then writes the flipped
                // value to both so they stay in step.
                boolean state = ivState.isSelected();
                mData.get(position).setSelected(!state);
                ivState.setSelected(!state);
            }
        });

        TextView deleteTextView = holder.getView(R.id.live_added_product_delete);
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. Rows must be rebound after a
                // removal for later deletes to report the right index.
                if (listener != null)
                    listener.onItemDelete(position, bean.getId());
            }
        });
    }


    /**
     * Returns mData itself, so callers see and can change the selection state.
     */
    public List<LiveChoiceProduct> getDataList() {
        return mData;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position, String id);
    }

}
