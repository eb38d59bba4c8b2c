/*
 * Lists label tags with a trailing input cell that, while fewer than mMax labels are held, opens
 * an InputDialog for a new label. getCount adds that cell, getItemViewType marks it as type 1, and
 * getItem answers null for it. Tapping a tag row removes it from the inherited data list;
 * confirming the dialog appends to that list.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.views.InputDialog;
import cn.sylarel.merchants.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.merchants.lib.base.adapter.QuickAdapter;

import java.util.List;

public class LabelsAdapter extends QuickAdapter<String> {
    private static final int MAX_COUNT = 10;
    /**
     * Row limit counting the input cell; setMaxCount replaces it.
     */
    private int mMax = MAX_COUNT;

    public LabelsAdapter(Context context) {
        super(context, R.layout.item_label2);
    }

    public void setMaxCount(int max) {
        this.mMax = max;
        // Rows are recounted, so a limit below the current label count hides the surplus labels
        // and the input cell, without removing them from data.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseAdapterHelper baseAdapterHelper, String s) {
        baseAdapterHelper.setText(android.R.id.text1, s);
        baseAdapterHelper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the tag at the position the helper reports for the tapped row.
                remove(baseAdapterHelper.getPosition());
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0)
            view = super.getView(position, convertView, parent);
        else if (itemViewType == 1) {
            // Inflated only when no recycled view exists; the two view types keep tag rows out of
            // this branch.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_label_input, parent, false);
            TextView editText = (TextView) convertView.findViewById(android.R.id.edit);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputDialog();
                }
            });
            view = convertView;

        }else
         view = super.getView(position, convertView, parent);

        return view;
    }

    private void showInputDialog()
    {
        final InputDialog inputDialog = new InputDialog(context);
        inputDialog.show();
        inputDialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String label) {
                // A label already in the list, or any label once 10 are held, is refused with a
                // toast instead of added.
                if (data.contains(label))
                    ToastUtils.showShortToast(context, R.string.tips_label_contains);
                else if(data.size() >= 10)
                    ToastUtils.showShortToast(context, "标签达到上限");
                else {
                    add(label);
                }
            }
        });
    }


    public List<String> getData() {
        // Returns the live list the adapter renders, not a copy.
        return data;
    }

    @Override
    public String getItem(int position) {
        // The input cell's position equals data.size(), so it has no item and yields null.
        if (position >= data.size())
            return null;
        else
          return super.getItem(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 only for the last row and only while data.size() is below mMax; a full list shows
        // tags alone.
        return data.size() >= mMax || position != getCount() - 1 ? 0 : 1;
    }

    @Override
    public int getCount() {
        // Example with mMax 10: 4 labels give 5 rows, 9 give 10, and 10 also give 10, all of them
        // tags.
        return Math.min(mMax, super.getCount() + 1);
    }
}
