/*
 * Binds sublease and transfer listings into rows: a top badge, a label line built from optional
 * fields, time, contact, an optional remark, colour badges by type and sub-industry. Tapping a row
 * posts a GotoSubleaseDetailEvent carrying the item on the default EventBus, throttled to one post
 * per 500ms. setProductData inserts a listing at a given position.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.event.GotoSubleaseDetailEvent;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSubleaseAdapter extends QuickRecyclerAdapter<SubleaseDetailResult> {
    public YiQiPaiSubleaseAdapter(Context context) {
        super(context, R.layout.item_yiqipai_sublease);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final SubleaseDetailResult item, int position) {
        // A null entry returns early and binds nothing.
        if(null == item) {
            return;
        }
        viewHolder.setVisible(R.id.ll_item, true);
        // The top badge shows only when getTop() is exactly "1".
        if(StringUtils.equals(item.getTop(), "1")) {
            viewHolder.setVisible(R.id.tv_sublease_top, true);
        } else {
            viewHolder.setVisible(R.id.tv_sublease_top, false);
        }

        // Each present field is followed by two tabs except construction, which ends the line. For
        // example, submarket "A", an empty floor, boothmodel "B" and an empty construction give
        // "A\t\tB\t\t".
        StringBuilder label = new StringBuilder();
        if(StringUtils.isNotEmpty(item.getSubmarket())) {
            label.append(item.getSubmarket());
            label.append("\t\t");
        }
        if(StringUtils.isNotEmpty(item.getFloor())) {
            label.append(item.getFloor());
            label.append("\t\t");
        }
        if(StringUtils.isNotEmpty(item.getBoothmodel())) {
            label.append(item.getBoothmodel());
            label.append("\t\t");
        }
        if(StringUtils.isNotEmpty(item.getConstruction())) {
            label.append(item.getConstruction());
        }
        StringBuilder name = new StringBuilder();
        if(StringUtils.isNotEmpty(item.getName())) {
            name.append(item.getName());
            name.append("\t\t");
        }
        // The mobile is appended whether or not a name exists; the name, when present, gets the
        // two-tab separator.
        name.append(item.getMobile());

        viewHolder.setText(R.id.tv_sublease_label, label.toString())
                .setText(R.id.tv_sublease_time, item.getCreatetime())
                .setText(R.id.tv_sublease_contact, name.toString());

        // The whole remark block is hidden when the note is empty, so no empty label row is left.
        if(StringUtils.isEmpty(item.getNote())) {
            viewHolder.setVisible(R.id.ll_sublease_remark, false);
        } else {
            viewHolder.setVisible(R.id.ll_sublease_remark, true)
                    .setText(R.id.tv_sublease_remark, item.getNote());
        }

        TextView labelBlueView =(TextView) viewHolder.getView(R.id.tv_label_blue);
        // At most one of the blue and yellow badges shows: blue for "转让", yellow for "转租", and
        // neither for any other type.
        if (!item.getType().isEmpty() && "转让".equals(item.getType())){
            labelBlueView.setVisibility(View.VISIBLE);
            labelBlueView.setText(item.getType());
        }else {
            labelBlueView.setVisibility(View.GONE);
        }
        TextView labelYellowView =(TextView) viewHolder.getView(R.id.tv_label_yellow);
        if (!item.getType().isEmpty() && "转租".equals(item.getType())){
            labelYellowView.setVisibility(View.VISIBLE);
            labelYellowView.setText(item.getType());
        }else {
            labelYellowView.setVisibility(View.GONE);
        }
        TextView labelRedView =(TextView) viewHolder.getView(R.id.tv_label_red);
        // INVISIBLE rather than GONE keeps the badge's space in the layout when there is no
        // sub-industry.
        if (item.getSubindustry().isEmpty()){
            labelRedView.setVisibility(View.INVISIBLE);
        }else {
            labelRedView.setVisibility(View.VISIBLE);
            labelRedView.setText(item.getSubindustry());
        }

        // throttleFirst passes only the first click in each 500ms window, so a quick double tap
        // posts one event.
        RxView.clicks(viewHolder.itemView).throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        EventBus.getDefault().post(new GotoSubleaseDetailEvent(item));

                    }
                });
    }

    /**
     * Inserting shifts later items down by one; notifyDataSetChanged then rebinds every row.
     */
    public void setProductData(int position, SubleaseDetailResult productData) {
        mData.add(position, productData);
        notifyDataSetChanged();
    }
}
