/*
 * Shows the fee detail for one auction item and lets the user act on it: copy the transfer
 * account, change the payment method or pay online. startActivity launches the screen with an item
 * id, getExtras stores it as auctionId, and each onStart asks the presenter for the detail. The
 * result arrives in showPoundageDetail, which fills every view, starts a countdown for unpaid fees
 * and saves payType, gray and orderId. The click handlers set up in registerListeners later read
 * those saved values. The countdown timer is recreated on each result and cancelled in onStop, so
 * at most one runs at a time.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.result.PoundageDetailResult;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiFeesDetailContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiFeesDetailPresenter;
import cn.sylarel.merchants.app.yiqipai.utils.GlideUtils;
import cn.sylarel.merchants.app.yiqipai.utils.TimeUtils;
import cn.sylarel.merchants.app.yiqipai.widget.PopupChangePayMethodHelper;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * Screen backed by YiQiPaiFeesDetailPresenter. The View callbacks showPoundageDetail,
 * refreshComplete and changePayTypeCallback receive the presenter's results, and the private
 * fields hold state that later clicks read.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiFeesDetailActivity extends BaseActivity<YiQiPaiFeesDetailPresenter> implements YiQiPaiFeesDetailContract.View {

    /**
     * Intent extra key under which startActivity puts the item id and getExtras reads it back.
     */
    private static final String AUCTION_ID_KEY = "itemId";
    private RelativeLayout rl_title;
    private ImageView iv_back;
    private TextView tv_Title;


    private LinearLayout llBrokerageFee;
    private PullToRefreshLayout pullToRefreshLayout;

    private LinearLayout llBrokerageFeeNumber;

    private TextView tvPayStatus;
    private TextView tvPayStatusDesc;
    private TextView tvPayTime;
    private LinearLayout llPayTimeShow;


    private ImageView ivTransactionPicture;
    private TextView tvTransactionName;
    private TextView tvFeesAmount;

    private TextView tvSoftwareServiceFee;
    private TextView tvSoftwareServiceFeeDesc;
    private TextView tvBrokerageFee;
    private TextView tvBrokerageFeeDesc;

    private TextView tvServiceFeeNumber;
    private TextView tvBrokerageFeeNumber;

    private TextView tvPaymentMethod;
    private TextView tvHowToPay;

    private LinearLayout llTransferAccount;
    private TextView tvReceiverBankUsername;
    private TextView tvReceiverBankAccount;
    private TextView tvReceiverBankName;
    private TextView tvReceiverContactNumber;

    private LinearLayout llPaymentAccount;
    private TextView tvPayerUsername;
    private TextView tvPayerCardNumber;
    private TextView tvPayerBankName;
    private TextView tvPayerBankAddress;

    private TextView tvCopyUsername;
    private TextView tvCopyAccount;
    private TextView tvCopyBankName;
    private TextView tvCopyContactNumber;

    private TextView tvUnpaidTip;
    private TextView tvTipLargeTransfer;
    private TextView tvTipOnlinePayment;

    /**
     * Item detail link copied from the last result.
     */
    private String link;
    /**
     * The running countdown for an unpaid fee, or null when none is active.
     */
    private CountDownTimer countDownTimer = null;

    private LinearLayout llBottomButton;
    private TextView tvChangePaymentMethod;
    private TextView tvPayFees;
    private TextView tvPayAmount;
    /**
     * Payment method code from the last result. It stays null until the first result arrives and
     * is handed to the change-payment popup.
     */
    String payType;
    /**
     * Value from the last result that is passed to the change-payment popup. It is 0 until the
     * first result arrives.
     */
    int gray;

    public static void startActivity(Context context, @NonNull String itemId) {
        Intent intent = new Intent(context, YiQiPaiFeesDetailActivity.class);
        // An empty id shows a toast and returns without launching, so the Intent built above is
        // dropped. A null id is not allowed and would throw at isEmpty.
        if (itemId.isEmpty()) {
            ToastUtils.showShortToast(context, "参数itemId为空");
            return;
        }
        intent.putExtra(AUCTION_ID_KEY, itemId);
        context.startActivity(intent);
    }

    @Override
    protected YiQiPaiFeesDetailPresenter initPresenter() {
        return new YiQiPaiFeesDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_fees_detail;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        // Registers this screen with the shared ActivityManager as soon as its views are bound.
        ActivityManager.getInstance().addActivity(this);
        rl_title = findViewById(R.id.rl_default_title);
        rl_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
        iv_back = findViewById(R.id.iv_back);
        tv_Title = findViewById(R.id.tv_title);
        tv_Title.setText(getResources().getString(R.string.fees_detail));

        llBrokerageFee = findViewById(R.id.ll_brokerage_fee);
        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_scroll_view);
        llBrokerageFeeNumber = findViewById(R.id.ll_brokerage_fee_number);

        tvPayStatus = findViewById(R.id.tv_pay_status);
        tvPayStatusDesc = findViewById(R.id.tv_pay_status_desc);

        ivTransactionPicture = findViewById(R.id.iv_transaction_picture);
        tvTransactionName = findViewById(R.id.tv_transaction_name);
        tvFeesAmount = findViewById(R.id.tv_fees_amount);

        tvSoftwareServiceFee = findViewById(R.id.tv_software_service_fee);
        tvSoftwareServiceFeeDesc = findViewById(R.id.tv_software_service_fee_desc);
        tvBrokerageFee = findViewById(R.id.tv_brokerage_fee);
        tvBrokerageFeeDesc = findViewById(R.id.tv_brokerage_fee_desc);

        tvServiceFeeNumber = findViewById(R.id.tv_service_fee_number);
        tvBrokerageFeeNumber = findViewById(R.id.tv_brokerage_fee_number);

        tvPaymentMethod = findViewById(R.id.tv_payment_method);
        tvHowToPay = findViewById(R.id.tv_how_to_pay);

        llTransferAccount = findViewById(R.id.ll_transfer_account);
        tvReceiverBankUsername = findViewById(R.id.tv_receiver_bank_username);
        tvReceiverBankAccount = findViewById(R.id.tv_receiver_bank_account);
        tvReceiverBankName = findViewById(R.id.tv_receiver_bank_name);
        tvReceiverContactNumber = findViewById(R.id.tv_receiver_contact_number);

        llPaymentAccount = findViewById(R.id.ll_payment_account);
        tvPayerUsername = findViewById(R.id.tv_payer_username);
        tvPayerCardNumber = findViewById(R.id.tv_payer_card_number);
        tvPayerBankName = findViewById(R.id.tv_payer_bank_name);
        tvPayerBankAddress = findViewById(R.id.tv_payer_bank_address);

        tvCopyUsername = findViewById(R.id.tv_copy_username);
        tvCopyAccount = findViewById(R.id.tv_copy_account);
        tvCopyBankName = findViewById(R.id.tv_copy_bank_name);
        tvCopyContactNumber = findViewById(R.id.tv_copy_contact_number);

        llPayTimeShow = findViewById(R.id.ll_pay_time);
        tvPayTime = findViewById(R.id.tv_pay_time);

        tvUnpaidTip = findViewById(R.id.tv_unpaid_tip);
        tvTipLargeTransfer = findViewById(R.id.tv_tip_large_transfer);
        tvTipOnlinePayment = findViewById(R.id.tv_tip_online_payment);

        llBottomButton = findViewById(R.id.ll_bottom_button);
        tvChangePaymentMethod = findViewById(R.id.tv_change_payment_method);
        tvPayFees = findViewById(R.id.tv_pay_fees);
        tvPayAmount = findViewById(R.id.tv_pay_amount);

    }

    @Override
    protected void registerListeners() {
        // Every click stream uses throttleFirst(500 ms), so extra taps within half a second of the
        // first are ignored. This stops, for example, two pay screens opening from a double tap.
        RxView.clicks(iv_back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> finish());

        RxView.clicks(tvHowToPay)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> Routers.open("https://help.example/how-to-pay.html", mContext));

        RxView.clicks(tvCopyUsername)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Copies the text currently shown in the receiver view, which
                    // showPoundageDetail fills. Before the first result this is whatever the
                    // layout holds. StringUtils.copyStr reports success or failure, and that picks
                    // the toast.
                    String val = tvReceiverBankUsername.getText().toString();
                    if (StringUtils.copyStr(mContext, val)) {
                        ToastUtils.showShortToast(mContext, "复制户名成功");
                    } else {
                        ToastUtils.showShortToast(mContext, "复制户名失败");
                    }
                });

        RxView.clicks(tvCopyAccount)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    String val = tvReceiverBankAccount.getText().toString();
                    if (StringUtils.copyStr(mContext, val)) {
                        ToastUtils.showShortToast(mContext, "复制账户成功");
                    } else {
                        ToastUtils.showShortToast(mContext, "复制账户失败");
                    }
                });

        RxView.clicks(tvCopyBankName)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    String val = tvReceiverBankName.getText().toString();
                    if (StringUtils.copyStr(mContext, val)) {
                        ToastUtils.showShortToast(mContext, "复制开户行成功");
                    } else {
                        ToastUtils.showShortToast(mContext, "复制开户行失败");
                    }
                });

        RxView.clicks(tvCopyContactNumber)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    String val = tvReceiverContactNumber.getText().toString();
                    if (StringUtils.copyStr(mContext, val)) {
                        ToastUtils.showShortToast(mContext, "复制联行号成功");
                    } else {
                        ToastUtils.showShortToast(mContext, "复制联行号失败");
                    }
                });



        RxView.clicks(ivTransactionPicture)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Opens the auction detail only once getExtras has supplied a non-empty
                    // auctionId.
                    if (!TextUtils.isEmpty(auctionId)) {
                        AuctionDetailActivity.startActivity(mContext, auctionId);
                    }
                });

        RxView.clicks(tvChangePaymentMethod)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // The popup is built on each click from the payType and gray of the latest
                    // result. When the user confirms a choice, the presenter is asked to change
                    // the type for this auctionId, and the outcome comes back through
                    // changePayTypeCallback.
                    PopupChangePayMethodHelper popupChangePayMethodHelper = new PopupChangePayMethodHelper(getWindow().getDecorView(),
                            mContext, payType, gray);
                    popupChangePayMethodHelper.setOnOkClickListener(selectedPayType -> mPresenter.changePayType(auctionId, selectedPayType));
                    popupChangePayMethodHelper.showPopupWindow();
                });

        RxView.clicks(tvPayFees)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // orderId holds the service number of the latest result and is still null if
                    // no result has arrived yet.
                    YiQiPaiPayActivity.start(this, orderId);
                });

        // The screen has no paging, so pull-up load-more only keeps the more-items flag false.
        // Pull-down refresh simply asks for the detail again.
        pullToRefreshLayout.setHasMoreItems(false);
        pullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore() {
                if (pullToRefreshLayout.isHasMoreItems()) {
                    pullToRefreshLayout.setHasMoreItems(false);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle data) {
        // Reads the id that startActivity stored under AUCTION_ID_KEY. It is used by requestData,
        // the picture click and payment-method changes.
        auctionId = data.getString(AUCTION_ID_KEY);
    }

    /**
     * Package-private, unlike the other fields, and assigned only in getExtras.
     */
    String auctionId;
    /**
     * Copied from the result's service number and used as the order id when opening the pay
     * screen.
     */
    private String orderId;


    private void requestData() {
        mPresenter.getPoundageDetail(auctionId);
    }


    /**
     * commissionType 为 0 表示未支付。
     * payType 支付方式(0:大额支付 1:保证金扣除 2:在线支付)
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showPoundageDetail(PoundageDetailResult result) {
        // Cancels any countdown left from an earlier result before a new one may be started.
        // Without this, a refresh or a payment change would leave two timers writing the same
        // label.
        cancelCountDownTime();
        // Only the exact string "0" counts as unpaid. Any other value, for example "1", takes the
        // paid branch.
        if (result.getCommissionType().equals("0")) { //未支付
            String payEndTime = result.getPoundageLimitTime();
            tvPayStatus.setText("未支付");
            tvPayStatusDesc.setVisibility(View.VISIBLE);
            llPayTimeShow.setVisibility(View.GONE);
            // The movement method lets the ClickableSpan in the tip text receive taps. Without it
            // the phone number would not react.
            tvUnpaidTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvUnpaidTip.setText(getUnpaidTips());
            llBottomButton.setVisibility(View.VISIBLE);
            // A payType other than "0", "1" or "2" matches no branch here, so the tip and pay
            // button keep whatever visibility they had before.
            if (result.getPayType().equals("0")) { //大额支付
                tvUnpaidTip.setVisibility(View.VISIBLE);
                tvPayFees.setVisibility(View.GONE);
            } else if (result.getPayType().equals("2")) { //在线支付
                tvUnpaidTip.setVisibility(View.GONE);
                tvPayFees.setVisibility(View.VISIBLE);
            } else if (result.getPayType().equals("1")) { //保证金支付
                tvUnpaidTip.setVisibility(View.GONE);
                tvPayFees.setVisibility(View.GONE);

            }

            // The timer runs for the time left until payEndTime and ticks every 1000 ms. Each tick
            // recomputes the label from payEndTime rather than from millisUntilFinished. When time
            // runs out, the label is replaced by the server's remark.
            countDownTimer = new CountDownTimer(TimeUtils.getRemainingMillisecond(payEndTime), 1000) {
                                   @Override
                                   public void onTick(long millisUntilFinished) {
                                       tvPayStatusDesc.setText("剩余时间：" + TimeUtils.getRemainingTime(payEndTime));
                                   }

                                   @Override
                                   public void onFinish() {
                                       tvPayStatusDesc.setText(result.getRemark());
                                   }
                               };
            countDownTimer.start();
        } else { // 已支付
            // Both paid variants hide the unpaid tip and bottom buttons and show the pay time.
            // They differ only in whether the status line shows the remark: it is hidden when the
            // remark is empty.
            if (result.getRemark().isEmpty()) {
                tvPayStatus.setText("已支付");
                tvPayStatusDesc.setVisibility(View.GONE);
                llPayTimeShow.setVisibility(View.VISIBLE);
                tvPayTime.setText(result.getPayTime());
                tvUnpaidTip.setVisibility(View.GONE);
                llBottomButton.setVisibility(View.GONE);
            } else {
                tvPayStatus.setText("已支付");
                tvPayStatusDesc.setVisibility(View.VISIBLE);
                tvPayStatusDesc.setText(result.getRemark());
                llPayTimeShow.setVisibility(View.VISIBLE);
                tvPayTime.setText(result.getPayTime());
                tvUnpaidTip.setVisibility(View.GONE);
                llBottomButton.setVisibility(View.GONE);
            }
        }

        // Loads the item picture with rounded corners of radius 4. Tapping the picture opens the
        // auction detail.
        GlideUtils.loadRoundCornerImage(mContext,
                result.getItemPic(),
                ivTransactionPicture,
                4);
        tvTransactionName.setText(result.getItemTitle());
        tvFeesAmount.setText(result.getFinishAmount());
        tvSoftwareServiceFee.setText("￥" + result.getSoftServiceFee());
        tvSoftwareServiceFeeDesc.setText("(" + result.getSoftRatio() + ")");

        // Brokerage rows appear only when a commission number is present. A null or empty number
        // hides both the fee row and the number row.
        if (TextUtils.isEmpty(result.getCommissionNo())) {
            llBrokerageFee.setVisibility(View.GONE);
            llBrokerageFeeNumber.setVisibility(View.GONE);
        } else {
            tvBrokerageFee.setText("￥" + result.getCommissionAmount());
            tvBrokerageFeeNumber.setText(result.getCommissionNo());
            llBrokerageFee.setVisibility(View.VISIBLE);
            llBrokerageFeeNumber.setVisibility(View.VISIBLE);
        }

        String payTypeDesc = "";
        String totalPay = "NaN";
        // commissionPayType is an int, unlike the string payType. It decides both the suffix added
        // to the brokerage description and how the total to pay is worked out.
        if (result.getCommissionPayType() == 1) {  // 1： 平台扣佣金支付 2：线下自行支付
            payTypeDesc = "，通过平台支付";
            try {
                // Sums the two fees as decimals. For example, soft fee "12.5" and commission "30"
                // give 12.5 + 30.0, shown as "42.5". An empty commission counts as "0", so the
                // total is "12.5". A fee that cannot be parsed, including null, is caught, shows a
                // toast, and leaves totalPay unchanged.
                totalPay = BigDecimal.valueOf(Double.parseDouble(result.getSoftServiceFee()))
                        .add(BigDecimal.valueOf(Double.parseDouble(TextUtils.isEmpty(result.getCommissionAmount()) ? "0" : result.getCommissionAmount())))
                        .toPlainString();
            } catch (Exception e) {
                ToastUtils.showShortToast(mActivity, "金额解析异常~");
            }

        } else if (result.getCommissionPayType() == 2) {
            payTypeDesc = "，线下自行支付";
            // When payment is made offline, only the software service fee is shown as the amount,
            // taken as the raw string with no parsing.
            totalPay = result.getSoftServiceFee();
        }
        // The bottom bar shows the total with a currency sign in front.
        tvPayAmount.setText("￥" + totalPay);

        // The text reads, for example, "(1000*5%，通过平台支付)", with the amount and ratio inserted as
        // received. payTypeDesc is empty when commissionPayType is neither 1 nor 2.
        tvBrokerageFeeDesc.setText("("
                + result.getFinishAmount() + "*"
                + result.getCommissionRatio() + payTypeDesc
                + ")");
        // 大额支付显示转账账户信息，在线支付和保证金扣除不显示
        tvServiceFeeNumber.setText(result.getServiceNo());

        // As in the unpaid branch, a payType outside "0", "1" and "2" changes none of these views,
        // so they keep their earlier state. Both deposit and online payment show the
        // online-payment tip.
        if (result.getPayType().equals("0")) { //大额支付
            tvPaymentMethod.setText("大额支付");
            tvHowToPay.setVisibility(View.VISIBLE);
            llTransferAccount.setVisibility(View.VISIBLE);
            llPaymentAccount.setVisibility(View.VISIBLE);

            tvTipLargeTransfer.setVisibility(View.VISIBLE); //大额支付提示
            tvTipOnlinePayment.setVisibility(View.GONE);
        } else if (result.getPayType().equals("2")) { //在线支付
            tvPaymentMethod.setText("在线支付");
            tvHowToPay.setVisibility(View.GONE);
            llTransferAccount.setVisibility(View.GONE);
            llPaymentAccount.setVisibility(View.GONE);

            tvTipOnlinePayment.setVisibility(View.VISIBLE);
            tvTipLargeTransfer.setVisibility(View.GONE);
        } else if (result.getPayType().equals("1")) { //保证金支付
            tvPaymentMethod.setText("保证金扣除");
            tvHowToPay.setVisibility(View.GONE);
            llTransferAccount.setVisibility(View.GONE);
            llPaymentAccount.setVisibility(View.GONE);

            tvTipOnlinePayment.setVisibility(View.VISIBLE);
            tvTipLargeTransfer.setVisibility(View.GONE);
        }


        // Receiver and payer fields are filled whatever the payment method, even when their
        // sections are hidden. The copy buttons read the receiver values straight from these
        // views.
        tvReceiverBankUsername.setText(result.getReceiverName());
        tvReceiverBankAccount.setText(result.getReceiverBankAcc());
        tvReceiverBankName.setText(result.getReceiverBankName());
        tvReceiverContactNumber.setText(result.getReceiverBankBranchNo());

        tvPayerUsername.setText(result.getPayerName());
        tvPayerCardNumber.setText(result.getPayerBankNo());
        tvPayerBankName.setText(result.getPayerBankName());
        // Province and city strings are joined directly, with no separator.
        tvPayerBankAddress.setText(result.getPayerBankProvStr() + result.getPayerBankCityStr());

        // Saves values from this result for the click handlers: payType and gray for the popup,
        // and the service number as orderId for the pay screen.
        link = result.getItemDetailSkipLink();
        payType = result.getPayType();
        gray = result.getGray();
        orderId = result.getServiceNo();
    }

    @Override
    public void showError() {

    }

    @Override
    public void refreshComplete() {
        // Stops the pull-down indicator only when it is actually refreshing, so calling this after
        // a load that was not started by a pull has no effect.
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void changePayTypeCallback(boolean isSuccess) {
        if (isSuccess) {
            // On success the detail is fetched again, so the status, tips and buttons match the
            // new payment method.
            mPresenter.getPoundageDetail(auctionId);
        } else {
            ToastUtils.showShortToast(mContext, "更换支付方式失败，请稍后重试~");
        }
    }

    /**
     * Cancels and clears the timer. Setting the field to null keeps a second call a no-op and
     * marks that no countdown is active.
     */
    private void cancelCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches on every onStart, not only on creation. Coming back from the pay screen or from
        // the background therefore reloads the payment status.
        requestData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown while the screen is hidden. The next onStart fetches the detail
        // again, and that result starts a fresh timer if the fee is still unpaid.
        cancelCountDownTime();
    }

    @Override
    protected void doAction() {

    }

    /**
     * Builds the unpaid tip shown for large-amount payment. The span indices 57 to 68 mark the
     * part that can be tapped and must be kept in step with the text if the wording changes. A tap
     * dials through IntentUtils.call, and updateDrawState draws the span in its own color with no
     * underline.
     */
    private SpannableString getUnpaidTips() {
        SpannableString spannableString = new SpannableString("请按照以下信息及时完成手续费转账汇款，若已支付，请耐心等待手续费到账。在30分钟后，仍为“未支付”状态，请联系客服13000000000为您处理。");
        // 客服电话部分可点击拨打
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@androidx.annotation.NonNull View view) {
                IntentUtils.call(mContext, "13000000000");
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2A9FFF"));
                ds.setUnderlineText(false);
            }
        }, 57, 68, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
