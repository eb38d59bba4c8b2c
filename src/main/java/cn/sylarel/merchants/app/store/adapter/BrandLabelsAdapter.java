/*
 * Shows brand tags as rows and, while the row limit leaves room, one input cell at the end that
 * opens an InputDialog for a new tag. getCount and getItemViewType reserve the last position for
 * that cell, getItem returns null there, and convert makes each tag row delete itself when tapped.
 * Every entry lives in the inherited data list: confirmed dialog input grows it through add, and
 * row taps shrink it through remove.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.android.utils.StringUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.views.InputDialog;
import cn.sylarel.merchants.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.merchants.lib.base.adapter.QuickAdapter;

import java.util.List;

public class BrandLabelsAdapter extends QuickAdapter<String> {
    private static final int MAX_COUNT = 10;
    /**
     * Row limit, input cell included; starts at MAX_COUNT and is changed through setMaxCount.
     */
    private int mMax = MAX_COUNT;

    /**
     * Title given to each dialog opened from the input cell.
     */
    private String mtitle;

    public BrandLabelsAdapter(Context context,String title) {
        super(context, R.layout.item_label2);
        this.mtitle = title;
    }


    public void setMaxCount(int max) {
        this.mMax = max;
        // Refreshing makes the list ask getCount again, so lowering the limit hides entries: with
        // 8 tags and setMaxCount(5), 5 rows show and no input cell, while getData still holds all
        // 8.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseAdapterHelper baseAdapterHelper, String s) {
        baseAdapterHelper.setText(android.R.id.text1, s);
        baseAdapterHelper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row removes the tag at the position the helper reports for
                // it.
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
            // Because getViewTypeCount returns 2, a recycled convertView for type 1 is an earlier
            // input cell and is reused without inflating.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_label_input, parent, false);
            TextView editText = (TextView) convertView.findViewById(android.R.id.edit);
            editText.setHint("添加品牌");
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
        final InputDialog inputDialog = new InputDialog(context, 20,"BrandLabels");
        inputDialog.setTitle(mtitle);
        inputDialog.show();
        inputDialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String label) {
                // Duplicates are refused with a toast, and so is any new label once five are held;
                // this check does not read mMax.
                if (data.contains(label))
                    ToastUtils.showShortToast(context, R.string.tips_label_contains);
                else if(data.size() >= 5)
                    ToastUtils.showShortToast(context, "标签达到上限");
                else {
                    add(label);
                }
            }
        });
    }

    private void submitAdd(EditText editText) {
        String text = StringUtils.trimString(editText.getText());
        if (!TextUtils.isEmpty(text)) {
            if (data.contains(text))
                ToastUtils.showShortToast(context, R.string.tips_label_contains);
            else {
                add(text);
                editText.getText().clear();
            }
        }
    }


    public List<String> getData() {
        // Hands out the adapter's own list, not a copy, so the caller sees later adds and removes.
        return data;
    }

    @Override
    public String getItem(int position) {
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
        return data.size() >= mMax || position != getCount() - 1 ? 0 : 1;
    }

    @Override
    public int getCount() {
        // One row more than the tags, capped at mMax: with mMax 10, 3 tags give 4 rows with the
        // input cell fourth, while 10 tags give 10 rows and no input cell.
        return Math.min(mMax, super.getCount() + 1);
    }
}
