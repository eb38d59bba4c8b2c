/*
 * Shows a no-title dialog where the user picks a reason for ignoring something from a group of
 * radio buttons, with a text box used only for the rb_reason_6 option. Confirm passes one reason
 * string to the registered listener and then dismisses; cancel only dismisses. The listener must
 * be set through setOnIgnoreClickListener, because newInstance stores only an empty argument
 * bundle. The subscription set is released in onDestroy.
 */
package cn.sylarel.merchants.app.opportunity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.widgets.FlowRadioGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class IgnoreDialogFragment extends DialogFragment {
    private FlowRadioGroup mLlCloseReasons;
    private EditText mEditText;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private OnIgnoreClickListener mOnIgnoreClickListener;

    public static IgnoreDialogFragment newInstance() {
        Bundle args = new Bundle();
        IgnoreDialogFragment fragment = new IgnoreDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnIgnoreClickListener(OnIgnoreClickListener onIgnoreClickListener) {
        mOnIgnoreClickListener = onIgnoreClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ignore, container, false);
    }

    @Override
    public void onDestroy() {
        // Unsubscribes only when the set holds subscriptions, so a dialog that never added any
        // skips the call.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLlCloseReasons = view.findViewById(R.id.ll_close_reasons);
        mEditText = view.findViewById(android.R.id.edit);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The free-text option sends the typed text, falling back to a fixed default label
                // when the box is empty. For example, confirming with nothing typed sends that
                // default.
                if (mLlCloseReasons.getCheckedRadioButtonId() == R.id.rb_reason_6) {
                    String text = mEditText.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        text = "其它";
                    }
                    if (mOnIgnoreClickListener != null) {
                        mOnIgnoreClickListener.onIgnoreClick(text);
                    }
                    dismiss();
                } else {
                    // Any other option sends the checked button's own text, so the reason string
                    // is whatever the layout shows on that button.
                    RadioButton checkedRb = mLlCloseReasons.findViewById(mLlCloseReasons.getCheckedRadioButtonId());
                    if (mOnIgnoreClickListener != null) {
                        mOnIgnoreClickListener.onIgnoreClick(checkedRb.getText().toString());
                    }
                    dismiss();
                }
            }
        });
        // The first reason is preselected before the listener below is attached, so this initial
        // selection does not pass through it. The text box's state when the dialog opens therefore
        // comes from the layout.
        mLlCloseReasons.check(R.id.rb_reason_1);
        mLlCloseReasons.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
                // Enables and focuses the text box only while the free-text option is checked.
                // Switching away disables it and drops focus, but its text is kept.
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

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public interface OnIgnoreClickListener {
        void onIgnoreClick(String reason);
    }
}
