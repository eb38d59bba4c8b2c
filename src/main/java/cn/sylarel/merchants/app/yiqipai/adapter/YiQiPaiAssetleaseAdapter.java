/*
 * Fills asset lease rows with title, area, rent, contact, address and note from each
 * AssetLeaseResult. Null items are skipped and their row keeps whatever it showed before.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.result.AssetLeaseResult;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiAssetleaseAdapter extends QuickRecyclerAdapter<AssetLeaseResult> {

    public YiQiPaiAssetleaseAdapter(Context context) {
        super(context, new int[]{R.layout.item_yiqipai_assetlease});
    }

    @Override
    protected void convert(BaseViewHolder holder, AssetLeaseResult item, int position) {
        if (item != null) {
            // When a belong value exists it is placed before the title, separated by two tab
            // characters.
            if (!item.getBelong().isEmpty()) {
                holder.setText(R.id.tv_assetlease_title,  item.getBelong() +"\t\t"+item.getTitle());
            } else {
                holder.setText(R.id.tv_assetlease_title,  item.getTitle());
            }
            holder.setText(R.id.tv_building_area, item.getArea() + "㎡");
            // Both "面议" and "0" show as 面议; any other value gets 元 appended, so "3000" shows as
            // "3000元".
            if ("面议".equals(item.getRent()) || "0".equals(item.getRent())) {
                holder.setText(R.id.tv_rent, "面议");
            } else {
                holder.setText(R.id.tv_rent, item.getRent() + "元");
            }
            holder.setText(R.id.tv_contact, item.getContact()).setText(R.id.tv_coordinate_address, item.getAddress()).setText(R.id.tv_note,
                    item.getNote());
        }
    }
}
