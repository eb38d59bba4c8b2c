/*
 * Fills each row of a plain list with one review-type label string, set as the text of the row's
 * single TextView.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class EvaluteTypeAdapter extends QuickAdapter<String> {

    public EvaluteTypeAdapter(Context context) {
        super(context, R.layout.item_label_evalute_type);
    }

    /**
     * Sets the text on every call, so a recycled row never keeps an earlier label.
     */
    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        ((TextView) helper.getView(R.id.source_type_label)).setText(item);
    }
}
