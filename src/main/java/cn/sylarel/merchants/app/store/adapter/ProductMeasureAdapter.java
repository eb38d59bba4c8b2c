/*
 * Lists product size entries as tag rows followed by one input cell, which is always present
 * because no limit applies. getCount adds that cell, getItemViewType marks its last position as
 * type 1, and getItem returns null there. Tapping a row removes its entry from the inherited data
 * list; confirming the dialog appends one.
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

public class ProductMeasureAdapter extends QuickAdapter<String> {


    public ProductMeasureAdapter(Context context) {
        super(context, R.layout.item_label2);
    }

    @Override
    protected void convert(final BaseAdapterHelper baseAdapterHelper, String s) {
        baseAdapterHelper.setText(android.R.id.text1, s);
        baseAdapterHelper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position the helper reports for the tapped row.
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
            // Recycled type 1 views are earlier input cells, so inflating happens only when none
            // is passed in.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_measure_input, parent, false);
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
        // The title is applied after show, to the dialog already on screen.
        inputDialog.setTitle("添加规格尺寸");
        inputDialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String label) {
                // Only duplicates are refused; there is no upper bound on entries.
                if (data.contains(label))
                    ToastUtils.showShortToast(context, "规格尺寸不能重复");
                else {
                    add(label);
                }
            }
        });
    }


    public List<String> getData() {
        return data;
    }

    @Override
    public String getItem(int position) {
        // The last position is the input cell, at index data.size(), so it has no item.
        if (position == (getCount() - 1))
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
        // With 3 entries, positions 0 to 2 are type 0 and position 3 is type 1.
        return (position == getCount() - 1)?1:0;
    }

    @Override
    public int getCount() {
        // Always one row more than the entries, so an empty list still shows the input cell.
        return super.getCount() + 1;
    }
}
