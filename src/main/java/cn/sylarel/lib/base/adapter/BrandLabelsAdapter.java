/*
 * Shows a list of text labels followed by one trailing input row while there are fewer than mMax
 * labels. Label rows come from the inherited QuickAdapter, and tapping one removes it. The input
 * row is built by hand in getView. It adds its trimmed text as a new label when the keyboard's
 * Done action fires, or when addLabel is called. Empty, duplicate, comma-containing or over-limit
 * text is refused with a toast instead. getCount, getItemViewType and getItem all place the input
 * row at position data.size(), so changing one of them means changing the others too. Each edit
 * also reports the configured type to a BackAdapterType listener and records the text in
 * mNotAddContent.
 */
package cn.sylarel.lib.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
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

import androidx.annotation.RequiresApi;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.utils.ToastUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BrandLabelsAdapter extends QuickAdapter<String> {
    /**
     * Default cap, used until setMaxCount replaces it; it bounds both the number of labels
     * accepted and getCount.
     */
    private static final int MAX_COUNT = 10;
    private int mMax = MAX_COUNT;
    private int mMaxTvLength = 20;
    /**
     * View type ids must stay between 0 and getViewTypeCount() - 1, here 0 and 1, because ListView
     * uses them to pick which recycled view to hand back.
     */
    private int TYPE_NORMAL = 0;
    private int TYPE_EMPTY = 1;
    /**
     * Position of the row that should take focus on its next bind; -1 means none, and only the
     * input row checks it.
     */
    public int index = -1;
    /**
     * Assigned by getView each time the input row is bound; addLabel reads it, so addLabel needs
     * that row to have been shown at least once.
     */
    EditText editText;
    private String mHint;
    private BackAdapterType backAdapterType;
    /**
     * Value passed to BackAdapterType.backType on every text change in the input row.
     */
    private int type = -1;

    public void setBackAdapterType(BackAdapterType backAdapterType, int type) {
        this.backAdapterType = backAdapterType;
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public BrandLabelsAdapter(Context context, String mHint) {
        super(context, R.layout.item_label_red);
        this.mHint = mHint;
    }

    /**
     * Takes effect on the next bind: notifyDataSetChanged makes getCount, the view types and the
     * length filters re-evaluate against the new limits.
     */
    public void setMaxCount(int max, int maxTvLength) {
        mMax = max;
        mMaxTvLength = maxTvLength;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        TextView tv = helper.getView(android.R.id.text1);
        // TextView applies its filters to setText as well, so with mMaxTvLength 20 a 25-character
        // label shows only its first 20 characters.
        tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxTvLength)});
        tv.setText(item);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // This local shadows the type field, which is why the text watcher below reaches the field
        // through BrandLabelsAdapter.this.type.
        int type = getItemViewType(position);
        if (type == TYPE_NORMAL) {
            return super.getView(position, convertView, parent);
        } else if (type == TYPE_EMPTY) {
            // A recycled input view already carries a TextWatcher, so one is attached only when
            // the view is freshly inflated. A second watcher would call backType and set
            // mNotAddContent twice per edit.
            final boolean isNew = convertView == null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_label_empty, parent, false);
            }
            editText = convertView.findViewById(android.R.id.edit);
            editText.setHint(mHint);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxTvLength)});
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Set on every bind; setOnEditorActionListener replaces the earlier listener, unlike
            // addTextChangedListener, which adds to a list.
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // The pending draft is cleared before validation, whether or not the text
                        // is then accepted.
                        if (!TextUtils.isEmpty(mNotAddContent)) {
                            mNotAddContent = "";
                        }
                        // Checks run in this order and stop at the first failure, each with its
                        // own toast: empty after trimming, already in data, ASCII comma,
                        // full-width comma, data already at mMax. For example, with mMax 10 and
                        // labels a and b, typing " c " adds c.
                        String noteContent = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(noteContent)) {
                            ToastUtils.showShortToast(context, "标签不能为空");
                        } else if (data.contains(noteContent)) {
                            ToastUtils.showShortToast(context, "标签不能重复");
                        } else if (noteContent.contains(",")) {
                            ToastUtils.showShortToast(context, "标签不能含有,");
                        } else if (noteContent.contains("，")) {
                            ToastUtils.showShortToast(context, "标签不能含有，");
                        } else if (data.size() >= mMax) {
                            ToastUtils.showShortToast(context, "标签达到上限");
                        } else {
                            add(noteContent);
                        }
                    }
                    // Returning false leaves Done to the default TextView handling, which for
                    // IME_ACTION_DONE normally closes the soft keyboard.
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
                    if (backAdapterType != null) {
                        backAdapterType.backType(BrandLabelsAdapter.this.type);
                    }
                    // Keeps the latest trimmed text so callers can read, through getNotAddContent,
                    // what was typed but not yet added.
                    mNotAddContent = s.toString().trim();
                }
            });

            // Only the row whose position was given to setIndex requests focus. For example,
            // setIndex(2) with two labels focuses the input row at position 2.
            if(index != -1 && index == position){
                editText.requestFocus();
            }
            return convertView;
        } else {
            return super.getView(position, convertView, parent);
        }

    }

    /**
     * Runs the same checks as the Done handler, except that empty text is ignored without a toast,
     * and mNotAddContent is left as it is.
     */
    public void addLabel(){
        String noteContent = editText.getText().toString().trim();
        if(!TextUtils.isEmpty(noteContent)){
            if (data.contains(noteContent)) {
                ToastUtils.showShortToast(context, "标签不能重复");
            } else if (noteContent.contains(",")) {
                ToastUtils.showShortToast(context, "标签不能含有,");
            } else if (noteContent.contains("，")) {
                ToastUtils.showShortToast(context, "标签不能含有，");
            } else if (data.size() >= mMax) {
                ToastUtils.showShortToast(context, "标签达到上限");
            } else {
                add(noteContent);
            }
        }

    }

    public String getNotAddContent() {
        return mNotAddContent;
    }

    private String mNotAddContent;

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface BackAdapterType {
        void backType(int type);
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public String getItem(int position) {
        // Position data.size() is the input row, which holds no label, so it maps to null.
        if (position >= data.size()) {
            return null;
        }
        return super.getItem(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With mMax 10 and 3 labels, getCount is 4 and position 3 is the input row; with 10 labels
        // every row is a label.
        if (data.size() < mMax) {
            if (position == getCount() - 1) {
                return TYPE_EMPTY;
            }
            return TYPE_NORMAL;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        // Capped at mMax, so once data.size() reaches mMax the extra input row is no longer
        // counted.
        return Math.min(mMax, super.getCount() + 1);
    }
}
