/*
 * Shows a dialog where a merchant enters an SMS verification code, then submits that code together
 * with a mask id. newInstance puts the mask id and phone number into the fragment arguments, and
 * onCreate reads them back. onViewCreated shows the phone number through
 * CommonUtil.hideMiddlePhoneNumber and requests a code at once if a number is present. It also
 * wires throttled resend, cancel and confirm buttons. Both requests build params, call ApiService,
 * pass through HttpResultFunc and add their subscription to one shared CompositeSubscription,
 * which onDestroy unsubscribes. A successful commit notifies the optional listener and dismisses
 * the dialog.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.CountDownTimerButton;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.http.ApiService;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class AuthenticationInformationDialog extends DialogFragment {

    /**
     * Argument keys shared by newInstance and onCreate; both sides must use the same constant or
     * the values read back as null.
     */
    private static final String KEY_TYPE_PHONE_NUMBER = "KEY_TYPE_PHONE_NUMBER";
    private static final String KEY_TYPE_MASK_ID = "KEY_TYPE_MASK_ID";
    /**
     * Holds every request subscription so onDestroy can cancel them together; in RxJava 1,
     * anything added after unsubscribe is unsubscribed immediately.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Both views are assigned in onViewCreated and are null before it runs.
     */
    private EditText authenticationInformationCode;
    private CountDownTimerButton authenticationInformationGetSmsCode;

    /**
     * Read from the arguments in onCreate; both stay null when the dialog was created without
     * arguments.
     */
    private String mPhoneNumber;
    private String maskId;

    /**
     * Values go into the arguments Bundle rather than fields, so the framework restores them when
     * it recreates the fragment.
     */
    public static AuthenticationInformationDialog newInstance(String maskId, String phoneNumber) {
        AuthenticationInformationDialog dialog = new AuthenticationInformationDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE_MASK_ID, maskId);
        args.putString(KEY_TYPE_PHONE_NUMBER, phoneNumber);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Not stored in the arguments, so a system-recreated dialog has a null listener and a
     * successful commit only dismisses.
     */
    private OnMerchantCommitListener mOnMerchantCommitListener;

    public void setOnMerchantCommitListener(OnMerchantCommitListener listener) {
        mOnMerchantCommitListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog title area; the look comes from OrderDialogStyle.
        this.setStyle(STYLE_NO_TITLE, R.style.OrderDialogStyle);
        if (null != getArguments()) {
            maskId = getArguments().getString(KEY_TYPE_MASK_ID);
            mPhoneNumber = getArguments().getString(KEY_TYPE_PHONE_NUMBER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the DialogFragment attaches the returned view to its own
        // window.
        View view = inflater.inflate(R.layout.dialog_authentication_information, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        authenticationInformationCode = view.findViewById(R.id.authentication_information_code);
        authenticationInformationGetSmsCode = view.findViewById(R.id.authentication_information_get_sms_code);
        TextView authenticationInformationSmsPhone = view.findViewById(R.id.authentication_information_sms_phone);
        Button authenticationInformationCancel = view.findViewById(R.id.authentication_information_cancel);
        Button authenticationInformationConfirm = view.findViewById(R.id.authentication_information_confirm);

        authenticationInformationSmsPhone.setText(getString(R.string.verification_code_sent_to_phone_number, CommonUtil.hideMiddlePhoneNumber(mPhoneNumber)));
        // With an empty number no request is sent, no countdown starts, and the resend button also
        // does nothing.
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            //自动获取验证码
            getVerifyCode(mPhoneNumber);
        }
        //重新获取验证码
        RxView.clicks(authenticationInformationGetSmsCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // throttleFirst lets through only the first tap in each one-second window,
                        // so two taps 300 ms apart send one request.
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        if (!TextUtils.isEmpty(mPhoneNumber)) {
                            getVerifyCode(mPhoneNumber);
                        }
                    }
                });
        //取消
        RxView.clicks(authenticationInformationCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Dismissing leads to onDestroy, which cancels any request still in
                        // flight.
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        dismiss();
                    }
                });
        //商家信息提交
        RxView.clicks(authenticationInformationConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        // An empty result shows the toast and sends nothing; any other text is
                        // sent as the code.
                        String code = StringUtils.trimString(authenticationInformationCode.getText());
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showShortToast(getActivity(), "请输入验证码");
                            return;
                        }
                        getMerchantCommit(code);
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    private void getVerifyCode(String phoneNumber) {
        Map<String, Object> params = new HashMap<>();
        // The country code from AccountManager goes with the phone number so the server can
        // address the SMS.
        params.put("countryCode", AccountManager.getInstance().getInternationalCode());
        params.put("phone", phoneNumber);
        params.put("type", "20");
        // composeParams combines the method name and these fields into the map that ApiService
        // sends.
        Map<String, Object> mapParams = ParamsManager.composeParams("mtop.app.getVerificationCode", params);
        Subscription subscription = HttpClientManager.getInstance().
                getApiService(ApiService.class).
                getVerifyCode(mapParams)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object s) {
                        // The countdown starts only after a successful response, so a failed
                        // request leaves the button ready for another try.
                        authenticationInformationGetSmsCode.startCountDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go only to BaseSubscriber's handling; the dialog stays open and
                        // no countdown starts.
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 商家信息提交
     */
    private void getMerchantCommit(String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("verifyCode", verifyCode);
        // The mask id from the arguments ties this submit to the record the dialog was opened for.
        params.put("maskId", maskId);
        Map<String, Object> mapParams = ParamsManager.composeParams("mtop.shop.merchant.commit", params);
        Subscription subscription = HttpClientManager.getInstance().
                getApiService(ApiService.class).
                getMerchantCommit(mapParams)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object s) {
                        // The listener is optional, so success without one just closes the dialog.
                        if (mOnMerchantCommitListener != null) {
                            mOnMerchantCommitListener.OnMerchantCommit();
                        }
                        // Dismissing after the callback lets the caller react while the dialog
                        // still exists.
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog stays open, so the user can correct the code and
                        // confirm again.
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Each request must pass through here; otherwise its callback could reach views after
     * onDestroy.
     */
    protected void addSubscribe(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Stops the button's timer so it does not keep ticking after the dialog is gone.
        authenticationInformationGetSmsCode.stopCountDown();
        // Unsubscribing happens only when at least one request was registered.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
    public interface OnMerchantCommitListener {
        void OnMerchantCommit();
    }
}
