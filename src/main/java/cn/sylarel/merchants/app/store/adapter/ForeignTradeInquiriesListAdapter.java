/*
 * Binds each inquiry row with the buyer's avatar, the product picture with 5 dp rounded corners,
 * the buyer name, time, product name, a price text, the reply description and a read state colored
 * by its text. Missing images fall back to the default head drawable. A row tap, throttled to one
 * per second and observed on the main thread, opens the inquiry detail screen with that row's
 * request number.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.InquiryDetailsActivity;
import cn.sylarel.merchants.app.store.model.response.InquiryList;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeInquiriesListAdapter extends QuickRecyclerHeadFootAdapter<InquiryList.ListDTO> {
    public ForeignTradeInquiriesListAdapter(Context context) {
        super(context, R.layout.item_foreign_trade_inquiries_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final InquiryList.ListDTO itemT, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.foreign_trade_inquiries_icon);
        ImageHelper.loadImage(mContext, itemT.getHeader(), imageView, R.drawable.img_head_default, R.drawable.img_head_default);
        ImageView riv_product = (ImageView) holder.getView(R.id.riv_product);
        ImageHelper.loadImage(mContext, itemT.getProdPic(), riv_product, R.drawable.img_head_default, R.drawable.img_head_default, (int) ScreenUtils.dpToPx(5.0f));
        holder.setText(R.id.tv_name, itemT.getBuyerName());
        holder.setText(R.id.tv_time, itemT.getTime());
        holder.setText(R.id.tv_title, itemT.getProdName());
        // With one entry, a price of "-1" (after trimming) shows the fixed negotiable-price text,
        // and any other price shows the unit followed by the price.
        if (itemT.getPriceList().size() >= 1) {
            if (itemT.getPriceList().get(0).getP().trim().equals("-1")) {
                holder.setText(R.id.tv_price, "价格面议");
            } else {
                holder.setText(R.id.tv_price, itemT.getPriceList().get(0).getU() + itemT.getPriceList().get(0).getP());
            }
        }
        // With two or more entries, the text from the one-entry branch is replaced by a range from
        // the last entry to the first. For example, [{u:"$",p:"5"},{u:"$",p:"3"}] shows "$3-$5",
        // and a "-1" in the first entry is shown literally.
        if (itemT.getPriceList().size() >= 2) {
            holder.setText(R.id.tv_price, itemT.getPriceList().get(itemT.getPriceList().size() - 1).getU() + itemT.getPriceList().get(itemT.getPriceList().size() - 1).getP() + "-" + itemT.getPriceList().get(0).getU() + itemT.getPriceList().get(0).getP());
        }
        holder.setText(R.id.tv_status, itemT.getReplyDesc());
        // Only the exact read-state text "未读" gets color_FA6400. Every other value is drawn in
        // color_222222.
        if (itemT.getReadDesc().equals("未读")) {
            holder.setText(R.id.tv_reading_status, itemT.getReadDesc()).setTextColor(R.id.tv_reading_status, mContext.getResources().getColor(R.color.color_FA6400));
        } else {
            holder.setText(R.id.tv_reading_status, itemT.getReadDesc()).setTextColor(R.id.tv_reading_status, mContext.getResources().getColor(R.color.color_222222));
        }
        holder.setText(R.id.tv_reading_status, itemT.getReadDesc());
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                InquiryDetailsActivity.start(mContext, itemT.getReqNo());
            }
        });
    }
}
