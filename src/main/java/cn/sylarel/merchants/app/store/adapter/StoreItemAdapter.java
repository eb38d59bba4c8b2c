/*
 * Fills the shop's widget entries into the same module tile layout used for top widgets:
 * description, icon, an optional badge and an optional count. Each bind explicitly shows or hides
 * the badge and count.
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
public class StoreItemAdapter extends QuickRecyclerAdapter<ShopBaseInfo.WidgetItemEntity> {
    public StoreItemAdapter(Context context) {
        super(context, new int[]{R.layout.item_storehome_module});
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopBaseInfo.WidgetItemEntity itemEntity, int position) {
        // Excluding the holder from recycling means every entry keeps its own views, at the cost
        // of inflating more of them.
        holder.setIsRecyclable(false);
        TextView textView = holder.getView(android.R.id.text1);
        ImageView imageView = holder.getView(android.R.id.icon);
        textView.setText(itemEntity.getDesc());
        ImageHelper.loadImage(mContext, itemEntity.getIcon(), imageView);
        ImageView ivModuleTag = holder.getView(R.id.iv_module_tag);
        // A non-empty badge icon string makes the tag visible and loads it as a full-colour
        // ARGB_8888 bitmap. An empty or null string hides the tag.
        if (!TextUtils.isEmpty(itemEntity.getBadgeIcon())) {
            ivModuleTag.setAdjustViewBounds(true);
            ivModuleTag.setVisibility(View.VISIBLE);
            ImageHelper.asBitmap(mContext, itemEntity.getBadgeIcon()).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0)).into(ivModuleTag);
        } else {
            ivModuleTag.setVisibility(View.GONE);
        }

        TextView tvModuleNum = holder.getView(R.id.tv_module_num);
        // Only a count above zero is shown, as its decimal text; any other value hides the view.
        if (itemEntity.getNum() > 0) {
            tvModuleNum.setVisibility(View.VISIBLE);
            tvModuleNum.setText(itemEntity.getNum() + "");
        } else {
            tvModuleNum.setVisibility(View.GONE);
        }
    }

}
