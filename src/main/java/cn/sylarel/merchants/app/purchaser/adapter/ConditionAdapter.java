/*
 * Shows each filter-condition category as a label row, writing only the category's name into the
 * row's text view.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class ConditionAdapter extends QuickAdapter<FilterConditionsResponse.Cates> {
    public ConditionAdapter(Context context) {
        super(context, R.layout.item_condition_label);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, FilterConditionsResponse.Cates item) {
        helper.setText(R.id.tv_cates_label, item.getName());
    }
}
