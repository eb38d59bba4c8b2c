/*
 * Backs a list of system labels capped at a maximum visible count, which is six unless setMaxCount
 * changes it. Tapping a row removes that label from the adapter's data. getCount trims the shown
 * rows to the cap, and getItem returns null past the end of the data instead of delegating.
 */
package cn.sylarel.merchants.app.opportunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.GetSysLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class SYSLabelsAdapter extends QuickAdapter<GetSysLabelResponse> {

    private int mMax = 6;
    private static final int MAX_COUNT = 6;

    public SYSLabelsAdapter(Context context) {
        super(context, R.layout.item_label4);
    }

    public void setMaxCount(int max) {
        mMax = max;
        // Refreshes the list so getCount and the view-type count are recomputed against the new
        // cap.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, GetSysLabelResponse item) {
        helper.setText(android.R.id.text1, item.getN());
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position from the helper at click time, so a recycled row removes
                // whichever label it currently shows.
                remove(helper.getPosition());
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    public List<GetSysLabelResponse> getData() {
        return data;
    }

    @Override
    public GetSysLabelResponse getItem(int position) {
        if (position >= data.size()) {
            return null;
        }
        return super.getItem(position);
    }

    @Override
    public int getViewTypeCount() {
        return data.size() < mMax ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return data.size() < mMax ? 0 : 0;
    }

    @Override
    public int getCount() {
        int base = 0;

        // With seven labels and the default cap this returns min(6, 7) = 6; with three labels it
        // returns 3.
        return Math.min(mMax, super.getCount() + base);
    }
}
