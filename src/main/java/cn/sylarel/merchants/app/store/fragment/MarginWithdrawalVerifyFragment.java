/*
 * A dialog that collects an SMS verification code and then submits a deposit withdrawal to the
 * bank card passed in. newInstance packs the country code, phone, bank card and amount into
 * arguments, and onCreate reads them back into fields. Once the view exists, a code is requested
 * at once; each successful request starts a 60-second countdown on the resend text. Confirm sends
 * the card details, amount and typed code; success opens the result screen and closes both the
 * dialog and its host activity. Both requests go into one CompositeSubscription, which is cleared
 * in onDestroy.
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
public class MarginWithdrawalVerifyFragment extends DialogFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back;
     * BANKINFO below is used the same way.
     */
    private static final String PHONE = "phone";
    private static final String PRICE = "price";
    private static final String COUNTRYCODE = "countryCode";

    private TextView mTvDepositVerifyPhone;
    private EditText mEtDepositVerifyCode;
    private TextView mTvDepositVerify;
    private Button mBtnCancel;
    private Button mBtnConfirm;

    /**
     * Holds both the code request and the withdrawal request, so onDestroy can unsubscribe
     * whichever is still running.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private String mPhone;
    private BankInfo mBankInfo;
    /**
     * Sent unchanged as the "amount" parameter of the withdrawal; the code does no unit
     * conversion.
     */
    private long mPrice;
    private static final String BANKINFO = "bankInfo";
    /**
     * Length of the resend countdown in seconds; initTimer multiplies it by 1000, giving 60000 ms.
     */
    private static final int MAX_COUNT = 60;
    private CountDownTimer mCountDownTimer;
    private String mCountryCode;
    private static final String DEFAULT_FORMAT = "%dS";

    public MarginWithdrawalVerifyFragment() {
    }

    /**
     * Values are passed through the arguments bundle rather than fields, so the framework can
     * restore them when it recreates the fragment.
     */
    public static MarginWithdrawalVerifyFragment newInstance(String countryCode,
                                                             String phone,
                                                             BankInfo bankInfo,
                                                             long price) {
        Bundle bundle = new Bundle();
        bundle.putString(COUNTRYCODE, countryCode);
        bundle.putString(PHONE, phone);
        bundle.putParcelable(BANKINFO, bankInfo);
        bundle.putLong(PRICE, price);
        MarginWithdrawalVerifyFragment fragment = new MarginWithdrawalVerifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built in onCreateDialog, which is why it is
        // called here.
        setStyle(STYLE_NO_TITLE, R.style.OrderDialogStyle);
        Bundle arguments = getArguments();
        // Without arguments every field stays null or 0, and later requests send those values.
        if (arguments != null) {
            mPhone = arguments.getString(PHONE);
            mBankInfo = arguments.getParcelable(BANKINFO);
            mPrice = arguments.getLong(PRICE);
            mCountryCode = arguments.getString(COUNTRYCODE);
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
        // The first code is requested automatically as soon as the dialog appears, without a tap
        // on the resend text.
        getVerifyCode();
    }

    /**
     * Turning off the resend text before the request stops repeated taps from sending duplicate
     * requests. It is turned back on only by onError or by the countdown finishing. The "type"
     * parameter is always 6.
     */
    private void getVerifyCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("countryCode", mCountryCode);
        params.put("phone", mPhone);
        params.put("type", 6);
        mTvDepositVerify.setEnabled(false);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.app.getVerificationCode", params);
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        // The raw response is flat-mapped through HttpResultFunc and moved onto the schedulers
        // from applyIoSchedulers before the subscriber gets it.
        mCompositeSubscription.add(apiService.getVerifyCode(paramsMap)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // The countdown starts only when the server accepts the request, so the
                        // resend text stays disabled until the timer ends.
                        startTimer();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure no timer runs, so the text is re-enabled here to allow
                        // another try at once.
                        mTvDepositVerify.setEnabled(true);
                    }
                })
        );
    }


    private void submit() {
        // Disabling confirm first stops a second tap from submitting the same withdrawal twice
        // while the first is pending.
        mBtnConfirm.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("userCardId", mBankInfo.getId());
        params.put("bankId", mBankInfo.getBankId());
        params.put("bankCardNo", mBankInfo.getBankNo());
        params.put("bankAcctName", mBankInfo.getAcctName());
        params.put("amount", mPrice);
        // The typed code is sent as is, even when empty; the code does not check it.
        params.put("verificationCode", mEtDepositVerifyCode.getText().toString());
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.account.submitDepositWithdrawals", params);
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        mCompositeSubscription.add(apiService.submitDepositWithdrawals(paramsMap)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.<DepositResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<DepositResult>() {
                    @Override
                    public void onNext(DepositResult result) {
                        // On success the result is shown in a new activity, then the dialog is
                        // dismissed and the host activity finished, so the user cannot go back to
                        // this form.
                        DepositResultActivity.start(getActivity(), result);
                        dismiss();
                        getActivity().finish();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Confirm is re-enabled on completion as well as on error, so it is usable
                        // again whichever way the request ends.
                        mBtnConfirm.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBtnConfirm.setEnabled(true);
                    }
                })
        );

    }

    private void initTimer() {
        // Counts down 60000 ms in 1000 ms steps, updating the resend text every second.
        mCountDownTimer = new CountDownTimer(MAX_COUNT * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are cut to whole seconds; for example, 42700 becomes
                // 42 and is shown as "42S".
                mTvDepositVerify.setText(String.format(DEFAULT_FORMAT, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the text is clickable again and shows the same label
                // that stopTimer sets.
                mTvDepositVerify.setEnabled(true);
                mTvDepositVerify.setText("重新发送");
            }
        };
    }

    private void startTimer() {
        // The timer is built once and reused; calling start on an existing timer restarts it from
        // the full 60 seconds.
        if (mCountDownTimer == null) {
            initTimer();
        }
        mCountDownTimer.start();
    }

    private void stopTimer() {
        // The null check covers a view destroyed before any code request succeeded. The label is
        // reset either way.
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
        // Back presses and taps outside do not close the dialog; only the cancel button or a
        // successful submit does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The countdown is cancelled before the views go away, so later ticks do not write to a
        // detached TextView.
        stopTimer();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing drops any request still in flight, so its callbacks no longer touch this
        // fragment's views after it is destroyed.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
