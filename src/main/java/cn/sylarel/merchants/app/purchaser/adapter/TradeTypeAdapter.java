/*
 * Shows each trade-type string in the single label of the item_label_source_type row layout, as
 * used for filtering by trade type.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 交易类型删选的adapter
 */

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TradeTypeAdapter extends QuickAdapter<String> {
    public TradeTypeAdapter(Context context) {
        super(context, R.layout.item_label_source_type);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        // The label is looked up on every bind, and the string is shown exactly as given.
        TextView tv = (TextView) helper.getView(R.id.source_type_label);
        tv.setText(item);
    }
}
