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

import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.widgets.FlowRadioGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefuseRefundFragment extends DialogFragment {

    private FlowRadioGroup mLlCloseReasons;
    private EditText mEditText;
    private OnRefuseRefundClickListener mRefundClickListener;

    public static RefuseRefundFragment newInstance() {
        Bundle args = new Bundle();
        RefuseRefundFragment fragment = new RefuseRefundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setRefundClickListener(OnRefuseRefundClickListener listener) {
        mRefundClickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.OrderDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_defund_close, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLlCloseReasons = view.findViewById(R.id.ll_close_reasons);
        mEditText = view.findViewById(android.R.id.edit);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int checkedRadioButtonId = mLlCloseReasons.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.rb_reason_3) {
                    if (TextUtils.isEmpty(mEditText.getText())) {
                        ToastUtils.showShortToast(getActivity(), "请输入原因");
                        return;
                    } else {
                        if (mRefundClickListener != null) {
                            mRefundClickListener.onRefuseClick(mEditText.getText().toString());
                        }
                    }
                    dismiss();
                    return;
                }
                RadioButton checkedButton = mLlCloseReasons.findViewById(mLlCloseReasons.getCheckedRadioButtonId());

                if (mRefundClickListener != null) {
                    mRefundClickListener.onRefuseClick(checkedButton.getText().toString());
                }
                dismiss();
            }
        });
        mLlCloseReasons.check(R.id.rb_reason_1);
        mLlCloseReasons.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_reason_3) {
                    mEditText.setEnabled(true);
                    mEditText.requestFocus();
                } else {
                    mEditText.setEnabled(false);
                    mEditText.clearFocus();
                }
            }
        });
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnRefuseRefundClickListener {

        void onRefuseClick(String closeReason);
    }
}
