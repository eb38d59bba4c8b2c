/*
 * Shows a list of string labels followed by one input row where the user types a new label, up to
 * a configurable limit. getCount and getItemViewType together decide whether that extra input row
 * exists: while there are fewer labels than mMax, the last position is the input row, and
 * otherwise every row is a label. Label rows are bound by convert through QuickAdapter, and
 * tapping one removes it. The input row is built in getView, checks the text on the keyboard's
 * Done action before calling add, and records unconfirmed text in mNotAddContent for
 * getNotAddContent.
 */
package cn.sylarel.merchants.lib.base.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.lib.base.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("lib.base")
public class BrandLabelsAdapter extends QuickAdapter<String> {
    private static final int MAX_COUNT = 10;
    private String mHint;
    private int mMax = MAX_COUNT;
    /**
     * Maximum characters per label, applied as a LengthFilter both to shown labels and to the
     * input field.
     */
    private int mMaxTvLength = 20;
    /**
     * These two values must stay within 0 to getViewTypeCount() - 1, as ListView requires of view
     * types.
     */
    private int TYPE_NORMAL = 0;
    private int TYPE_EMPTY = 1;
    /**
     * Trimmed text now in the input row that has not been added as a label, refreshed by the
     * TextWatcher on every edit.
     */
    private String mNotAddContent;

    public BrandLabelsAdapter(Context context, String hint) {
        super(context, R.layout.item_label_red);
        this.mHint = hint;
    }

    /**
     * Lowering tvNum below the current label count hides labels: with 12 labels and tvNum 10,
     * getCount gives 10 and the last two never show.
     */
    public void setMaxCount(int tvNum, int maxTvLength) {
        this.mMax = tvNum;
        this.mMaxTvLength = maxTvLength;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseAdapterHelper baseAdapterHelper, String s) {
        TextView textView = (TextView) baseAdapterHelper.getView(android.R.id.text1);
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxTvLength)});
        textView.setText(s);
        baseAdapterHelper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position so the tap removes whichever label the
                // recycled row now shows.
                remove(baseAdapterHelper.getPosition());
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            return super.getView(position, convertView, parent);
        } else if (getItemViewType(position) == TYPE_EMPTY) {
            // Captured before inflation so the TextWatcher is attached only once per EditText,
            // since watchers added on every reuse would pile up.
            final boolean isNew = convertView == null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_label_empty, parent, false);

            }
            final EditText editText = (EditText) convertView.findViewById(android.R.id.edit);
            editText.setHint(mHint);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxTvLength)});
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (!TextUtils.isEmpty(mNotAddContent)) {
                            mNotAddContent = "";
                        }
                        String s = editText.getText().toString().trim();
                        // The checks run in order (empty, duplicate, ASCII comma, full-width
                        // comma, then the count limit), and only the first failure is reported.
                        if (TextUtils.isEmpty(s)) {
                            ToastUtils.showShortToast(context, "标签不能为空");
                        } else if (data.contains(s)) {
                            ToastUtils.showShortToast(context, "标签不能重复");
                        } else if (s.contains(",")) {
                            ToastUtils.showShortToast(context, "标签不能含有,");
                        } else if (s.contains("，")) {
                            ToastUtils.showShortToast(context, "标签不能含有，");
                        } else if (data.size() >= mMax) {
                            ToastUtils.showShortToast(context, "标签达到上限");
                        } else {
                            add(s);
                        }
                    }
                    // Returning false lets the EditText still run its default handling for the
                    // action.
                    return false;
                }
            });
            if (isNew) editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mNotAddContent = s.toString().trim();

                }
            });
            return convertView;
        }
        return super.getView(position, convertView, parent);
    }

    public String getNotAddContent() {
        return mNotAddContent;
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public String getItem(int position) {
        // The input row sits at index data.size(), so it has no item and yields null.
        if (position >= data.size()) return null;
        return super.getItem(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With mMax 10, three labels give getCount 4 and position 3 is the input row, while ten
        // labels give getCount 10 and every position is a label.
        if (data.size() < mMax) {
            if (position == getCount() - 1) {
                return TYPE_EMPTY;
            } else {
                return TYPE_NORMAL;
            }
        }
        return TYPE_NORMAL;
    }


    @Override
    public int getCount() {
        // Adds one slot for the input row but never exceeds mMax, so the input row disappears once
        // the list is full.
        return Math.min(mMax, super.getCount() + 1);
    }
}
