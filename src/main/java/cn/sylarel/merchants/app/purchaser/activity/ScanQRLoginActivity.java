/*
 * Confirms or cancels a web login for the session id passed in the `identify` extra. The string
 * `scanLoginState` decides what the main button does. In "wait_login" a tap asks the presenter to
 * confirm; in "confirm_timeout" it posts `ScanQrLoginEvent` and closes the screen. The presenter's
 * reply arrives in `showPConfirmLoginSuccess`, which sets the new state, updates the tip and
 * buttons, and finishes the screen on success or cancel.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.event.ScanQrLoginEvent;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrLoginResponse;
import cn.sylarel.merchants.app.purchaser.presenter.ScanQRLoginContract;
import cn.sylarel.merchants.app.purchaser.presenter.ScanQRLoginPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ScanQRLoginActivity extends BaseActivity<ScanQRLoginPresenter> implements ScanQRLoginContract.View {
    public ScanQRLoginActivity() {
    }

    protected ScanQRLoginPresenter initPresenter() {
        return new ScanQRLoginPresenter();
    }

    protected int getLayoutResId() {
        return R.layout.activity_scan_qr_login;
    }
    private TextView scanQrLoginTip, scanQrLoginScanLogin, scanQrLoginCancelLogin;
    /**
     * `mIdentify` comes from the extras. The state starts at "wait_login" and changes only in
     * `showPConfirmLoginSuccess`.
     */
    private String mIdentify, scanLoginState = "wait_login";

    protected void assignViews() {
        scanQrLoginTip = findViewById(R.id.scan_qr_login_tip);
        scanQrLoginScanLogin = findViewById(R.id.scan_qr_login_scan_login);
        scanQrLoginCancelLogin = findViewById(R.id.scan_qr_login_cancel_login);
    }

    protected void doAction() {
    }

    protected void registerListeners() {
        RxView.clicks(scanQrLoginScanLogin).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Taps within one second of an accepted tap are dropped by `throttleFirst`. In the
                // "confirm_success" or "cancel_success" states a tap does nothing.
                if (scanLoginState.equals("wait_login")) {
                    // With an empty identify, no confirm request is sent.
                    if (!TextUtils.isEmpty(mIdentify)) {
                        mPresenter.getPConfirmLogin(mIdentify, "confirm");
                    }
                } else if (scanLoginState.equals("confirm_timeout")) {
                    EventBus.getDefault().post(new ScanQrLoginEvent());
                    finish();
                }
            }
        });
        RxView.clicks(scanQrLoginCancelLogin).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Sends "cancel" with whatever `mIdentify` holds, whatever the current state.
                mPresenter.getPConfirmLogin(mIdentify, "cancel");
            }
        });
    }

    protected void getExtras(Bundle bundle) {
        // An absent extra becomes "", which blocks the confirm request above.
        mIdentify = bundle.getString("identify", "");
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    public void showPConfirmLoginSuccess(ScanQrLoginResponse scanQrLoginResponse) {
        String result = scanQrLoginResponse.getResult();
        // A result string not listed here leaves the state and views unchanged.
        switch (result) {
            case "confirm_success":
                scanLoginState = "confirm_success";
                scanQrLoginTip.setText(getResources().getString(R.string.login_confirmation_of_yicaibao_web_version));
                scanQrLoginScanLogin.setText(getResources().getString(R.string.confirm_login));
                scanQrLoginScanLogin.setVisibility(View.VISIBLE);
                scanQrLoginCancelLogin.setVisibility(View.VISIBLE);
                ToastUtils.showShortToast(mContext, "登录成功");
                finish();
                break;
            case "confirm_timeout":
                // After a timeout the main button becomes the rescan action and the cancel button
                // is hidden. The next tap takes the "confirm_timeout" branch of the click handler.
                scanLoginState = "confirm_timeout";
                scanQrLoginTip.setText(getResources().getString(R.string.login_has_timed_out_please_scan_the_code_again));
                scanQrLoginScanLogin.setText(getResources().getString(R.string.rescan_code));
                scanQrLoginScanLogin.setVisibility(View.VISIBLE);
                scanQrLoginCancelLogin.setVisibility(View.GONE);
                break;
            case "cancel_success":
                scanLoginState = "cancel_success";
                // Posts the same event as the rescan path before closing.
                EventBus.getDefault().post(new ScanQrLoginEvent());
                finish();
                break;
        }
    }

    public void showPConfirmLoginFail() {

    }
}
