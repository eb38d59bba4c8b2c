/*
 * Binds the seller's product rows in a live-session popup, numbers them in reverse, and marks the
 * one product currently being explained. The id of the explained product sits in productId and is
 * set from outside through setExplainProductId, with "-1" meaning none. Each bind compares that id
 * with the row's id to pick the button's background, text and colour. A button tap sends the
 * product id, the reverse number and an action code to the listener. Code 2 means the row is
 * already being explained; code 1 starts explaining it, after a confirm dialog if another product
 * is being explained.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.SellerProdListData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LivingProductListAddedPopupWindowAdapter extends QuickRecyclerAdapter<SellerProdListData> {

    private Context mContext;
    /**
     * "-1" marks that no product is being explained; the click handler checks for it before
     * deciding whether to ask for confirmation.
     */
    private String productId = "-1";

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemExplainClickListener {
        void OnItemExplainClick(String productId, int position, int explanation);
    }

    private OnItemExplainClickListener onItemExplainClickListener;

    public void setOnItemExplainClickListener(OnItemExplainClickListener onItemExplainClickListener) {
        this.onItemExplainClickListener = onItemExplainClickListener;
    }

    public LivingProductListAddedPopupWindowAdapter(Context context) {
        super(context, new int[]{R.layout.item_living_product_list_added_popup_window});
        mContext = context;
    }

    public void setExplainProductId(String productId) {
        this.productId = productId;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final SellerProdListData product, final int position) {
        ImageView productImage = (ImageView) holder.getView(R.id.living_product_list_added_popup_window_image);
        final TextView explanation = (TextView) holder.getView(R.id.living_product_list_added_popup_window_button);
        ImageHelper.loadImage(mContext, product.getPicUrl(), (int) ScreenUtils.dpToPx(6)).into(productImage);
        // The label counts down from the list size: with 5 products, position 0 shows 5 and
        // position 4 shows 1. The listener receives the same number.
        holder.setText(R.id.living_product_list_added_popup_window_image_label, "" + (mData.size() - position))
                .setText(R.id.living_product_list_added_popup_window_name, product.getName())
                .setText(R.id.living_product_list_added_popup_window_price, product.getPriceUnitSign() + product.getPrice());
        // equals is called on the field itself, so setExplainProductId must not be given null.
        if (productId.equals(product.getId())) {
            explanation.setBackgroundResource(R.drawable.background_end_living);
            explanation.setText(R.string.presentation);
            explanation.setTextColor(mContext.getResources().getColor(R.color.color_FF4463));
        } else {
            explanation.setBackgroundResource(R.drawable.background_begin_living);
            explanation.setText(R.string.explain_it_now);
            explanation.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        }
        explanation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemExplainClickListener != null) {
                    // productId is read when the tap happens, not when the row was bound, so a
                    // later setExplainProductId changes which branch runs even before a rebind.
                    if (productId.equals(product.getId())) {
                        onItemExplainClickListener.OnItemExplainClick(product.getId(), mData.size() - position, 2);
                    } else if (productId.equals("-1")) {
                        onItemExplainClickListener.OnItemExplainClick(product.getId(), mData.size() - position, 1);
                    } else {
                        // Another product is already being explained, so the user must confirm the
                        // switch. Code 1 is sent only from the positive button; cancelling sends
                        // nothing.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(R.string.explain_dialog_message);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onItemExplainClickListener.OnItemExplainClick(product.getId(), mData.size() - position, 1);
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                }
            }
        });
    }

    /**
     * Returns the adapter's own backing list, so changes made through it change what the adapter
     * shows.
     */
    public List<SellerProdListData> getDataList() {
        return mData;
    }
}
