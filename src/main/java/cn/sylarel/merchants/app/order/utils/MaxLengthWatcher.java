/*
 * Caps an EditText by a weighted length in which characters below 128 count 1 and all others count
 * 2. An InputFilter trims or rejects input and shows a toast when the cap is hit. The watcher part
 * only relays each finished text to an optional AfterTextChanged callback. It receives text events
 * only after the caller registers it on the field, because the constructors only install the
 * filter.
 */
package cn.sylarel.merchants.app.order.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.sylarel.lib.base.utils.ToastUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class MaxLengthWatcher implements TextWatcher {
    private Context mContext;
    private EditText editText = null;
    private AfterTextChanged afterTextChanged;

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface AfterTextChanged {
        void res(String resule);
    }

    /**
     * Installs the filter without a callback, so afterTextChanged does nothing; setFilters
     * replaces any filters already on the field.
     */
    public MaxLengthWatcher(Context context, int maxCount, EditText editText) {
        this.mContext = context;
        this.editText = editText;
        this.editText.setFilters(new InputFilter[]{new MaxTextInputFilter(this.mContext, maxCount)});
    }

    public MaxLengthWatcher(Context context, int maxCount, EditText editText, AfterTextChanged afterTextChanged) {
        this.mContext = context;
        this.editText = editText;
        this.afterTextChanged = afterTextChanged;
        this.editText.setFilters(new InputFilter[]{new MaxTextInputFilter(this.mContext, maxCount)});
    }


    @Override
    public void afterTextChanged(Editable editable) {
        if (afterTextChanged != null) {
            afterTextChanged.res(editable.toString());
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String editable = editText.getText().toString();
        getLength(editable);
    }

    /**
     * Counts each character in the range Α to ￥ as 2 and any other as 1; for example "a中" gives 3.
     */
    public int getLength(String editable) {
        int length = 0;
        for (int i = 0; i < editable.length(); i++) {
            String tem = editable.substring(i, i + 1);
            if (tem.matches("[Α-￥]")) {// GBK格式下,长度为2
                length += 2;
            } else {
                length += 1;
            }
        }
        return length;
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public class MaxTextInputFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextInputFilter(Context context, int max) {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int dindex = 0;
            int count = 0;
            // Chars in the replaced range dstart to dend are not counted. The loop stops as soon
            // as the count passes the limit.
            while (count <= mMaxLength && dindex < dest.length()) {
                if (dindex >= dstart && dindex < dend) {
                    dindex++;
                    continue;
                }
                char c = dest.charAt(dindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            // The kept text alone is already over the limit, so the whole insertion is refused.
            if (count > mMaxLength) {
                ToastUtils.showShortToast(mContext, "最多输入" + mMaxLength + "个字符");
                return "";
            }
            int sindex = 0;
            // Adds the inserted characters one at a time until the total passes the limit.
            while (count <= mMaxLength && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            if (count > mMaxLength) {
                // The last character read pushed the total over, so it is dropped; with limit 5,
                // kept text "abc" (3) and insertion "中文", the count reaches 5 and then 7, so only
                // "中" is kept.
                sindex--;
                ToastUtils.showShortToast(mContext, "最多输入" + mMaxLength + "个字符");
            }
            // Returns the prefix that fits, which is the whole source when the limit was never
            // passed.
            return source.subSequence(0, sindex);
        }

    }
}
