/*
 * Screen for binding a device by serial number and verification code. A caller opens it through
 * start, which may pass a serial to prefill; getExtras reads it back and doAction puts it in the
 * field. Tapping confirm validates both fields and hands them to the presenter, whose callback
 * showDeviceState closes the screen. The back icon and the cancel text both just close it without
 * binding.
 */
package cn.sylarel.merchants.app.yiqicha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.presenter.BindDeviceContract;
import cn.sylarel.merchants.app.yiqicha.presenter.BindDevicePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 邦定设备
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class BindDeviceActivity extends BaseActivity<BindDevicePresenter> implements BindDeviceContract.View {
    /**
     * Intent extra key shared by start and getExtras; both must use the same key or the prefill is
     * lost.
     */
    private static final String SERIAL_NUMBER = "SERIAL_NUMBER";
    /**
     * 邦定设备返回
     */
    private ImageView scanQrBindingDeviceBack;
    /**
     * 设备序列号
     */
    private EditText bindDeviceSerialNumber;
    /**
     * 设备验证码
     */
    private EditText bindDeviceVerificationCode;
    /**
     * 取消邦定
     */
    private TextView bindDeviceCancel;

    /**
     * 确认邦定
     */
    private TextView bindDeviceDetermine;
    /**
     * Serial passed in by the caller; null when the extra is absent, in which case nothing is
     * prefilled.
     */
    private String serialNumber;

    public static void start(Context context, String serialNumber) {
        Intent starter = new Intent(context, BindDeviceActivity.class);
        starter.putExtra(SERIAL_NUMBER, serialNumber);
        context.startActivity(starter);
    }

    @Override
    protected BindDevicePresenter initPresenter() {
        return new BindDevicePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_device;
    }

    @Override
    protected void assignViews() {
        scanQrBindingDeviceBack = (ImageView) findViewById(R.id.binding_device_back);
        bindDeviceSerialNumber = (EditText) findViewById(R.id.bind_device_serial_number);
        bindDeviceVerificationCode = (EditText) findViewById(R.id.bind_device_verification_code);
        bindDeviceCancel = (TextView) findViewById(R.id.bind_device_cancel);
        bindDeviceDetermine = (TextView) findViewById(R.id.bind_device_determine);
    }

    @Override
    protected void registerListeners() {
        scanQrBindingDeviceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindDeviceCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindDeviceDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed and uppercased before checking, so " ab12 " is sent as
                // "AB12". This local shadows the field, which stays unchanged.
                String serialNumber = bindDeviceSerialNumber.getText().toString().trim().toUpperCase();
                String verifyCode = bindDeviceVerificationCode.getText().toString().trim().toUpperCase();
                // The serial is checked first, so when both fields are empty only the serial
                // warning is shown and no request is made.
                if (TextUtils.isEmpty(serialNumber)) {
                    ToastUtils.showShortToast(mContext, "设备序列号不能为空");
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showShortToast(mContext, "验证码不能为空");
                } else {
                    mPresenter.getDeviceBindState(serialNumber, verifyCode);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        serialNumber = bundle.getString(SERIAL_NUMBER);

    }

    @Override
    protected void doAction() {
        // Needs assignViews and getExtras to have run already, since it uses both the view field
        // and the passed serial.
        if (!TextUtils.isEmpty(serialNumber)) {
            bindDeviceSerialNumber.setText(serialNumber);
            // Moves the cursor to the end of the prefilled text, e.g. after the eighth character
            // for an eight-character serial.
            bindDeviceSerialNumber.setSelection(bindDeviceSerialNumber.getText().toString().length());
        }
    }

    /**
     * View callback from the presenter; it only closes this screen.
     */
    @Override
    public void showDeviceState() {
        finish();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
