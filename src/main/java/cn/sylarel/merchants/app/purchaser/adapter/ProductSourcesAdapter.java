/*
 * Shows each product-source filter option as a single text label holding its name.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 货源
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ProductSourcesAdapter extends QuickAdapter<FilterConditionsResponse.ProductSources> {

    public ProductSourcesAdapter(Context context) {
        super(context, R.layout.item_product_sources_label);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, FilterConditionsResponse.ProductSources item) {
        // The name is the only field bound; the layout has no other bound views.
        helper.setText(R.id.tv_product_sources_label, item.getName());
    }
}
