/*
 * Binds each FreightFilter to one text label, its name, in the item_cates_label layout.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.app.purchaser.R;

import com.sylarel.common.model.entity.FreightFilter;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FreightAdapter extends QuickAdapter<FreightFilter> {

    public FreightAdapter(Context context) {
        super(context, R.layout.item_cates_label);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, FreightFilter item) {
        // The item must be non-null, since its name is read without a check.
        helper.setText(R.id.tv_cates_label, item.getName());
    }

}
