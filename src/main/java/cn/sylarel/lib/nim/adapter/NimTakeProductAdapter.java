/*
 * Lists products that can be sent in the chat. Each row shows the picture, name, minimum order
 * quantity and price, and a tap on the row passes that product to the click listener. Null items
 * get neither text nor click handling. The listener is read at tap time, so setting it later still
 * applies to rows already bound.
 */
package cn.sylarel.lib.nim.adapter;

import android.content.Context;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.NimProductResponse;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 发送商品
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimTakeProductAdapter extends QuickRecyclerAdapter<NimProductResponse> {
    private OnItemClickListener onItemClickListener;

    public NimTakeProductAdapter(Context context) {
        super(context, new int[]{R.layout.adapter_nim_take_product});
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final NimProductResponse product, int position) {
        if (product != null) {
            RoundCornerImageView icon = (RoundCornerImageView) holder.getView(R.id.nim_iv_pic);
            // Without a pic object, no image load is requested for this row.
            if (product.getPic() != null) {
                ImageHelper.loadImage(mContext, product.getPic().getP(), icon);
            }
            holder.setText(R.id.nim_tv_name, product.getName())
                    .setText(R.id.nim_tv_start_numb, product.getMinQuantity() + "个起批")
                    .setText(R.id.nim_tv_price, product.getPrice().replaceAll("￥", "").replaceAll("¥",""));
            // Taps that come within one second after an accepted tap are dropped.
            RxView.clicks(holder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(product);
                            }
                        }
                    });
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnItemClickListener {
        void onItemClick(NimProductResponse productResponse);
    }
}
