/*
 * Feeds the belt home product grid, which has two row kinds chosen by view type. Items whose type
 * is 1 are advertisements showing a rounded picture that routes to their link. All other items are
 * product cards with a name, price, video tag and minimum order. Product taps log an analytics
 * event before routing. getItemViewType returns the item's type so that the base adapter can pick
 * between the two layouts passed in the constructor.
 */
package cn.sylarel.merchants.app.purchaser.adapter.belt;

import android.content.Context;
import android.util.ArrayMap;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.views.DynamicHeightImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltSourceProduct;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 腰带首图商品
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltProductAdapter extends QuickRecyclerAdapter<BeltSourceProduct> {

    public BeltProductAdapter(Context mContext) {
        // The normal product layout is listed first and the advertisement layout second.
        super(mContext, R.layout.item_belt_home_product, R.layout.item_belt_home_product_adv);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BeltSourceProduct sourceProduct, int position) {
        if (sourceProduct != null) {
            // getType is a nullable Integer. A null type falls to the product branch, which
            // matches getItemViewType returning 0 for it.
            if (sourceProduct.getType() != null && sourceProduct.getType() == 1) {
                DynamicHeightImageView ivAdv = (DynamicHeightImageView) holder.getView(R.id.iv_adv_pic);
                // The advert picture gets rounded corners of 6 dp converted to pixels for this
                // context.
                ImageHelper.loadImage(mContext, sourceProduct.getPicUrl(), CommonUtil.dip2px(mContext, 6)).into(ivAdv);

                RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Advert taps go straight to the link, without an analytics event.
                        Routers.open(StringUtils.noNullString(sourceProduct.getLink()), mContext);
                    }
                });
            } else {
                ImageHelper.loadImage(mContext, sourceProduct.getPicUrl(), (ImageView) holder.getView(R.id.round_image_view));
                holder.setText(R.id.tv_prod_name, StringUtils.noNullString(sourceProduct.getName()));
                holder.setText(R.id.tv_price, StringUtils.noNullString(sourceProduct.getPrice()));
                // The video tag is visible only when videoTag is exactly "1". Null or any other
                // value hides it.
                holder.setVisible(R.id.iv_video_tag, StringUtils.equals("1", sourceProduct.getVideoTag()));
                if (StringUtils.isNotEmpty(sourceProduct.getMinOrderQuantity())) {
                    holder.setVisible(R.id.tv_start_numb, true);
                    // The minimum quantity gets the suffix "个起批", so "10" is shown as "10个起批". An
                    // empty value hides the view instead.
                    holder.setText(R.id.tv_start_numb, StringUtils.noNullString(sourceProduct.getMinOrderQuantity()) + "个起批");
                } else {
                    holder.setVisible(R.id.tv_start_numb, false);
                }

                RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //### 选择商品点击事件
                        Map<String, String> map = new ArrayMap<>();
                        // The analytics event carries the product id and is sent before routing,
                        // so it is logged even if opening the link fails.
                        map.put("productId", sourceProduct.getId());
                        AnalyticsManager.onEvent(mContext, "CYD_select_goods", map);

                        Routers.open(StringUtils.noNullString(sourceProduct.getLink()), mContext);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        BeltSourceProduct sourceProduct = mData.get(position);
        if (sourceProduct != null && sourceProduct.getType() != null) {
            return sourceProduct.getType();
        }
        return 0;
    }
}
