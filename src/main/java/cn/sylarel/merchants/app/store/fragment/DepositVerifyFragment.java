/*
 * Dialog that confirms a withdrawal with an SMS verification code. As soon as its view is created,
 * it asks the server to send a code to the phone from the arguments. A 60-second countdown starts
 * on the resend label only after that request succeeds. Confirm submits the bank card fields, the
 * amount and the typed code. On success it opens the result screen, dismisses the dialog and
 * finishes the host activity. Every request subscription goes into one CompositeSubscription that
 * onDestroy unsubscribes, while the countdown is stopped in onDestroyView.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.DepositResultActivity;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BankInfo;
import cn.sylarel.merchants.app.store.model.response.DepositResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositVerifyFragment extends DialogFragment {

    private static final String PHONE = "phone";
    private static final String COUNTRYCODE = "countryCode";
    /**
     * Holds the code and withdrawal request subscriptions so onDestroy can cancel any still
     * pending.
     */
    private static final String BANKINFO = "bankInfo";    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private static final String PRICE = "price";
    private TextView mTvDepositVerifyPhone;
    private EditText mEtDepositVerifyCode;
    private Button mBtnCancel;
    private Button mBtnConfirm;
    private TextView mTvDepositVerify;
    /**
     * Countdown length in seconds before the code can be requested again.
     */
    private static final int MAX_COUNT = 60;
    private CountDownTimer mCountDownTimer;
    /**
     * Shows the remaining seconds, for example 45 becomes "45S".
     */
    private static final String DEFAULT_FORMAT = "%dS";
    private String mPhone;
    private BankInfo mBankInfo;
    private long mPrice;
    private String mCountryCode;

    /**
     * All values travel in the arguments; BankInfo must be Parcelable to fit in the Bundle.
     */
    public static DepositVerifyFragment newInstance(String countryCode, String phone, BankInfo bankInfo, long price) {
        Bundle args = new Bundle();
        args.putString(COUNTRYCODE, countryCode);
        args.putString(PHONE, phone);
        args.putParcelable(BANKINFO, bankInfo);
        args.putLong(PRICE, price);
        DepositVerifyFragment fragment = new DepositVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it is done here rather than in
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OrderDialogStyle);
        Bundle bundle = getArguments();
        // Without arguments, the strings and bank info stay null and the price stays 0.
        if (bundle != null) {
            mPhone = bundle.getString(PHONE);
            mBankInfo = (BankInfo) bundle.getParcelable(BANKINFO);
            mPrice = bundle.getLong(PRICE);
            mCountryCode = bundle.getString(COUNTRYCODE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_deposit_verify, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvDepositVerifyPhone = (TextView) view.findViewById(R.id.tv_deposit_verify_phone);
        mEtDepositVerifyCode = (EditText) view.findViewById(R.id.et_deposit_verify_code);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mTvDepositVerify = (TextView) view.findViewById(R.id.tv_deposit_verify);
        mTvDepositVerifyPhone.setText("验证码发送至手机号：" + mPhone);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        mTvDepositVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });
        // A code is requested as soon as the dialog appears, without a tap.
        getVerifyCode();
    }

    private void getVerifyCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("countryCode", mCountryCode);
        params.put("phone", mPhone);
        params.put("type", 6);
        // The resend label is disabled for the whole request. It is enabled again only by an error
        // or by the countdown finishing, so repeated taps cannot send a second code mid-flight.
        mTvDepositVerify.setEnabled(false);
        Map<String, Object> hashParams = ParamsManager.composeParams("mtop.app.getVerificationCode", params);
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        mCompositeSubscription.add(apiService.getVerifyCode(hashParams)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The countdown starts only once the server accepts the code request.
                        startTimer();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mTvDepositVerify.setEnabled(true);
                    }
                }));
    }

    private void submit() {
        // Confirm stays disabled until the request completes or fails, which blocks duplicate
        // withdrawal submissions.
        mBtnConfirm.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("userCardId", mBankInfo.getId());
        params.put("bankId", mBankInfo.getBankId());
        params.put("bankCardNo", mBankInfo.getBankNo());
        params.put("bankAcctName", mBankInfo.getAcctName());
        params.put("amount", mPrice);
        // The code is sent exactly as typed; an empty field is submitted as an empty string.
        params.put("verificationCode", mEtDepositVerifyCode.getText().toString());
        Map<String, Object> hashParams = ParamsManager.composeParams("mtop.account.submitWithdrawals", params);
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        mCompositeSubscription.add(apiService.submitWithdrawals(hashParams)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<DepositResult>() {
                    @Override
                    public void onNext(DepositResult depositResult) {
                        // The result screen is started before the dialog is dismissed and the host
                        // activity finished, so the user lands on the result.
                        DepositResultActivity.start(getActivity(), depositResult);
                        dismiss();
                        getActivity().finish();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Re-enables confirm after a stream finishes without error, matching the
                        // onError branch.
                        mBtnConfirm.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBtnConfirm.setEnabled(true);
                    }
                }));
    }

    private void initTimer() {
        // Total 60000 ms with a tick each second. Integer division gives whole seconds: a tick at
        // 59400 ms shows "59S".
        mCountDownTimer = new CountDownTimer(MAX_COUNT * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvDepositVerify.setText(String.format(DEFAULT_FORMAT, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // When time runs out, the label becomes tappable again and shows the resend text.
                mTvDepositVerify.setEnabled(true);
                mTvDepositVerify.setText("重新发送");
            }
        };
    }

    private void startTimer() {
        // The timer is built once and reused; starting it again restarts the full 60 seconds.
        if (mCountDownTimer == null) {
            initTimer();
        }
        mCountDownTimer.start();
    }

    /**
     * Cancels any countdown and puts the label back in its resend state, even if the timer never
     * started.
     */
    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mTvDepositVerify.setEnabled(true);
        mTvDepositVerify.setText("重新发送");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside touches cannot close the dialog, so it ends only through cancel
        // or a successful submit.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The timer is stopped before the views go away, so no tick writes to a destroyed label.
        stopTimer();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing drops any pending callbacks, so none run on a destroyed fragment.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
