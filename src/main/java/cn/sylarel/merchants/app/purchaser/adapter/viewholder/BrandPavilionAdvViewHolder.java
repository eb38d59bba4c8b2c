/*
 * Binds one brand-pavilion ad item: initView looks up the single image view, and onBind resizes
 * that view from the screen width and then loads the item's picture into it. onBind relies on
 * initView having already stored the view.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.Holder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BrandPavilionAdvViewHolder extends Holder<SmallSaleBestSelectProductResponse.Items> {

    /**
     * Set by initView and resized on every bind; the view's parent must be a LinearLayout, because
     * onBind casts its layout params to that type.
     */
    private ImageView itemBrandPavilionAdvIcon;

    public BrandPavilionAdvViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        itemBrandPavilionAdvIcon = itemView.findViewById(R.id.item_brand_pavilion_adv_icon);
    }

    @Override
    public void onBind(Context context, @Nullable SmallSaleBestSelectProductResponse.Items items, int position) {
        // A null item returns before any resizing or loading, so a reused view keeps whatever size
        // and image it showed before.
        if (items == null)
            return;

        LinearLayout.LayoutParams icLp = (LinearLayout.LayoutParams) itemBrandPavilionAdvIcon.getLayoutParams();
        // 四列平分屏幕宽度减去 45dp 后的空间
        icLp.width = (ScreenUtils.getScreenWidth(context) - (int) ScreenUtils.dpToPx(45)) / 4;
        // The width is rounded down first and then scaled. At 1080 px wide and density 3, 45dp is
        // 135 px, so the width is (1080 - 135) / 4 = 236 and the height is (int)(236 * 1.212121) =
        // 286.
        icLp.height = (int) (icLp.width * 1.212121);
        ImageHelper.loadImage(context, items.getPic(), itemBrandPavilionAdvIcon);
        // The params object was changed in place, and only setLayoutParams makes the view request
        // a new layout with the new size.
        itemBrandPavilionAdvIcon.setLayoutParams(icLp);
    }
}
