/*
 * Binds recommended-or-liked product entries to a single row layout in a RecyclerView and opens an
 * entry's link when its row is tapped. convert runs for each bound row. It first hides the price
 * area, then fills the title, minimum-order text, price, industry-belt label, delivery label and
 * picture from the item's fields. addAll and replaceAll manage the base adapter's mData list, and
 * replaceAll clears the list before it delegates to addAll.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.PushRecommendedOrLikedResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PushRecommendedOrLlikedAdapter extends QuickRecyclerAdapter<PushRecommendedOrLikedResponse.ProductsDTO> {

    /**
     * Passes a one-element layout array, so every row uses the same item layout.
     */
    public PushRecommendedOrLlikedAdapter(Context context) {
        super(context, new int[]{R.layout.item_push_recommended_or_lliked_list});
    }

    @Override
    protected void convert(BaseViewHolder holder, final PushRecommendedOrLikedResponse.ProductsDTO item, int position) {
        //商品标题
        holder.setText(R.id.product_info_small,item.getName());
        // Hidden first because rows are recycled; it is shown again only when the item has a
        // minimum order quantity or a price.
        holder.setVisible(R.id.rl_money_small,false);
        //最小起批量
        if(!TextUtils.isEmpty(item.getMinOrderQuantity())) {
            holder.setVisible(R.id.rl_money_small,true);
            // Concatenates quantity, unit and suffix, e.g. "10" with unit "件" gives "10件起批".
            holder.setText(R.id.product_starting_batch_size,item.getMinOrderQuantity() + item.getProdUnit() + "起批");
        }
        //售价
        if(!TextUtils.isEmpty(item.getPrice())) {
            holder.setVisible(R.id.rl_money_small,true);
            holder.setText(R.id.product_money_small,""+item.getPrice());
        }
        //产业带工厂
        if (!TextUtils.isEmpty(item.getIndustryJoin()) && !item.getIndustryJoin().equals("0")) {
            // The label shows for any non-empty value other than "0".
            holder.setVisible(R.id.tv_industrial_belt_factories, true);
        } else {
            holder.setVisible(R.id.tv_industrial_belt_factories, false);
        }

        //发货标签
        if(!TextUtils.isEmpty(item.getDeliveryTime()) && (item.getDeliveryTime().equals("10") ||
                item.getDeliveryTime().equals("20"))) {
            // Only the codes "10" and "20" show the label: "10" gets the 24-hour text, "20" the
            // 48-hour text, and any other value hides it.
            holder.setVisible(R.id.tv_send_out_goods,true);
            if(item.getDeliveryTime().equals("10")) {
                holder.setText(R.id.tv_send_out_goods,"24小时内发货");
            } else {
                holder.setText(R.id.tv_send_out_goods,"48小时内发货");
            }
        } else {
            holder.setVisible(R.id.tv_send_out_goods,false);
        }
        //商品图片
        ImageHelper.loadImage(mContext, item.getPicUrl(),
                (ImageView) holder.getView(R.id.pic_small), R.drawable.img_default, R.drawable.img_default,
                (int) ScreenUtils.dpToPx(6));
        // throttleFirst lets the first click through and drops further clicks for the next 500 ms,
        // so a quick double tap opens the link once.
        RxView.clicks(holder.itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String link = item.getLink();
                        if (!TextUtils.isEmpty(link)) {
                            // A null or empty link does nothing; otherwise every "{productId}"
                            // placeholder is replaced, e.g. for id 42 each occurrence becomes "42"
                            // before routing.
                            if (link.contains("{productId}")) {
                                link = link.replace("{productId}", String.valueOf(item.getId()));
                            }
                            Routers.open(link, mContext);
                        }
                    }
                });
    }

    @Override
    public void addAll(List<PushRecommendedOrLikedResponse.ProductsDTO> list) {
        if (list != null) {
            // The size before appending is the position of the first new item, and that position
            // is passed to notifyItemInserted; a null list is ignored.
            int count = mData.size();
            mData.addAll(list);
            notifyItemInserted(count);
        }
    }

    @Override
    public void replaceAll(List<PushRecommendedOrLikedResponse.ProductsDTO> list) {
        // Clears first, so with a null list the data stays empty.
        mData.clear();
        if (list != null) {
            addAll(list);
        }
    }
}
