/*
 * Shows text labels followed by one trailing placeholder row while there are fewer than mMax
 * labels, and tapping a label row removes it. The placeholder's EditText cannot take focus.
 * Tapping it passes its position to OnClikLable, and the caller then supplies the text through
 * addLabel. getCount, getItemViewType and getItem all place the placeholder at position
 * data.size().
 */
package cn.sylarel.lib.base.adapter;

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
import cn.sylarel.lib.base.utils.ToastUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MainEnProductsLabelsAdapter extends QuickAdapter<String> {
    private static final int MAX_COUNT = 10;
    private int mMax = MAX_COUNT;
    /**
     * Applied as a length filter to both the label rows and the placeholder.
     */
    private int mMaxTvLength = 20;
    private int TYPE_NORMAL = 0;
    private int TYPE_EMPTY = 1;
    public int index = -1;
    EditText editText;
    private String mHint;
    private BackAdapterType backAdapterType;
    private int type = -1;
    /**
     * Receives the placeholder's position when it is tapped; with none set, taps do nothing.
     */
    private OnClikLable mOnClikLable;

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

    public MainEnProductsLabelsAdapter(Context context, String mHint) {
        super(context, R.layout.item_en_label_red);
        this.mHint = mHint;
    }

    public void setMaxCount(int max, int maxTvLength) {
        mMax = max;
        mMaxTvLength = maxTvLength;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        TextView tv = helper.getView(android.R.id.text1);
        // TextView applies its filters to setText too, so a label longer than mMaxTvLength is cut
        // when shown.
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
        int type = getItemViewType(position);
        if (type == TYPE_NORMAL) {
            return super.getView(position, convertView, parent);
        } else if (type == TYPE_EMPTY) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_label_empty, parent, false);
            }
            editText = convertView.findViewById(android.R.id.edit);
            editText.setHint(mHint);
            // Because the field is not focusable, a tap does not open the keyboard here and
            // reaches the click listener instead.
            editText.setFocusable(false);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxTvLength)});
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // The lambda captures this bind's position, which is data.size() for the placeholder.
            // It is replaced on every rebind, so it follows later changes in size.
            editText.setOnClickListener(view -> {
                if (mOnClikLable != null) {
                    mOnClikLable.backItemLable(position);
                }
            });
            return convertView;
        } else {
            return super.getView(position, convertView, parent);
        }

    }

    /**
     * The text is checked as given, without trimming. Checks stop at the first failure, each with
     * its own toast: already in data, ASCII comma, full-width comma, data already at mMax. Null or
     * empty text is ignored without a toast.
     */
    public void addLabel(String noteContent) {
        if (!TextUtils.isEmpty(noteContent)) {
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

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnClikLable {
        void backItemLable(int position);
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public String getItem(int position) {
        // The placeholder at position data.size() holds no label, so it maps to null.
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
        // For example, with mMax 10 and 4 labels, getCount is 5 and position 4 is the placeholder;
        // with 10 labels no placeholder is shown.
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
        // Never exceeds mMax, so the placeholder drops out once the labels fill every slot.
        return Math.min(mMax, super.getCount() + 1);
    }
}
