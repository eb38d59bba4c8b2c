/*
 * Binds evaluation rows for a shop detail list, filling avatar, nickname, time, score and content
 * from each item. The product block of the shared row layout is hidden. The header/footer base
 * adapter calls convert once per bound item.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ShopDetailEvaluaQiugouListResponse;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public class ShopDetailEvaluateQiugouAdapter extends QuickRecyclerHeadFootAdapter<ShopDetailEvaluaQiugouListResponse> {

    public ShopDetailEvaluateQiugouAdapter(Context context) {
        super(context, new int[]{R.layout.item_shop_detail_evaluate_trans});
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopDetailEvaluaQiugouListResponse item, final int position) {
        ImageView ivIcon = holder.getView(R.id.iv_shop_detail_eva_icon);
        // The default head image is both the placeholder and the error image, so a missing or
        // failing icon URL still shows an avatar.
        ImageHelper.loadImage(mContext, item.getIcon(), ivIcon, R.drawable.img_head_default, R.drawable.img_head_default);
        holder.setText(R.id.tv_shop_detail_eva_nick, item.getNickname());
        holder.setText(R.id.tv_shop_detail_eva_time, item.getCreateTime());
        // getScore_s is shown as given, in the view with the zan id.
        holder.setText(R.id.tv_shop_detail_eva_zan, item.getScore_s());
        holder.setText(R.id.tv_shop_detail_eva_content, item.getContent());
        // Hidden on every bind, so rows of this adapter never show the product block of
        // item_shop_detail_evaluate_trans.
        holder.setVisible(R.id.ll_shop_detail_eva_product, false);
    }
}
