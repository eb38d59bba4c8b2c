/*
 * Shows text labels one per row, and tapping a row removes its label. addLabel adds one label and
 * explains any refusal with a toast. addAllLabel silently drops invalid entries and then adds all
 * the rest or none. Both refuse empty, duplicate or comma-containing labels and respect the limit
 * in mMax.
 */
package com.sylarel.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;

import com.sylarel.common.R;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:标签list适配器
 */
@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class CommonLabelListAdapter extends QuickAdapter<String> {

    private static final int MAX_COUNT = 10;

    private int mMax = MAX_COUNT;

    public CommonLabelListAdapter(Context context) {
        super(context, R.layout.adapter_common_label_list);
    }

    /**
     * Raising or lowering the limit redraws the list but does not trim labels already above it.
     */
    public void setMaxCount(int max) {
        mMax = max;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, String item) {
        TextView tvTag = helper.getView(android.R.id.text1);
        tvTag.setText(item);
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(helper.getPosition());
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    public void addLabel(String label) {
        if (TextUtils.isEmpty(label))
            return;
        // The checks run in this order, and only the first failing one shows a toast. Both ASCII
        // and full-width commas are refused.
        if (data.contains(label)) {
            ToastUtils.showShortToast(context, "标签不能重复");
        } else if (label.contains(",")) {
            ToastUtils.showShortToast(context, "标签不能含有,");
        } else if (label.contains("，")) {
            ToastUtils.showShortToast(context, "标签不能含有，");
        } else if (data.size() >= mMax) {
            ToastUtils.showShortToast(context, "标签达到上限");
        } else {
            add(label);
        }
    }

    public void addAllLabel(List<String> labelList) {
        // For example, with a limit of 10 and 8 labels there is room for 2. The input a, a, b,
        // "c,d", e filters to a, b, e, which is 3, so nothing is added.
        int maxSize = mMax - getCount();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < labelList.size(); i++) {
            String tag = labelList.get(i);
            if (!StringUtils.isEmpty(tag) && !data.contains(tag) && !list.contains(tag) && !tag.contains(",") && !tag.contains("，")) {
                list.add(tag);
            }
        }
        if (maxSize < list.size()) {
            ToastUtils.showShortToast(context, "标签达到上限");
            return;
        }
        addAll(list);
    }

    public List<String> getData() {
        // Returns the adapter's own list, not a copy, so edits made through it are not followed by
        // notifyDataSetChanged.
        return data;
    }

    @Override
    public String getItem(int position) {
        // A position past the end gives null instead of reaching the base lookup.
        if (position >= data.size()) return null;
        return super.getItem(position);
    }

}
