/*
 * Binds each BeltStrengthFactory item into a factory row showing name, main-sell text, optional
 * years and praise labels, up to four product pictures, and a click handler. The base
 * QuickRecyclerAdapter calls convert with a recycled holder and the item for each position. The
 * years and praise labels and the three small pictures are shown or hidden explicitly on every
 * bind, so a reused row does not keep the previous factory's visibility. A click logs an analytics
 * event with the factory id and then opens BeltFactoryDetailActivity for that id.
 */
package cn.sylarel.merchants.app.purchaser.adapter.belt;

import android.content.Context;
import android.util.ArrayMap;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.belt.BeltFactoryDetailActivity;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltStrengthFactory;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltFactoryAdapter extends QuickRecyclerAdapter<BeltStrengthFactory> {

    public BeltFactoryAdapter(Context context) {
        // Every row uses the single item_belt_home_factory layout.
        super(context, R.layout.item_belt_home_factory);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BeltStrengthFactory strengthFactory, int position) {
        if (strengthFactory != null) {
            holder.setText(R.id.tv_factory_name, StringUtils.noNullString(strengthFactory.getName()));
            holder.setText(R.id.tv_factory_main, StringUtils.noNullString(strengthFactory.getMainSell()));
            // Years and praise are each shown only when non-empty and hidden otherwise, so a
            // recycled row never shows a label left over from an earlier factory.
            if (StringUtils.isNotEmpty(strengthFactory.getBusinessAgeAndMode())) {
                holder.setVisible(R.id.tv_factory_years, true);
                holder.setText(R.id.tv_factory_years, strengthFactory.getBusinessAgeAndMode());
            } else {
                holder.setVisible(R.id.tv_factory_years, false);
            }
            if (StringUtils.isNotEmpty(strengthFactory.getFavorableRate())) {
                holder.setVisible(R.id.tv_factory_praise, true);
                holder.setText(R.id.tv_factory_praise, strengthFactory.getFavorableRate());
            } else {
                holder.setVisible(R.id.tv_factory_praise, false);
            }
            List<BeltStrengthFactory.Product> products = strengthFactory.getProducts();
            if (products != null && products.size() > 0) {
                // The cases fall through on purpose: starting at min(size, 4), each lower case
                // also runs. With 3 products, case 3 loads index 2 into iv_small_pic2, then index
                // 1 into iv_small_pic1, then index 0 into iv_large_pic, and then breaks. Products
                // beyond the fourth are ignored.
                switch (Math.min(products.size(), 4)) {
                    case 4:
                        ImageHelper.loadImage(mContext, products.get(3).getPicUrl(), (ImageView) holder.getView(R.id.iv_small_pic3));
                    case 3:
                        ImageHelper.loadImage(mContext, products.get(2).getPicUrl(), (ImageView) holder.getView(R.id.iv_small_pic2));
                    case 2:
                        ImageHelper.loadImage(mContext, products.get(1).getPicUrl(), (ImageView) holder.getView(R.id.iv_small_pic1));
                    case 1:
                        ImageHelper.loadImage(mContext, products.get(0).getPicUrl(), (ImageView) holder.getView(R.id.iv_large_pic));
                        break;
                }
            } else {
                // With no products, the large picture shows the factory's head picture instead.
                ImageHelper.loadImage(mContext, strengthFactory.getHeadPicUrl(), (ImageView) holder.getView(R.id.iv_large_pic));
            }

            // These checks mirror the switch. Size 3 shows small pics 1 and 2, size 2 shows pic 1
            // only, null or at most one product hides all three, and the final branch covers four
            // or more and shows all three.
            if (products != null && products.size() == 3) {
                holder.setVisible(R.id.iv_small_pic3, false);
                holder.setVisible(R.id.iv_small_pic2, true);
                holder.setVisible(R.id.iv_small_pic1, true);
            } else if (products != null && products.size() == 2) {
                holder.setVisible(R.id.iv_small_pic3, false);
                holder.setVisible(R.id.iv_small_pic2, false);
                holder.setVisible(R.id.iv_small_pic1, true);
            } else if (products == null || products.size() <= 1) {
                holder.setVisible(R.id.iv_small_pic3, false);
                holder.setVisible(R.id.iv_small_pic2, false);
                holder.setVisible(R.id.iv_small_pic1, false);
            } else {
                holder.setVisible(R.id.iv_small_pic3, true);
                holder.setVisible(R.id.iv_small_pic2, true);
                holder.setVisible(R.id.iv_small_pic1, true);
            }
            // throttleFirst keeps the first click and drops any further clicks within 500 ms, so a
            // quick double tap opens the detail screen once.
            RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    //### 选择商家点击事件
                    Map<String, String> map = new ArrayMap<>();
                    // strengthFactory is the final parameter captured at bind time, so the event
                    // and the detail screen use the id of the item bound here.
                    map.put("factoryId", strengthFactory.getId());
                    AnalyticsManager.onEvent(mContext, "CYD_select_shop", map);

                    BeltFactoryDetailActivity.startActivity(mContext, strengthFactory.getId());
                }
            });
        }
    }
}
