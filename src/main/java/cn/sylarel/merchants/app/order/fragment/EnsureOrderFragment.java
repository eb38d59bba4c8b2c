/*
 * A title-less dialog confirms receipt of an order, with an optional SMS verification step. Before
 * showing it, callers set the order id and type. onViewCreated reads type, so it decides which
 * path runs. When type is 1, the user's mobile is fetched and shown, the countdown starts and a
 * code is requested; confirm then needs a non-empty code. Any other type hides the code area,
 * swaps in plain confirmation text and confirms with no code. A successful confirmation posts list
 * and detail refresh events, opens OrderEvaluteActivity for the same order and dismisses. Request
 * subscriptions live in one CompositeSubscription released in onDestroy, and the EventBus
 * registration spans onViewCreated to onDestroyView.
 */
package cn.sylarel.merchants.app.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.event.SmsEvent;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.CountDownTimerButton;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.OrderEvaluteActivity;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.model.response.OrderPhone;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 确定收货
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class EnsureOrderFragment extends DialogFragment {
    /**
     * Every request subscription is collected here through addSubscribe, so all of them are
     * dropped together in onDestroy.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private ApiService mApiService;
    private EditText mEditText;
    private CountDownTimerButton mGetSmsCode;
    private TextView mTextView;
    private String orderId;
    private String orderFrom;
    private LinearLayout llEdit;
    /**
     * 1 selects the SMS-code path; it has to be set through setType before the view is created,
     * because onViewCreated branches on it.
     */
    private int type = 0;
    /**
     * Null until getVerificationPhone succeeds; getVerificationCode sends this value as the phone
     * parameter.
     */
    private String orderPhone;
    /**
     * Tracks whether the code countdown is running; checkSmsType reads it to choose the button
     * state.
     */
    private boolean counting = false;
    private TextView tvTitle;

    public static EnsureOrderFragment newInstance() {
        Bundle args = new Bundle();

        EnsureOrderFragment fragment = new EnsureOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OrderDialogStyle);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_buyer_ensure, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    protected void addSubscribe(Subscription subscription) {
        this.mCompositeSubscription.add(subscription);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so each view creation registers once and
        // onSmsEnd receives events only while the view exists.
        EventBus.getDefault().register(this);
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        mEditText = (EditText) view.findViewById(R.id.et_register_smsverify);
        mGetSmsCode = (CountDownTimerButton) view.findViewById(R.id.get_sms_code);
        llEdit = (LinearLayout) view.findViewById(R.id.ll_edit);
        tvTitle=(TextView)view.findViewById(R.id.tv_title);
        mGetSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown starts before the request goes out; if the request fails,
                // getVerificationFailed stops it again.
                mGetSmsCode.startCountDown();
                counting = true;

                getVerificationCode();
            }
        });

        mTextView = (TextView) view.findViewById(R.id.tv_smsphone);
        // Starts with the buyer's stored phone; on the type 1 path the fetched mobile replaces it,
        // and otherwise the else branch replaces it straight away.
        mTextView.setText(AccountManager.getInstance().getBuyerInfo().getPhone());
        if (type == 1) {
            // This fetch chains on to the code request: its onNext starts the countdown and calls
            // getVerificationCode with no user tap.
            getVerificationPhone();
            llEdit.setVisibility(View.VISIBLE);
        } else {
            llEdit.setVisibility(View.GONE);
            TextView textView = (TextView) view.findViewById(R.id.btn_confirm);
            textView.setText("确认收货");
            tvTitle.setText("确认收到货了吗？");
            mTextView.setText("请确认已收到货且验收无误，以防不必要的损失");
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the code path an empty field shows a toast and the dialog stays open; other
                // types confirm with an empty code.
                if (type == 1) {
                    String content = mEditText.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShortToast(getActivity(), "请输入验证码");

                    } else {
                        ensureOrder(orderId, content, type);
                    }
                } else {
                    ensureOrder(orderId, "", type);
                }
            }
        });
    }

    public void setOnEnsureOrderClickListener(OnEnsureOrderClickListener onEnsureOrderClickListener) {
    }


    /**
     * Builds the confirmReceipt parameters from type. Type 1 with code "1234" sends bizOrderId,
     * verifyCode "1234" and isConfirm 1. Type 0 sends only bizOrderId and isConfirm 0.
     */
    public void ensureOrder(final String orderSN, String code, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", orderSN);
        if (type == 1) {
            params.put("verifyCode", code);
        }
        params.put("isConfirm", type);
        Map<String, Object> paramsin = ParamsManager.composeParams("mtop.deal.buyer.confirmReceipt", params, "2.0");
        addSubscribe(mApiService.ensureOrder(paramsin).flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        // Both refresh events go out before the evaluation screen opens for the
                        // same order id, and only then does the dialog close.
                        EventBus.getDefault().post(new RefreshOrderListEvent());
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                        OrderEvaluteActivity.start(getActivity(),orderSN);
                        dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure handling is left to BaseSubscriber; the dialog stays open so the
                        // user can try again.
                        super.onError(e);
                    }
                }));
    }

    public void getVerificationPhone() {
        Map<String, Object> params = new HashMap<>();
        // Sends no business parameters; the reply carries the mobile number used for the code
        // request.
        Map<String, Object> paramsin = ParamsManager.composeParams("mtop.user.getUserBaseInfo", params);
        addSubscribe(mApiService.getVerificationPhone(paramsin)
                .compose(SchedulersCompat.<OrderPhone>applyIoSchedulers())
                .flatMap(new HttpResultFunc<OrderPhone>())
                .subscribe(new BaseSubscriber<OrderPhone>() {

                    @Override
                    public void onNext(OrderPhone orderPhone) {
                        // Stored before getVerificationCode runs, which reads it as the phone
                        // parameter.
                        EnsureOrderFragment.this.orderPhone = orderPhone.getMobile();
                        mTextView.setText("验证码发送至手机号：" + orderPhone.getMobile());
                        mGetSmsCode.startCountDown();
                        counting = true;
                        getVerificationCode();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup stops the countdown, so the button does not keep
                        // counting for a code that was never requested.
                        getVerificationFailed();
                        super.onError(e);
                    }
                }));
    }

    public void getVerificationCode() {
        Map<String, Object> params = new HashMap<>();
        // Country code comes from the buyer info and phone from orderPhone; "type" is sent as the
        // literal "7".
        params.put("countryCode", AccountManager.getInstance().getBuyerInfo().getCountryCode());
        params.put("phone", orderPhone);
        params.put("type", "7");
        Map<String, Object> paramsin = ParamsManager.composeParams("mtop.app.getVerificationCode", params);
        addSubscribe(mApiService.getVerificationCode(paramsin)
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onError(Throwable e) {
                        getVerificationFailed();
                        super.onError(e);
                    }

                    // Success needs no handling; the countdown that is already running stays as it
                    // is.
                    @Override
                    public void onNext(Object o) {

                    }
                }));
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnEnsureOrderClickListener {

        void onEnsureOrderClick();
    }

    /**
     * orderSN becomes the bizOrderId that ensureOrder sends; orderStatus is kept in orderFrom.
     */
    public void setOrderId(String orderSN, String orderStatus) {
        this.orderId = orderSN;
        this.orderFrom = orderStatus;

    }

    public void setType(int type) {
        this.type = type;
    }

    public void getVerificationFailed() {
        // Stops the countdown and clears counting together, so a later checkSmsType shows the
        // ready state.
        mGetSmsCode.stopCountDown();
        counting = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsEnd(SmsEvent event) {
        counting = false;
        checkSmsType();
    }

    private void checkSmsType() {
        if (counting) {
            mGetSmsCode.cantCount();
        } else {
            if (!counting) {
                mGetSmsCode.readyCount();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown stops and the EventBus registration ends with the view, matching the
        // register in onViewCreated.
        mGetSmsCode.stopCountDown();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
