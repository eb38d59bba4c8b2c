/*
 * Fills the shop's top widget entries into module tiles showing a description, an icon, an
 * optional badge image and an optional count. Each bind sets the badge and count views to visible
 * or gone explicitly, so no row carries over the previous state.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.ShopBaseInfo;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreBarItemAdapter extends QuickRecyclerAdapter<ShopBaseInfo.TopWidgetItemEntity> {
    public StoreBarItemAdapter(Context context) {
        super(context, new int[]{R.layout.item_storehome_module});
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopBaseInfo.TopWidgetItemEntity itemEntity, int position) {
        // Keeps this holder out of RecyclerView's recycling pool, so its views are never reused
        // for another entry.
        holder.setIsRecyclable(false);
        TextView textView = holder.getView(android.R.id.text1);
        ImageView imageView = holder.getView(android.R.id.icon);
        textView.setText(itemEntity.getDesc());
        ImageHelper.loadImage(mContext, itemEntity.getIcon(), imageView);
        ImageView ivModuleTag = holder.getView(R.id.iv_module_tag);
        // The badge appears only when its icon string is non-empty. It is loaded as an ARGB_8888
        // bitmap with no placeholder drawable, because resource 0 means none.
        if (!TextUtils.isEmpty(itemEntity.getBadgeIcon())) {
            ivModuleTag.setAdjustViewBounds(true);
            ivModuleTag.setVisibility(View.VISIBLE);
            ImageHelper.asBitmap(mContext, itemEntity.getBadgeIcon()).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0)).into(ivModuleTag);
        } else {
            ivModuleTag.setVisibility(View.GONE);
        }

        TextView tvModuleNum = holder.getView(R.id.tv_module_num);
        // The count shows only when it is positive, so zero or a negative value hides it. The
        // value is turned into text by concatenation, for example 5 becomes "5".
        if (itemEntity.getNum() > 0) {
            tvModuleNum.setVisibility(View.VISIBLE);
            tvModuleNum.setText(itemEntity.getNum() + "");
        } else {
            tvModuleNum.setVisibility(View.GONE);
        }
    }

}
