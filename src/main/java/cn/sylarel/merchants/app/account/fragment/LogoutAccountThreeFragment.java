/*
 * Runs the SMS-verification step of account closing. A code is requested through the presenter
 * when the page first opens, again whenever the hidden page is shown, and on each tap of the code
 * button. The presenter reports back through showVeriCodeByLogoutUserOrShop, which starts the
 * countdown, or showVeriCodeFail, which stops it. Confirm hides the keyboard and requires a
 * non-empty trimmed code. It then asks the presenter to close the account, using the reason text
 * and position held in static fields of LogoutAccountActivity. A successful response is handed to
 * the host activity as step 3.
 */
package cn.sylarel.merchants.app.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.CountDownTimerButton;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.activity.LogoutAccountActivity;
import cn.sylarel.merchants.app.account.model.response.LogoutUserResponse;
import cn.sylarel.merchants.app.account.presenter.LogoutAccountThreeContract;
import cn.sylarel.merchants.app.account.presenter.LogoutAccountThreePresenter;
import cn.sylarel.merchants.app.account.utils.OnSelectedClickListener;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 注销用户-手机验证码类
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LogoutAccountThreeFragment extends BaseFragment<LogoutAccountThreePresenter>
        implements LogoutAccountThreeContract.View {
    // 验证码
    private EditText fragmentLogoutAccountThreeVerificationCode;
    // 验证码按钮
    private CountDownTimerButton fragmentLogoutAccountThreeSmsCode;
    // 确定
    private TextView fragmentLogoutAccountThreeDetermine;

    @Override
    protected LogoutAccountThreePresenter initPresenter() {
        // Supplies the presenter that performs both the code request and the closing request for
        // this view's contract.
        return new LogoutAccountThreePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_logout_account_three;
    }

    @Override
    protected void assignViews(View view) {
        fragmentLogoutAccountThreeVerificationCode = view.findViewById(R.id.fragment_logout_account_three_verification_code);
        fragmentLogoutAccountThreeSmsCode = view.findViewById(R.id.fragment_logout_account_three_sms_code);
        fragmentLogoutAccountThreeDetermine = view.findViewById(R.id.fragment_logout_account_three_determine);
    }

    @Override
    protected void registerListeners() {
        // 获取验证码
        fragmentLogoutAccountThreeSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual resend. The countdown starts only after the presenter reports success,
                // not on the tap itself.
                mPresenter.getVeriCodeByLogoutUserOrShop();
            }
        });
        // 确定
        fragmentLogoutAccountThreeDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the keyboard helper against a fragment that is no longer attached to an
                // activity.
                if (mActivity != null) {
                    KeyboardUtils.hideSoftInputMethod(mActivity);
                }
                String veriCode = fragmentLogoutAccountThreeVerificationCode.getText().toString().trim();
                // 验证码为空，则弹toast提示
                if (TextUtils.isEmpty(veriCode)) {
                    ToastUtils.showShortToast(mActivity, "请填写验证码");
                } else {
                    // The reason and position come from static fields on LogoutAccountActivity
                    // rather than from this fragment. They must have been set before this step, or
                    // the request carries whatever those fields hold.
                    mPresenter.getLogoutUser(LogoutAccountActivity.otherReasonString,
                            LogoutAccountActivity.reasonCheckPosition, veriCode);
                }
            }
        });
    }

    @Override
    protected void doAction() {
        // 进入页面，发送验证码
        mPresenter.getVeriCodeByLogoutUserOrShop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires when the fragment switches from hidden to shown, so returning to this step sends a
        // fresh code. The null check skips the request if no presenter exists.
        if (mPresenter != null && !hidden) {
            mPresenter.getVeriCodeByLogoutUserOrShop();
        }
    }

    @Override
    public void showVeriCodeByLogoutUserOrShop() {
        // Countdown and toast are tied to the presenter's success callback, so a failed send
        // leaves the button usable.
        fragmentLogoutAccountThreeSmsCode.startCountDown();
        ToastUtils.showShortToast(mActivity, "验证码发送成功");
    }

    @Override
    public void showVeriCodeFail() {
        // Stopping the countdown on failure lets the user request a code again straight away.
        fragmentLogoutAccountThreeSmsCode.stopCountDown();
    }

    @Override
    public void showLogoutUser(LogoutUserResponse response) {
        // Step 3 plus the server response is forwarded to the host; without
        // OnSelectedClickListener the result is dropped.
        if (getActivity() instanceof OnSelectedClickListener) {
            ((OnSelectedClickListener) getActivity()).onItemClick(3, response);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the running timer before the view is torn down, so the timer does not keep
        // updating a button that is gone.
        fragmentLogoutAccountThreeSmsCode.stopCountDown();
        super.onDestroyView();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // This page does not subscribe to EventBus.
        return false;
    }
}
