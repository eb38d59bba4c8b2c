/*
 * Renders the list of associated shops. Each row shows a rounded icon with a default placeholder,
 * the shop name and a masked registered mobile number, and a divider line that is hidden under the
 * last row.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.AssociatedShopsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AssociatedShopsAdapter extends QuickRecyclerAdapter<AssociatedShopsResponse.GetVoList> {
    public AssociatedShopsAdapter(Context context) {
        super(context, new int[]{R.layout.item_associated_shops});
    }

    @Override
    protected void convert(BaseViewHolder holder, AssociatedShopsResponse.GetVoList item, int position) {

        ImageView mImageView = (ImageView) holder.getView(R.id.item_associated_shops_image);
        // img_default is passed for both the loading and the error image, and the icon corners are
        // rounded by 4dp converted to pixels.
        ImageHelper.loadImage(mContext, item.getIconUrl(), mImageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(4));

        holder.setText(R.id.item_associated_shops_name, item.getShopName())
                .setText(R.id.item_associated_shops_number, "注册手机号：" + CommonUtil.hideMiddlePhoneNumber(item.getMobile()));
        View lineView = holder.getView(R.id.item_associated_shops_line);
        // Hides the divider only for the final row: with 3 items, position 2 gives 2 + 1 == 3 and
        // is hidden, while positions 0 and 1 keep their line.
        if (mData.size() == position + 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }
}
