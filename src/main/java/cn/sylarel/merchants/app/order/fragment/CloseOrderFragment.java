/*
 * A title-less dialog lets the user pick a reason for closing an order from a FlowRadioGroup and
 * hands the reason text to an OnCloseOrderClickListener. onViewCreated does all the wiring. It
 * preselects rb_reason_1 and enables the text field only while rb_reason_6 is checked. On confirm
 * it sends the label of the checked button, or for rb_reason_6 the typed text. Cancel just
 * dismisses. The listener comes from the setter and is optional, since every call to it is
 * null-checked.
 */
package cn.sylarel.merchants.app.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.widgets.FlowRadioGroup;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.subscriptions.CompositeSubscription;

/**
 * 关闭订单选择原因对话框
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class CloseOrderFragment extends DialogFragment {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Receives the reason as a plain string; left null, confirming still dismisses the dialog but
     * reports nothing.
     */
    private OnCloseOrderClickListener mOnCloseOrderClickListener;
    private FlowRadioGroup mLlCloseReasons;
    private EditText mEditText;

    public static CloseOrderFragment newInstance() {
        Bundle args = new Bundle();

        CloseOrderFragment fragment = new CloseOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is built; STYLE_NO_TITLE drops the
        // title bar and OrderDialogStyle supplies the theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OrderDialogStyle);

    }

    public void setOnCloseOrderClickListener(OnCloseOrderClickListener onCloseOrderClickListener) {
        mOnCloseOrderClickListener = onCloseOrderClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_close, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        // Only unsubscribes when something was added; otherwise the composite is left as is.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLlCloseReasons = (FlowRadioGroup) view.findViewById(R.id.ll_close_reasons);
        mEditText = (EditText) view.findViewById(android.R.id.edit);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rb_reason_6 is the free-text choice, so its reason comes from the EditText
                // instead of a button label.
                if (mLlCloseReasons.getCheckedRadioButtonId() == R.id.rb_reason_6) {
                    String content = mEditText.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        // An empty field falls back to the fixed text "其它", so this branch never
                        // reports an empty string.
                        content = "其它";
                    }
                    if (null != mOnCloseOrderClickListener) {
                        mOnCloseOrderClickListener.onCloseOrderClick(content);
                    }
                    dismiss();
                } else {
                    // The checked button's own label is the reason; with rb_reason_2 checked, that
                    // button's displayed text is what the listener gets.
                    RadioButton radioButton = (RadioButton) mLlCloseReasons.findViewById(mLlCloseReasons.getCheckedRadioButtonId());
                    if (null != mOnCloseOrderClickListener) {
                        mOnCloseOrderClickListener.onCloseOrderClick(radioButton.getText().toString());
                    }
                    dismiss();
                }
            }
        });
        // Checked before the listener is attached, so this preselection does not run the
        // enable/disable logic; the field's starting state comes from the layout.
        mLlCloseReasons.check(R.id.rb_reason_1);
        mLlCloseReasons.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
                Logger.d("当前选中checkedId:" + checkedId);
                // Leaving rb_reason_6 disables the field and clears focus, but keeps any typed
                // text; that text is ignored on confirm unless rb_reason_6 is checked again.
                if (checkedId == R.id.rb_reason_6) {
                    mEditText.setEnabled(true);
                    mEditText.requestFocus();
                } else {
                    mEditText.setEnabled(false);
                    mEditText.clearFocus();
                }
            }
        });
    }

    /**
     * Callback that receives either a radio button label or the typed free-text reason.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnCloseOrderClickListener {

        void onCloseOrderClick(String reas);
    }
}
