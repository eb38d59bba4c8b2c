/*
 * Renders ProductCategory labels with one highlighted position, which starts at 0. Tapping a label
 * first reports its shop category id through OnCategoryListener. It then moves the highlight by
 * asking the adapter to redraw the previously selected position and the tapped one, so convert
 * repaints both with the matching style.
 */
package cn.sylarel.merchants.app.purchaser.adapter.belt;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategory;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltFactoryLabelAdapter extends QuickRecyclerAdapter<ProductCategory> {

    /**
     * Adapter position drawn with the selected style. It is 0 before any tap, so the first label
     * starts highlighted.
     */
    private int defaultSelected = 0;
    /**
     * Optional. When it is unset, taps still move the highlight but report nothing.
     */
    private OnCategoryListener onCategoryListener;

    public BeltFactoryLabelAdapter(Context mContext) {
        super(mContext, R.layout.item_product_label);
    }

    public void setOnCategoryListener(OnCategoryListener onCategoryListener) {
        this.onCategoryListener = onCategoryListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ProductCategory productCategory, final int position) {
        if (productCategory != null) {
            TextView tvLabel = (TextView) holder.getView(R.id.tv_label);
            // Both branches set the background and the text colour, because a recycled holder may
            // still carry the other style.
            if (defaultSelected == position) {
                tvLabel.setBackgroundResource(R.drawable.bg_label_blue);
                tvLabel.setTextColor(Color.parseColor("#008AFF"));
            } else {
                tvLabel.setBackgroundResource(R.drawable.bg_label_gray);
                tvLabel.setTextColor(Color.parseColor("#999999"));
            }

            tvLabel.setText(StringUtils.noNullString(productCategory.getShopCategoryName()));

            RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (onCategoryListener != null) {
                        onCategoryListener.onSelected(productCategory.getShopCategoryId());
                    }
                    // The old index is saved and redrawn before defaultSelected is overwritten.
                    // For example, with 0 selected and a tap on 2, row 0 is refreshed with
                    // bg_label_gray, defaultSelected becomes 2, and row 2 is refreshed with
                    // bg_label_blue.
                    int tempDefault = defaultSelected;
                    notifyItemChanged(tempDefault);

                    defaultSelected = position;
                    notifyItemChanged(defaultSelected);
                }
            });
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnCategoryListener {
        /**
         * Receives the tapped label's shop category id. It is called before the highlight moves.
         */
        void onSelected(long selectedCategoryId);
    }
}
