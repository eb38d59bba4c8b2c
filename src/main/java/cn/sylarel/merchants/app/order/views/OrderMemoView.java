/*
 * An editable memo field with a completion button that shows only while the field has focus.
 * Tapping the field focuses it, and focus changes show or hide the button. Tapping the button
 * hides the keyboard, drops focus and passes the current text to OnMemoSaveClickListener.
 * setOrderMemo fills the field without calling the listener.
 */
package cn.sylarel.merchants.app.order.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.R;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderMemoView extends FrameLayout {

    private TextView mTvOrderMemoTitle;
    private TextView mTvOrderMemoComplete;
    private EditText mEtOrderMemo;

    private OnMemoSaveClickListener mOnMemoSaveClickListener;

    public OrderMemoView(Context context) {
        this(context, null);
    }

    public OrderMemoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderMemoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_order_memo, this);
        mTvOrderMemoTitle = findViewById(R.id.tv_order_memo_title);
        mTvOrderMemoComplete = findViewById(R.id.tv_order_memo_complete);
        mEtOrderMemo = findViewById(R.id.et_order_memo);
        /*防止获取焦点*/
        mEtOrderMemo.clearFocus();
        // The button starts hidden to match the unfocused field; from here on the focus listener
        // keeps the two in step.
        mTvOrderMemoComplete.setVisibility(GONE);
        mEtOrderMemo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is requested only when the field lacks it, so repeated taps do not go
                // through the focus change again.
                if (!mEtOrderMemo.hasFocus()) {
                    mEtOrderMemo.requestFocus();
                }
            }
        });
        mEtOrderMemo.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvOrderMemoComplete.setVisibility(VISIBLE);
                } else {
                    mTvOrderMemoComplete.setVisibility(GONE);
                }
            }
        });
        mTvOrderMemoComplete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("点击了完成");
                // The keyboard is hidden while the field still has focus, since in touch mode no
                // view holds focus after clearFocus. Clearing focus then hides the button through
                // the focus listener. The text is read afterwards and is sent even if it is empty
                // or unchanged.
                hideSoftInput();
                mEtOrderMemo.clearFocus();
                if (mOnMemoSaveClickListener != null) {
                    mOnMemoSaveClickListener.onMemoSaveClick(mEtOrderMemo.getText().toString());
                }
            }
        });
    }


    /**
     * Hides the keyboard only when the context is an Activity and some view holds focus, because
     * the window token comes from that focused view; otherwise nothing happens. Any exception is
     * printed and dropped, so the save that follows still runs.
     */
    private void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getContext() instanceof Activity) {
                View currentFocus = ((Activity) getContext()).getCurrentFocus();
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the text only; the save listener is not called.
     */
    public void setOrderMemo(String memo) {
        mEtOrderMemo.setText(memo);
    }

    /**
     * The listener may be null; completing the memo then only hides the keyboard and clears focus.
     */
    public void setOnMemoSaveClickListener(OnMemoSaveClickListener onMemoSaveClickListener) {
        this.mOnMemoSaveClickListener = onMemoSaveClickListener;
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnMemoSaveClickListener {
        void onMemoSaveClick(String memo);
    }
}
