/*
 * Backs a list of text labels. Each stored label is drawn by the base quick adapter. While fewer
 * than the maximum exist, one extra trailing cell shows a read-only input box that acts as an add
 * slot. getCount, getItemViewType and getItem agree on that extra cell, and getView inflates it
 * separately. convert wires each label cell so a tap removes it. Callers add labels through
 * addLabel, which enforces uniqueness, a comma ban and the cap, and they learn of taps on the add
 * slot through OnClikLable.
 */
package com.sylarel.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.lib.base.utils.ToastUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class MainProductsLabelsAdapter extends QuickAdapter<String> {

    /**
     * Default cap, used both for how many labels addLabel accepts and, through getCount, for how
     * many cells are shown.
     */
    private static final int MAX_COUNT = 10;
    private int mMax = MAX_COUNT;
    /**
     * Character limit applied by LengthFilter to both the label text and the add-slot input box.
     */
    private int mMaxTvLength = 20;
    private OnClikLable mOnClikLable;

    private String mNotAddContent;
    private int TYPE_NORMAL = 0;//正常的item类型
    private int TYPE_EMPTY = 1;//最后添加的item类型
    public int index = -1;
    private String mHint;

    private int type = -1;
    private BackAdapterType backAdapterType;
    EditText editText;

    @ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
    public interface BackAdapterType {
        void backType(int type);
    }

    @ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
    public interface OnClikLable {
        void backItemLable(int position);
    }

    /**
     * The hint is shown in the add slot's empty input box.
     */
    public MainProductsLabelsAdapter(Context context, String hint) {
        super(context, R.layout.item_label_red);
        mHint = hint;
    }

    public void setmOnClikLable(OnClikLable mOnClikLable) {
        this.mOnClikLable = mOnClikLable;
    }

    public void setBackAdapterType(BackAdapterType backAdapterType, int type) {
        this.backAdapterType = backAdapterType;
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Changing the cap alters getCount and the view types, so the list is refreshed at once.
     */
    public void setMaxCount(int maxCount, int maxTvLength) {
        mMax = maxCount;
        mMaxTvLength = maxTvLength;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final String item) {
        TextView tv = helper.getView(android.R.id.text1);
        tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxTvLength)});
        tv.setText(item);
        // Tapping any label cell deletes the label at the helper's position.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(helper.getPosition());
            }
        });
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = this.getItemViewType(position);
        if (type == TYPE_NORMAL) {
            return super.getView(position, convertView, parent);
        } else if (type == TYPE_EMPTY) {
            // Reuses convertView when one is offered; ListView only passes back a view of the same
            // type because getViewTypeCount reports two types.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_label_empty, parent, false);
            }
            editText = view.findViewById(android.R.id.edit);

            editText.setHint(mHint);
            // The box cannot take focus, so a tap never opens the keyboard here; the tap is only
            // reported through mOnClikLable together with the slot position.
            editText.setFocusable(false);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxTvLength)});
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setOnClickListener(v -> {
                if (mOnClikLable != null)
                    mOnClikLable.backItemLable(position);
            });
            return view;
        } else {
            return super.getView(position, convertView, parent);
        }
    }


    /**
     * Rejects, in order, empty text, a label already present, text with an ASCII or full-width
     * comma, and any add once the cap is reached. Each rejection except the empty one shows a
     * short toast. Example with cap 10 and three labels: "red" is added, and a second "red" is
     * refused as a duplicate.
     */
    public void addLabel(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (data.contains(content)) {
            ToastUtils.showShortToast(context, "标签不能重复");
            return;
        }
        if (content.contains(",")) {
            ToastUtils.showShortToast(context, "标签不能含有,");
            return;
        }
        if (content.contains("，")) {
            ToastUtils.showShortToast(context, "标签不能含有，");
            return;
        }
        if (data.size() >= mMax) {
            ToastUtils.showShortToast(context, "标签达到上限");
            return;
        }
        add(content);
    }

    public String getNotAddContent() {
        return mNotAddContent;
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public String getItem(int position) {
        if (position >= data.size()) {
            return null;
        }
        return super.getItem(position);
    }

    /**
     * Reports two types, normal and add slot; ListView needs this count to exceed every value
     * getItemViewType returns so it can recycle each kind separately.
     */
    @Override
    public int getViewTypeCount() {
        //Item类型的数量
        return TYPE_EMPTY + 1;
    }

    /**
     * An add slot exists only below the cap, and it is always the last cell. With cap 10 and 3
     * labels there are 4 cells and position 3 is TYPE_EMPTY; with 10 labels all 10 cells are
     * normal.
     */
    @Override
    public int getItemViewType(int position) {
        //根据position返回相应的Item类型
        if (data.size() < mMax) {
            if ((position == (getCount() - 1))) {
                return TYPE_EMPTY;
            }

            return TYPE_NORMAL;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Returns one more than the label count, clipped to the cap: with 9 labels and cap 10 the
     * count is 10, and the last cell is the add slot.
     */
    @Override
    public int getCount() {
        return Math.min(mMax, super.getCount() + 1);
    }
}
