/*
 * Binds recommended-product rows in the points mall list: each item's name, a price prefixed with
 * the yuan sign and an image loaded from its picture URL. Taps on a row are throttled and
 * forwarded as the item's id to a single listener that the host registers through
 * setOnItemClickListener. The listener is read when the tap happens, so registering it after rows
 * are bound still works.
 */
package cn.sylarel.merchants.app.purchaser.adapter.integral;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterRecommendProduct;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 积分商城推荐商品adapter
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralCenterProductAdapter extends QuickRecyclerAdapter<IntegralCenterRecommendProduct> {
    /**
     * Stays null until set; taps that arrive while it is null are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public IntegralCenterProductAdapter(Context context) {
        super(context, R.layout.adapter_integral_center_product);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final IntegralCenterRecommendProduct data, int position) {
        if (data == null) {
            return;
        }
        viewHolder.setText(R.id.tv_recommend_name, StringUtils.noNullString(data.getName()))
                .setText(R.id.tv_recommend_price, StringUtils.noNullString("￥" + data.getPrice()));
        ImageView imageView = viewHolder.getView(R.id.iv_recommend_product);
        ImageHelper.loadImage(mContext, StringUtils.noNullString(data.getPic()), imageView);
        // throttleFirst lets the first tap through and discards further taps for one second, so a
        // double tap 300 ms apart reports the id once.
        RxView.clicks(viewHolder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(StringUtils.noNullString(data.getId()));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnItemClickListener {
        void onClick(String id);
    }
}
