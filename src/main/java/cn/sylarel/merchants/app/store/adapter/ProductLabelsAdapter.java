/*
 * Shows main-product tags with a final input cell, hinted for adding a product, that opens an
 * InputDialog titled with the constructor's title. getCount reserves one extra position for that
 * cell up to mMax, getItemViewType tells it apart from tag rows, and getItem returns null for it.
 * Tapping a tag row removes it from the inherited data list, and a confirmed dialog appends a new
 * product there.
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

public class ProductLabelsAdapter extends QuickAdapter<String> {
    private static final int MAX_COUNT = 10;
    /**
     * Row limit that includes the input cell; set through setMaxCount.
     */
    private int mMax = MAX_COUNT;

    /**
     * Title shown on every dialog this adapter opens.
     */
    private String mtitle;

    public ProductLabelsAdapter(Context context,String title) {
        super(context, R.layout.item_label2);
        this.mtitle = title;
    }


    public void setMaxCount(int max) {
        this.mMax = max;
        // Forces a recount so the input cell appears or vanishes under the new limit; e.g. 6
        // products and setMaxCount(6) leave 6 tag rows and no input cell.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseAdapterHelper baseAdapterHelper, String s) {
        baseAdapterHelper.setText(android.R.id.text1, s);
        baseAdapterHelper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the product at the row's reported position, so each tag deletes itself
                // on tap.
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
            // Recycled type 1 views are always earlier input cells, so inflating happens only on
            // first use.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_label_input, parent, false);
            TextView editText = (TextView) convertView.findViewById(android.R.id.edit);
            editText.setHint("添加主营产品");
            // The listener is set again on each bind, replacing the one from the view's previous
            // use.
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
        final InputDialog inputDialog = new InputDialog(context, 20,"ProductLabels");
        inputDialog.setTitle(mtitle);
        inputDialog.show();
        inputDialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String label) {
                // Duplicates get a product-specific toast; a new product is also refused once 20
                // are held, a count checked apart from mMax.
                if (data.contains(label))
                    ToastUtils.showShortToast(context, "已存在相同产品，请更换");
                else if(data.size() >= 20)
                    ToastUtils.showShortToast(context, "产品数量达到上限");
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
        // Returns the adapter's own list, not a copy.
        return data;
    }

    @Override
    public String getItem(int position) {
        // Positions from data.size() on belong to the input cell, which has no product, so null
        // comes back instead of an out-of-range read.
        if (position >= data.size())
            return null;
        else
            return super.getItem(position);
    }

    @Override
    public int getViewTypeCount() {
        // Tag rows and the input cell keep separate recycle pools, even once data.size() reaches mMax.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 everywhere once mMax products are held; otherwise the last row is the input cell.
        return data.size() >= mMax || position != getCount() - 1 ? 0 : 1;
    }

    @Override
    public int getCount() {
        // Tags plus one input cell, capped at mMax: 4 products with mMax 10 give 5 rows.
        return Math.min(mMax, super.getCount() + 1);
    }
}
