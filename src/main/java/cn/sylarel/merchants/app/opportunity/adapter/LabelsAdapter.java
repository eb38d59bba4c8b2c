/*
 * Fills each list row from one Evaluate.LsBean by putting the bean's getN value into the tv_text
 * view of the item_label_evaluate layout.
 */
package cn.sylarel.merchants.app.opportunity.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.Evaluate;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class LabelsAdapter extends QuickAdapter<Evaluate.LsBean> {

    LinearLayout labelLayout;

    ImageView imageView;

    public LabelsAdapter(Context context) {
        super(context, R.layout.item_label_evaluate);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Evaluate.LsBean lsBean) {
        helper.setText(R.id.tv_text, lsBean.getN());
        // labelLayout and imageView are reassigned on each convert call, so they refer only to the
        // views of the last row bound.
        labelLayout = helper.getView().findViewById(R.id.ll_label);
        imageView = helper.getView().findViewById(R.id.iv_pic);
    }
}
