/*
 * Binds recommended-shop rows in the points mall list with each shop's name and image, and reports
 * taps as the shop's id to one listener registered through setOnItemClickListener. It mirrors the
 * product adapter but shows no price and keeps its own listener interface.
 */
package cn.sylarel.merchants.app.purchaser.adapter.integral;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterRecommendShop;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 积分商城推荐店铺adapter
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralCenterStoreAdapter extends QuickRecyclerAdapter<IntegralCenterRecommendShop> {
    /**
     * Null until set, and taps are ignored while it is null. It is read at tap time, so setting it
     * after binding takes effect.
     */
    private OnItemClickListener onItemClickListener;

    public IntegralCenterStoreAdapter(Context context) {
        super(context, R.layout.adapter_integral_center_store);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final IntegralCenterRecommendShop data, int position) {
        if (data == null) {
            return;
        }
        viewHolder.setText(R.id.tv_recommend_name, StringUtils.noNullString(data.getName()));
        ImageView imageView = viewHolder.getView(R.id.iv_recommend_store);
        ImageHelper.loadImage(mContext, StringUtils.noNullString(data.getPic()), imageView);
        // Only the first tap in each one-second window reaches the listener, so repeated tapping
        // does not open the same shop twice.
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
