/*
 * Binds freight detail rows. Each ProdsDTO is handed whole to the FreightModeView in the row
 * layout, which draws it.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.FreightDetailsResponse;
import cn.sylarel.merchants.app.purchaser.views.FreightModeView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FreightDetailListAdapter extends QuickRecyclerAdapter<FreightDetailsResponse.ProdsDTO> {

    /**
     * Starts at "-1". setSelectPosition replaces it with the given string as is.
     */
    private String mSelectPosition = "-1";

    public FreightDetailListAdapter(Context context) {
        super(context, R.layout.item_freight_detai_list);
    }

    public void setSelectPosition(String selectPosition) {
        mSelectPosition = selectPosition;
    }

    /**
     * Every bind makes the view visible before filling it, so no row keeps a hidden state from its
     * layout or from an earlier item. The position argument plays no part.
     */
    @Override
    protected void convert(BaseViewHolder holder, FreightDetailsResponse.ProdsDTO item, int position) {
        //运费weight&mode
        holder.setVisible(R.id.fwmv_layout, true);
        ((FreightModeView)holder.getView(R.id.fwmv_layout)).setFreightWeightMode(item);
    }
}
