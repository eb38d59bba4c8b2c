/*
 * Collects why the user wants to close the account, as the first step of the flow. A radio group
 * of nine choices sets reasonCheckPosition (0 to 8, or -1 for none) and shows only the matching
 * extra control: a change-phone entry for choices 0 and 1, and a free-text box for choice 8. The
 * next-step button checks that state, builds the reason text through getLogoutAccountReason, and
 * passes step 1, the position and the text to the host activity. The host must implement
 * OnSelectedClickListener to receive the step. No presenter, arguments or startup action are used.
 */
package cn.sylarel.merchants.app.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.activity.ChangePhoneReadyActivity;
import cn.sylarel.merchants.app.account.utils.OnSelectedClickListener;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 注销用户-原因填写类
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LogoutAccountOneFragment extends BaseFragment {
    // 选中的原因
    private int reasonCheckPosition = -1;
    /**
     * Single-choice group; its checked id is the only thing that moves reasonCheckPosition away
     * from -1.
     */
    private RadioGroup logoutAccountOneRadio;
    /**
     * Change-phone entry shown only for choice 0.
     */
    private TextView logoutAccountOneGoReplaceNumberOne;
    /**
     * Change-phone entry shown only for choice 1; it opens the same screen as the first entry.
     */
    private TextView logoutAccountOneGoReplaceNumberTwo;
    /**
     * Free-text reason, shown only for choice 8 and read only when choice 8 is active.
     */
    private EditText logoutAccountOneInputReason;
    private TextView logoutAccountOneNextStep;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_logout_account_one;
    }

    @Override
    protected void assignViews(View view) {
        // registerListeners dereferences every one of these fields, so the views must be bound
        // here before listeners are attached.
        logoutAccountOneRadio = view.findViewById(R.id.logout_account_one_radio);
        logoutAccountOneGoReplaceNumberOne = view.findViewById(R.id.logout_account_one_go_replace_number_one);
        logoutAccountOneGoReplaceNumberTwo = view.findViewById(R.id.logout_account_one_go_replace_number_two);
        logoutAccountOneInputReason = view.findViewById(R.id.logout_account_one_input_reason);
        logoutAccountOneNextStep = view.findViewById(R.id.logout_account_one_next_step);
    }

    @Override
    protected void registerListeners() {
        // 根据选中的原因，切换更换手机号入口和原因输入框的显示
        logoutAccountOneRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // 需要更换未停用的手机号
                if (i == R.id.logout_account_one_radio_one) {
                    // Radio ids map in order to positions 0 to 8. For example, radio_four gives
                    // position 3, which getLogoutAccountReason turns into its fixed reason text.
                    reasonCheckPosition = 0;
                    logoutAccountOneGoReplaceNumberOne.setVisibility(View.VISIBLE);
                    logoutAccountOneGoReplaceNumberTwo.setVisibility(View.INVISIBLE);
                    // GONE removes the input box from the layout. The two entries use INVISIBLE,
                    // which keeps their space reserved so the rows do not shift between choices.
                    logoutAccountOneInputReason.setVisibility(View.GONE);
                } else if (i == R.id.logout_account_one_radio_two) {
                    reasonCheckPosition = 1;
                    logoutAccountOneGoReplaceNumberOne.setVisibility(View.INVISIBLE);
                    logoutAccountOneGoReplaceNumberTwo.setVisibility(View.VISIBLE);
                    logoutAccountOneInputReason.setVisibility(View.GONE);
                } else if (i == R.id.logout_account_one_radio_three) {
                    reasonCheckPosition = 2;
                    logoutAccountOneGoReplaceNumberOne.setVisibility(View.INVISIBLE);
                    logoutAccountOneGoReplaceNumberTwo.setVisibility(View.INVISIBLE);
                    logoutAccountOneInputReason.setVisibility(View.GONE);
                } else if (i == R.id.logout_account_one_radio_four) {
                    reasonCheckPosition = 3;
                    logoutAccountOneGoReplaceNumberOne.setVisibility(View.INVISIBLE);
                    logoutAccountOneGoReplaceNumberTwo.setVisibility(View.INVISIBLE);
                    logoutAccountOneInputReason.setVisibility(View.GONE);
                } else if (i == R.id.logout_account_one_radio_five) {
                    reasonCheckPosition = 4;
                    logoutAccountOneGoReplaceNumberOne.setVisibility(View.INVISIBLE);
                    logoutAccountOneGoReplaceNumberTwo.setVisibility(View.INVISIBLE);
                    logoutAccountOneInputReason.setVisibility(View.GONE);
                } else if (i == R.id.logout_account_one_radio_six) {
                    reasonCheckPosition = 5;
                    logoutAccountOneGoReplaceNumberOne.setVisibility(View.INVISIBLE);
                    logoutAccountOneGoReplaceNumberTwo.setVisibility(View.INVISIBLE);
                    logoutAccountOneInputReason.setVisibility(View.GONE);
                } else if (i == R.id.logout_account_one_radio_seven) {
                    reasonCheckPosition = 6;
                    logoutAccountOneGoReplaceNumberOne.setVisibility(View.INVISIBLE);
                    logoutAccountOneGoReplaceNumberTwo.setVisibility(View.INVISIBLE);
                    logoutAccountOneInputReason.setVisibility(View.GONE);
                } else if (i == R.id.logout_account_one_radio_eight) {
                    reasonCheckPosition = 7;
                    logoutAccountOneGoReplaceNumberOne.setVisibility(View.INVISIBLE);
                    logoutAccountOneGoReplaceNumberTwo.setVisibility(View.INVISIBLE);
                    logoutAccountOneInputReason.setVisibility(View.GONE);
                } else if (i == R.id.logout_account_one_radio_nine) {
                    reasonCheckPosition = 8;
                    logoutAccountOneGoReplaceNumberOne.setVisibility(View.INVISIBLE);
                    logoutAccountOneGoReplaceNumberTwo.setVisibility(View.INVISIBLE);
                    // Only choice 8 reveals the text box. Text typed here stays in the box after
                    // switching away but is ignored for positions 0 to 7.
                    logoutAccountOneInputReason.setVisibility(View.VISIBLE);
                } else {
                    // Any other id, including -1 which RadioGroup reports when the selection is
                    // cleared, resets the state to "nothing chosen" and hides all extra controls.
                    reasonCheckPosition = -1;
                    logoutAccountOneGoReplaceNumberOne.setVisibility(View.INVISIBLE);
                    logoutAccountOneGoReplaceNumberTwo.setVisibility(View.INVISIBLE);
                    logoutAccountOneInputReason.setVisibility(View.GONE);
                }
            }
        });
        // 更换手机号
        logoutAccountOneGoReplaceNumberOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the change-phone flow from the hosting activity. This fragment stays in
                // place underneath it.
                ChangePhoneReadyActivity.start(mActivity);
            }
        });
        // 更换手机号
        logoutAccountOneGoReplaceNumberTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePhoneReadyActivity.start(mActivity);
            }
        });
        // 下一步，校验选中和输入的原因
        logoutAccountOneNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未选择原因，则弹toast提示
                if (reasonCheckPosition == -1) {
                    // -1 means no radio button is checked yet, so the step cannot advance.
                    ToastUtils.showShortToast(mActivity, "请选择离开原因");
                } else if (reasonCheckPosition == 8 && TextUtils.isEmpty(getLogoutAccountReason())) {
                    // 选中其他，但未输入原因，则弹toast提示
                    ToastUtils.showShortToast(mActivity, "请填写离开原因");
                } else {
                    // If the host activity does not implement OnSelectedClickListener, a valid
                    // choice does nothing. Step number 1 tells the host which page is reporting.
                    if (getActivity() instanceof OnSelectedClickListener) {
                        // 选中原因没问题，回调给页面进行下一步
                        ((OnSelectedClickListener) getActivity()).
                                onItemClick(1, reasonCheckPosition, getLogoutAccountReason());
                    }
                }
            }
        });
    }

    /**
     * 获取对应的注销用户原因
     */
    private String getLogoutAccountReason() {
        // Positions outside 0 to 8, including -1, fall through the switch and return this empty
        // string.
        String reason = "";
        switch (reasonCheckPosition) {
            case 0: reason = "需要更换绑定的手机号"; break;
            case 1: reason = "该手机号已不再使用"; break;
            case 2: reason = "存在多个义采宝账号/商铺"; break;
            case 3: reason = "没有想要的货源"; break;
            case 4: reason = "采购体验不友好"; break;
            case 5: reason = "商铺经营没有生意/接不到单子"; break;
            case 6: reason = "促销推送/短信骚扰"; break;
            case 7: reason = "交易安全/隐私顾虑"; break;
            // Only the free-text choice reads user input. For example, "  abc  " is returned as
            // "abc", so input made only of spaces counts as empty in the next-step check.
            case 8: reason = logoutAccountOneInputReason.getText().toString().trim(); break;
        }
        return reason;
    }

    /**
     * This step reads no arguments.
     */
    @Override
    protected void getExtras(Bundle bundle) {

    }

    /**
     * Nothing is loaded when the page opens; all work happens in the listeners.
     */
    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // This page does not subscribe to EventBus.
        return false;
    }

    @Override
    protected BasePresenter initPresenter() {
        // The page has no presenter because it makes no requests.
        return null;
    }
}
