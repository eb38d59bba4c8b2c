/*
 * Fills a simple list of industrial-belt filter labels, setting each row's single text view to the
 * entry's name through QuickAdapter's convert hook.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class LocationsAdapter extends QuickAdapter<FilterConditionsResponse.IndustrialBelts> {
    public LocationsAdapter(Context context) {
        // Every row uses item_locations_label, so there is one view type.
        super(context, R.layout.item_locations_label);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, FilterConditionsResponse.IndustrialBelts item) {
        helper.setText(R.id.tv_locations_label, item.getName());
    }
}
