/*
 * Shows a single slogan banner image in a virtual-layout section and opens its url through Routers
 * when the image is tapped. The host sets or clears one SloganAdvDTO, and each change calls
 * notifyDataSetChanged so the row rebinds from that field.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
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
public class SloganAdapter extends SubAdapter {

    Context mContext;
    AuctionIndexConfigResponse.SloganAdvDTO sloganAdvDTOS;

    public SloganAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }

    public SloganAdapter(Context context, LayoutHelper layoutHelper, int count,
                         @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, count, layoutParams);
        this.mContext = context;

    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // With no DTO the row stays as inflated: no image is loaded and no click listener is
        // attached.
        if (sloganAdvDTOS != null) {
            ImageView iv_slogan = holder.itemView.findViewById(R.id.iv_slogan);
            ImageHelper.loadImageNoOptions(mContext, sloganAdvDTOS.pic).into(iv_slogan);
            iv_slogan.setOnClickListener(v -> {
                // This is checked again at click time because the lambda reads the field rather
                // than a captured copy. After clearData sets it to null, a tap on an already-bound
                // image does nothing.
                if (sloganAdvDTOS != null) {
                    Routers.open(sloganAdvDTOS.url, mContext);
                }
            });
        }
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_slogan, parent, false);
        return new MainViewHolder(view);
    }

    /**
     * Replaces the single DTO. The row count stays the fixed constructor count whether or not a
     * slogan is set.
     */
    public void setData(AuctionIndexConfigResponse.SloganAdvDTO sloganAdvDTOS) {
        this.sloganAdvDTOS = sloganAdvDTOS;
        notifyDataSetChanged();

    }


    public void clearData() {
        this.sloganAdvDTOS = null;
        notifyDataSetChanged();
    }
}
