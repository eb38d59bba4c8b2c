/*
 * Shows special ad entries as a recycler list of images, loading each entry's picture URL into the
 * row's single image view. Rows carry no text and no click handling of their own in convert.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class HomepageAdvAdapter extends QuickRecyclerAdapter<HomePageConfigV4.specialAdvInfo> {


    public HomepageAdvAdapter(Context context) {
        super(context, new int[]{R.layout.item_adv});
    }

    @Override
    protected void convert(BaseViewHolder holder, HomePageConfigV4.specialAdvInfo item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.pic);
        ImageHelper.loadImage(mContext, item.getPic()).into(imageView);
    }
}
