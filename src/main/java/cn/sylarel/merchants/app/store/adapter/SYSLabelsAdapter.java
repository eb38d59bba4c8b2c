/*
 * Shows a list of system labels that is capped at mMax rows (6 unless changed by setMaxCount).
 * Tapping a row removes its label. getCount, getItem and getViewTypeCount all read the cap, so it
 * holds even when the data list has more entries.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.merchants.lib.base.adapter.QuickAdapter;

import java.util.List;

public class SYSLabelsAdapter extends QuickAdapter<GetSysLabelResponse> {

    /**
     * Default cap on visible rows; a new adapter starts with mMax at this value.
     */
    private static final int MAX_COUNT = 6;
    private int mMax = MAX_COUNT;

    public SYSLabelsAdapter(Context context) {
        super(context, R.layout.item_label4);
    }

    /**
     * Notifies the list so getCount applies the new cap at once. For example, with 8 labels, a cap
     * of 6 gives 6 rows, and setMaxCount(10) then gives 8.
     */
    public void setMaxCount(int max) {
        mMax = max;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseAdapterHelper baseAdapterHelper, final GetSysLabelResponse label) {
        baseAdapterHelper.setText(android.R.id.text1, label.getN());
        baseAdapterHelper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the helper's position when the click happens, then removes that label from
                // the adapter's data.
                remove(baseAdapterHelper.getPosition());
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
        // Returns null for any position at or past the data size instead of passing it to the base
        // class.
        return position >= data.size() ? null : super.getItem(position);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types while the data is below the cap, one once it reaches the cap;
        // getItemViewType returns 0 in every case.
        return data.size() < mMax ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (data.size() < mMax) {
        }
        return 0;
    }

    @Override
    public int getCount() {
        return Math.min(mMax, super.getCount());
    }
}
