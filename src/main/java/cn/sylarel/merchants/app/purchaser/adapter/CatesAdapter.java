/*
 * Binds filter-condition categories into a list adapter, with each row inflated from a label
 * layout and showing only the category's name.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class CatesAdapter extends QuickAdapter<FilterConditionsResponse.Cates> {
    public CatesAdapter(Context context) {
        super(context, R.layout.item_cates_label);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, FilterConditionsResponse.Cates item) {
        helper.setText(R.id.tv_cates_label, item.getName());
    }
}
