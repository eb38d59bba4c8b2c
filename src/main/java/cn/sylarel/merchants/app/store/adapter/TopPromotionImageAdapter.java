/*
 * Shows each promotion picture entry as a single image loaded from the entry's getP() value into
 * the item_top_promotion_image row.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.TopPromotionInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TopPromotionImageAdapter extends QuickRecyclerAdapter<TopPromotionInfoResponse.PicsJsonDTO> {
    /**
     * Holds only the image view of the most recently bound row, because each bind overwrites it.
     */
    private ImageView mIvBankPic;

    public TopPromotionImageAdapter(Context context) {
        super(context, new int[]{R.layout.item_top_promotion_image});
    }

    @Override
    protected void convert(BaseViewHolder holder, TopPromotionInfoResponse.PicsJsonDTO item, int position) {
        mIvBankPic = holder.getView(R.id.iv_image);
        ImageHelper.loadImage(mContext, item.getP(), mIvBankPic);
    }
}
