/*
 * Provides a single vlayout section that shows an optional slogan banner image. setData stores the
 * slogan and refreshes the section, and clearData removes it again. When a slogan is present,
 * binding loads its picture and makes taps open its URL through Routers.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionIndexConfigResponse;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class EmptyAdapter extends SubAdapter {
    Context mContext;
    /**
     * Holds at most one slogan; null means nothing is loaded into the image and no click handler
     * is attached.
     */
    AuctionIndexConfigResponse.SloganAdvDTO sloganAdvDTOS;


    public EmptyAdapter(Context context, LayoutHelper layoutHelper, int count) {
        // Passes null layout params, leaving the section's layout to the LayoutHelper.
        this(context, layoutHelper, count, null);
    }

    public EmptyAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, count, layoutParams);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // With no slogan the inflated view is left untouched, so it keeps whatever the layout or
        // an earlier bind put there.
        if (sloganAdvDTOS != null) {
            ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv_slogan);
            ImageHelper.loadImageNoOptions(mContext, sloganAdvDTOS.pic).into(iv);
            iv.setOnClickListener(v -> {
                // Checked again at click time because clearData may have nulled the field after
                // the listener was attached.
                if (sloganAdvDTOS != null) {
                    Routers.open(sloganAdvDTOS.url, mContext);
                }
            });
        }
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_empty, parent, false));
    }

    public void setData(AuctionIndexConfigResponse.SloganAdvDTO sloganAdvDTO) {
        sloganAdvDTOS = sloganAdvDTO;
        notifyDataSetChanged();
    }

    public void clearData() {
        sloganAdvDTOS = null;
        notifyDataSetChanged();
    }
}
