/*
 * Dialog where the user types an amount in yuan to validate a settlement account. The constructor
 * only stores the title, account id and a times value shown in the tip. onCreate sets up the
 * window and wires the throttled close and save buttons. Save converts the amount to fen and calls
 * getChinaumsUserValidate. That method builds the request for the
 * "mtop.account.chinaums.user.validate" method, unwraps the result with HttpResultFunc and runs it
 * on IO schedulers. Success closes the dialog, and API errors are shown as toasts while the dialog
 * stays open.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.text.DecimalDigitsInputFilter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.UserValidateResponse;
import cn.sylarel.merchants.app.store.uitls.PriceUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AuthenticationResultQrCodeDialog extends Dialog {
    private Context mContext;
    private String title;
    private String settleAcctId;
    /**
     * Inserted into the tip string resource as its format argument.
     */
    private String times;

    public AuthenticationResultQrCodeDialog(@NonNull Context context, String title, String settleAcctId,
            String times) {
        super(context, R.style.BottomDialog);
        this.mContext = context;
        this.title = title;
        this.settleAcctId = settleAcctId;
        this.times = times;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature only works before content is set, so the window is configured ahead of
        // super.onCreate and setContentView.
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_result_qr_code_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        TextView authenticationResultQrCodeTitle = findViewById(R.id.authentication_result_qr_code_title);
        final EditText authenticationResultQrCodePrice = findViewById(R.id.authentication_result_qr_code_price);
        TextView authenticationResultQrCodeTip = findViewById(R.id.authentication_result_qr_code_tip);
        final TextView authenticationResultQrCodeClose = findViewById(R.id.authentication_result_qr_code_close);
        TextView authenticationResultQrCodePreservation = findViewById(R.id.authentication_result_qr_code_preservation);
        authenticationResultQrCodeTitle.setText(title);
        // Input is capped at 11 characters, with the decimal filter applied as well.
        authenticationResultQrCodePrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11),
                new DecimalDigitsInputFilter()});
        authenticationResultQrCodeTip.setText(mContext.getString(R.string.authentication_result_qr_code_tip, times));
        RxView.clicks(authenticationResultQrCodeClose).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismiss();
                    }
                });
        RxView.clicks(authenticationResultQrCodePreservation).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String priceStr = StringUtils.trimString(authenticationResultQrCodePrice.getText());
                        // Blank input becomes "0.00", which is sent as 0 fen. Example: "12.34" is
                        // multiplied by 100 to give 1234, and the long cast drops any fractional
                        // remainder.
                        priceStr = TextUtils.isEmpty(priceStr) ? "0.00" : priceStr;
                        // yuan to fen
                        getChinaumsUserValidate(settleAcctId, (long) PriceUtils.multiply(Double.parseDouble(priceStr), 100));
                    }
                });
    }


    /**
     * Sends the account id and amount in fen. The composed map wraps them under the API method
     * name before ApiService receives it.
     */
    private void getChinaumsUserValidate(String settleId, long price) {
        Map<String, Object> params = new HashMap<>();
        params.put("settleAcctId", settleId);
        params.put("payAmount", price);
        Map<String, Object> composedParams = ParamsManager.composeParams("mtop.account.chinaums.user.validate", params);
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .getChinaumsUserValidate(composedParams)
                .flatMap(new HttpResultFunc<UserValidateResponse>())
                .compose(SchedulersCompat.<UserValidateResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<UserValidateResponse>() {
                    @Override
                    public void onNext(UserValidateResponse userValidateResponse) {
                        // The response can arrive after the user has already closed the dialog, so
                        // it dismisses only while still showing.
                        if (isShowing()) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not ApiException go to BaseSubscriber's default
                        // handling.
                        if (!(e instanceof ApiException)) {
                            super.onError(e);
                            return;
                        }
                        ApiException exception = (ApiException) e;
                        String subMsg = exception.getResult().getMessage();
                        // This one server message is matched verbatim and replaced with a hint.
                        // Its limit of 1000 fen equals 10 yuan, which is the 0~10 range the toast
                        // shows.
                        if (subMsg.equals("打款金额不正确，值必须为 1000 以内的正整数（单位：分）")) {
                            ToastUtils.showLongToast(mContext, "请输入0~10之间的金额");
                        } else {
                            // Any other API message is shown unchanged, and the dialog stays open
                            // for another attempt.
                            ToastUtils.showLongToast(mContext, subMsg);
                        }
                    }
                });
    }

}
