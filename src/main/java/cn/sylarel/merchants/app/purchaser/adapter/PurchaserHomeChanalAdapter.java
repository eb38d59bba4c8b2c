/*
 * Binds channel entries into rows, each with a title, a description, a small icon and a main
 * picture. Tapping a row opens the entry's link through Routers.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.PurchaserChanalResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserHomeChanalAdapter extends QuickRecyclerAdapter<PurchaserChanalResponse.ChanalInfo> {

    public PurchaserHomeChanalAdapter(Context context) {
        super(context, new int[]{R.layout.item_my_all_chanal});
    }
    @Override
    protected void convert(BaseViewHolder holder, final PurchaserChanalResponse.ChanalInfo item, int position) {

        holder.setText(R.id.tv_second_title,item.getSecondTitle());
        holder.setText(R.id.tv_second_des,item.getSecondDesc());

        // The small icon view gets the entry's icon, and the main view gets its second picture.
        ImageView ivLittle = (ImageView) holder.getView(R.id.iv_little_icon);
        ImageView ivMain = (ImageView) holder.getView(R.id.iv_main_icon);

        ImageHelper.loadImage(mContext, item.getIcon(), ivLittle);
        ImageHelper.loadImage(mContext, item.getSecondPic(), ivMain);

        // A new listener is set on every bind, so a reused row always opens the link of the item
        // it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(item.getLink(),mContext);
            }
        });

    }
}
