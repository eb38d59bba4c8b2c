/*
 * Binds one TransformersLayout cell from a FunctionInfo: initView looks up the icon and the name
 * views, and onBind fills them, loading the picture as an animated GIF when its url ends in ".gif"
 * in any letter case and as a plain image otherwise.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.Holder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopModelFiveTransformersViewHolder extends Holder<ShopModelFiveResponse.FunctionInfo> {
    private ImageView shopModelFiveTransformersIcon;
    private TextView shopModelFiveTransformersName;

    public ShopModelFiveTransformersViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        shopModelFiveTransformersIcon = itemView.findViewById(R.id.shop_model_five_transformers_icon);
        shopModelFiveTransformersName = itemView.findViewById(R.id.shop_model_five_transformers_name);

    }

    @Override
    public void onBind(Context context, @Nullable ShopModelFiveResponse.FunctionInfo data, int position) {
        // Null data returns early, so the cell keeps whatever it showed before.
        if (data == null) {
            return;
        }
        // Upper-casing with Locale.ROOT makes the check ignore case and locale, so "a.Gif" becomes
        // "A.GIF" and matches; getPic must not be null.
        if (data.getPic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
            ImageHelper.loadImageAsGif(context, data.getPic()).into(shopModelFiveTransformersIcon);
        } else {
            ImageHelper.loadImage(context, data.getPic(), shopModelFiveTransformersIcon);
        }
        shopModelFiveTransformersName.setText(data.getName());
    }
}
