/*
 * Binds order products into rows showing an image and a price. A tap opens the product's link
 * through the router when the link is non-empty. Clicks come through RxView so that repeated taps
 * can be throttled.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ShopOrderProductResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopOrderRecyclerAdapter extends QuickRecyclerAdapter<ShopOrderProductResponse> {
    public ShopOrderRecyclerAdapter(Context context) {
        super(context,new int[]{R.layout.item_shop_order_recycler});
    }

    @Override
    protected void convert(BaseViewHolder holder, final ShopOrderProductResponse item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_shop_order_recycler_image);
        ImageHelper.loadImage(mContext, item.getPicUrl(), imageView);
        holder.setText(R.id.item_shop_order_recycler_price, item.getPrice());

        // throttleFirst passes the first tap and drops the others for one second. Taps at 0 ms,
        // 400 ms and 1200 ms, for example, open the link at 0 ms and 1200 ms only, which keeps
        // quick double taps from opening it twice.
        RxView.clicks(holder.itemView)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // TextUtils.isEmpty is true for both null and "", so in either case the
                        // tap does nothing.
                        if (!TextUtils.isEmpty(item.getLink())) {
                            Routers.open(item.getLink(), mContext);
                        }
                    }
                });
    }
}
