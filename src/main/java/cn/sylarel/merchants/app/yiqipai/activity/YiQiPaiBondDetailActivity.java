/*
 * Shows the deposit record of one auction order and lets the user pay it, change how it is paid,
 * or copy the receiving bank details. The screen is the view side of a presenter contract. onStart
 * and pull-to-refresh ask the presenter for the detail using the id read from the launch intent,
 * and the presenter answers through showBondDetail, refreshComplete or changePayTypeCallback.
 * showBondDetail rebuilds every status-dependent view from the response and stores itemId,
 * payType, gray and orderId, which the click handlers from registerListeners read later. The
 * unpaid-deposit countdown is cancelled before each render and in onStop, so at most one timer
 * runs.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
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
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiBondDetailResponse;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiBondDetailContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiBondDetailPresenter;
import cn.sylarel.merchants.app.yiqipai.utils.GlideUtils;
import cn.sylarel.merchants.app.yiqipai.utils.TimeUtils;
import cn.sylarel.merchants.app.yiqipai.widget.PopupChangePayMethodHelper;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Screen that renders one deposit detail response and forwards user actions (pay, change method,
 * refresh) to its presenter.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiBondDetailActivity extends BaseActivity<YiQiPaiBondDetailPresenter> implements YiQiPaiBondDetailContract.View {

    /**
     * Extra key shared by startActivity and getExtras, so the id written when launching is the one
     * read back on creation.
     */
    private static final String AUCTION_ID_KEY = "orderId";

    private RelativeLayout rl_title;
    private ImageView iv_back;
    private TextView tv_Title;
    private TextView tvTipInfo;
    private PullToRefreshLayout pullToRefreshLayout;
    private TextView tvPayStatus;
    private TextView tvPayStatusDesc;
    private ImageView ivTransactionPicture;
    private TextView tvTransactionName;
    private TextView tvFeesAmount;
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
    private LinearLayout llPayTimeShow;
    private TextView tvPayTime;
    private TextView tvUnpaidTip;
    private LinearLayout llBottomButton;
    private TextView tvChangePaymentMethod;
    private TextView tvPayFees;
    private TextView tvPayAmount;
    private LinearLayout llStatusTime;
    private TextView tvStatusTimeName;
    private TextView tvStatusTimeTime;
    /**
     * Item id from the latest response; the picture click and the change-method popup both skip
     * their action while it is still empty.
     */
    String itemId;
    private String link;

    /**
     * Pay type code from the latest response (0 and 2 are the codes rendered here); passed as text
     * to the change-method popup so it can mark the current choice.
     */
    int payType;

    /**
     * Copied from the latest response and handed unchanged to the change-method popup.
     */
    int gray;

    /**
     * The live countdown for an unpaid deposit, or null when none runs; cancelCountDownTime is the
     * only place that clears it.
     */
    private CountDownTimer countDownTimer = null;


    /**
     * Validates before launching: an empty id shows a toast and opens nothing, and a null id would
     * throw at isEmpty because of the NonNull contract.
     */
    public static void startActivity(Context context, @NonNull String orderId) {
        Intent intent = new Intent(context, YiQiPaiBondDetailActivity.class);
        if (orderId.isEmpty()) {
            ToastUtils.showShortToast(context, "参数itemId为空");
            return;
        }
        intent.putExtra(AUCTION_ID_KEY, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void doAction() {
    }

    @Override
    protected YiQiPaiBondDetailPresenter initPresenter() {
        return new YiQiPaiBondDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_bond_detail;
    }

    /**
     * Binds every view once; the click handlers and showBondDetail assume these fields are already
     * set.
     */
    @Override
    protected void assignViews() {
        ActivityManager.getInstance().addActivity(this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_default_title);
        rl_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_Title = (TextView) findViewById(R.id.tv_title);
        tv_Title.setText(getResources().getString(R.string.bond_detail));
        tvTipInfo = (TextView) findViewById(R.id.tv_tip_info);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_scroll_view);
        tvPayStatus = (TextView) findViewById(R.id.tv_pay_status);
        tvPayStatusDesc = (TextView) findViewById(R.id.tv_pay_status_desc);
        ivTransactionPicture = (ImageView) findViewById(R.id.iv_transaction_picture);
        tvTransactionName = (TextView) findViewById(R.id.tv_transaction_name);
        tvFeesAmount = (TextView) findViewById(R.id.tv_fees_amount);
        tvBrokerageFeeNumber = (TextView) findViewById(R.id.tv_brokerage_fee_number);
        tvPaymentMethod = (TextView) findViewById(R.id.tv_payment_method);
        tvHowToPay = (TextView) findViewById(R.id.tv_how_to_pay);
        llTransferAccount = (LinearLayout) findViewById(R.id.ll_transfer_account);
        tvReceiverBankUsername = (TextView) findViewById(R.id.tv_receiver_bank_username);
        tvReceiverBankAccount = (TextView) findViewById(R.id.tv_receiver_bank_account);
        tvReceiverBankName = (TextView) findViewById(R.id.tv_receiver_bank_name);
        tvReceiverContactNumber = (TextView) findViewById(R.id.tv_receiver_contact_number);
        llPaymentAccount = (LinearLayout) findViewById(R.id.ll_payment_account);
        tvPayerUsername = (TextView) findViewById(R.id.tv_payer_username);
        tvPayerCardNumber = (TextView) findViewById(R.id.tv_payer_card_number);
        tvPayerBankName = (TextView) findViewById(R.id.tv_payer_bank_name);
        tvPayerBankAddress = (TextView) findViewById(R.id.tv_payer_bank_address);
        tvCopyUsername = (TextView) findViewById(R.id.tv_copy_username);
        tvCopyAccount = (TextView) findViewById(R.id.tv_copy_account);
        tvCopyBankName = (TextView) findViewById(R.id.tv_copy_bank_name);
        tvCopyContactNumber = (TextView) findViewById(R.id.tv_copy_contact_number);
        llPayTimeShow = (LinearLayout) findViewById(R.id.ll_pay_time);
        tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        tvUnpaidTip = (TextView) findViewById(R.id.tv_unpaid_tip);
        llBottomButton = (LinearLayout) findViewById(R.id.ll_bottom_button);
        tvChangePaymentMethod = (TextView) findViewById(R.id.tv_change_payment_method);
        tvPayFees = (TextView) findViewById(R.id.tv_pay_fees);
        tvPayAmount = (TextView) findViewById(R.id.tv_pay_amount);
        llStatusTime = (LinearLayout) findViewById(R.id.ll_status_time);
        tvStatusTimeName = (TextView) findViewById(R.id.tv_status_time_name);
        tvStatusTimeTime = (TextView) findViewById(R.id.tv_status_time_time);
    }

    @Override
    protected void registerListeners() {
        // Each handler uses throttleFirst(500 ms), so only the first tap in any half-second window
        // is acted on and double taps cannot open two screens.
        RxView.clicks(iv_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        RxView.clicks(tvHowToPay).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Routers.open("https://help.example/ruhezhifu.html", mContext);
            }
        });

        // The copy handlers read the text currently shown rather than the response, so they copy
        // whatever the last render put there, or an empty string before the first load; copyStr's
        // boolean result chooses the success or failure toast.
        RxView.clicks(tvCopyUsername).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String text = tvReceiverBankUsername.getText().toString();
                if (StringUtils.copyStr(mContext, text)) {
                    ToastUtils.showShortToast(mContext, "复制户名成功");
                } else {
                    ToastUtils.showShortToast(mContext, "复制户名失败");
                }
            }
        });

        RxView.clicks(tvCopyAccount).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String text = tvReceiverBankAccount.getText().toString();
                if (StringUtils.copyStr(mContext, text)) {
                    ToastUtils.showShortToast(mContext, "复制账户成功");
                } else {
                    ToastUtils.showShortToast(mContext, "复制账户失败");
                }
            }
        });

        RxView.clicks(tvCopyBankName).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String text = tvReceiverBankName.getText().toString();
                if (StringUtils.copyStr(mContext, text)) {
                    ToastUtils.showShortToast(mContext, "复制开户行成功");
                } else {
                    ToastUtils.showShortToast(mContext, "复制开户行失败");
                }
            }
        });

        RxView.clicks(tvCopyContactNumber).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String text = tvReceiverContactNumber.getText().toString();
                if (StringUtils.copyStr(mContext, text)) {
                    ToastUtils.showShortToast(mContext, "复制联行号成功");
                } else {
                    ToastUtils.showShortToast(mContext, "复制联行号失败");
                }
            }
        });

        RxView.clicks(ivTransactionPicture).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // itemId stays empty until the first response arrives, so taps on the picture
                // before then do nothing.
                if (!TextUtils.isEmpty(itemId)) {
                    AuctionDetailActivity.startActivity(mContext, itemId);
                }
            }
        });

        RxView.clicks(tvChangePaymentMethod).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The popup is built fresh on each tap with the payType and gray from the last
                // render. Choosing a method calls the presenter, whose answer comes back through
                // changePayTypeCallback.
                PopupChangePayMethodHelper mPopupChangePayMethodHelper = new PopupChangePayMethodHelper(getWindow().getDecorView(), mContext, payType + "", gray);
                mPopupChangePayMethodHelper.setOnOkClickListener(newPayType -> {
                    if (!TextUtils.isEmpty(itemId)) {
                        mPresenter.changePayType(itemId, newPayType);
                    }
                });
                mPopupChangePayMethodHelper.showPopupWindow();
            }
        });

        RxView.clicks(tvPayFees).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // orderId is filled from the response's order number at the end of showBondDetail,
                // so this uses the last loaded order.
                YiQiPaiPayActivity.start(YiQiPaiBondDetailActivity.this, orderId);
            }
        });


        // The detail is a single record with no paging, so load-more is turned off and, if
        // triggered, only keeps it off.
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

    /**
     * Id read from the launch intent and sent with every detail request; it never changes for the
     * life of the screen.
     */
    private String auctionId;
    /**
     * Order number taken from the last response, used by the pay button.
     */
    private String orderId;

    /**
     * Reads the same key that startActivity writes, so the id given at launch becomes auctionId
     * here.
     */
    @Override
    protected void getExtras(Bundle bundle) {
        auctionId = bundle.getString(AUCTION_ID_KEY);
    }

    /**
     * Single entry point for loading; both onStart and pull-to-refresh go through it.
     */
    private void requestData() {
        mPresenter.getBondDetail(auctionId);
    }


    /**
     * Renders a full response. Order matters: optional rows are hidden first, getDepositStatus may
     * then re-show the status-time row, and the pay-button rules run before the failed-return
     * override at the end.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showBondDetail(YiQiPaiBondDetailResponse result) {
        // Drops any timer from a previous render so a refresh does not leave two timers writing to
        // the same text view.
        cancelCountDownTime();
        this.itemId = result.getItemId();
        // Resets optional rows before getDepositStatus runs, because that call makes the
        // status-time row visible for statuses 2, 4 and 5; reversing the order would hide it
        // again.
        tvPayStatusDesc.setVisibility(View.GONE);
        llPayTimeShow.setVisibility(View.GONE);
        tvUnpaidTip.setVisibility(View.GONE);
        llStatusTime.setVisibility(View.GONE);
        tvPayStatus.setText(getDepositStatus(result.getDepositStatus(), result));
        if (result.getDepositStatus() == 0) {
            String poundageLimitTime = result.getPayLimitTime();
            // For an unpaid deposit, counts down to the pay limit time in one-second ticks. Each
            // tick recomputes the text from the limit string instead of using millisUntilFinished.
            // If the remaining time is not positive, CountDownTimer calls onFinish at once and the
            // remark is shown.
            countDownTimer = new CountDownTimer(TimeUtils.getRemainingMillisecond(poundageLimitTime), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvPayStatusDesc.setText("剩余时间：" + TimeUtils.getRemainingTime(poundageLimitTime));
                }

                @Override
                public void onFinish() {
                    tvPayStatusDesc.setText(result.getRemark());
                }
            }.start();
            tvPayStatusDesc.setVisibility(View.VISIBLE);
        }
        // A non-empty remark is shown right away and overrides the countdown text until the next
        // tick writes over it.
        if (!result.getRemark().isEmpty()) {
            tvPayStatusDesc.setText(result.getRemark());
            tvPayStatusDesc.setVisibility(View.VISIBLE);
        }
        // The tip with the tappable service number appears only for an unpaid deposit using large
        // transfer. LinkMovementMethod is needed for the ClickableSpan to receive taps.
        if (result.getDepositStatus() == 0 && result.getPayType() == 0) {
            tvUnpaidTip.setVisibility(View.VISIBLE);
            tvUnpaidTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvUnpaidTip.setText(getUnpaidTips());
        }
        tvBrokerageFeeNumber.setText(result.getOrderNo());
        GlideUtils.loadRoundCornerImage(mContext, result.getItemPic(), ivTransactionPicture, 4);
        tvTransactionName.setText(result.getItemTitle());
        tvFeesAmount.setText(result.getDepositAmount() + "");
        tvPayAmount.setText("￥" + result.getDepositAmount());
        // Only codes 0 and 2 are handled; any other pay type leaves the method text and the bank
        // sections as the previous render left them.
        if (result.getPayType() == 0) {//大额
            tvPaymentMethod.setText("大额转账");
            tvHowToPay.setVisibility(View.VISIBLE);
            llTransferAccount.setVisibility(View.VISIBLE);
            llPaymentAccount.setVisibility(View.VISIBLE);
        } else if (result.getPayType() == 2) {//线上
            tvPaymentMethod.setText("在线支付");
            tvHowToPay.setVisibility(View.GONE);
            llTransferAccount.setVisibility(View.GONE);
            llPaymentAccount.setVisibility(View.GONE);
        }
        // The pay time row is shown for every status except unpaid.
        if (result.getDepositStatus() != 0) {
            llPayTimeShow.setVisibility(View.VISIBLE);
            tvPayTime.setText(result.getPayTime());
        }
        tvReceiverBankUsername.setText(result.getReceiverName());
        tvReceiverBankAccount.setText(result.getReceiverAcc());
        tvReceiverBankName.setText(result.getReceiverBankName());
        tvReceiverContactNumber.setText(result.getReceiverBankBranchNo());
        tvPayerUsername.setText(result.getPayerName());
        tvPayerCardNumber.setText(result.getPayerBankCardNo());
        tvPayerBankName.setText(result.getPayerBankName());
        // Bank address is province followed by city, joined with no separator.
        tvPayerBankAddress.setText(result.getPayerBankProvStr() + result.getPayerBankCityStr());
        // Header tip follows the same two pay type codes; other codes keep the previous tip.
        if (result.getPayType() == 0) {
            tvTipInfo.setText(mContext.getResources().getString(R.string.item_large_bond_desc));
        } else if (result.getPayType() == 2) {
            tvTipInfo.setText(mContext.getResources().getString(R.string.online_bond_reminder));
        }
        // The change-method and pay buttons appear only for item status 3 or 4 while the deposit
        // is unpaid, except that a failed return shows the pay button again just below. An unpaid
        // large transfer keeps the pay button hidden, and online payment shows it.
        if (result.getItemStatus() == 3 || result.getItemStatus() == 4) {
            tvChangePaymentMethod.setVisibility(View.VISIBLE);
            tvPayFees.setVisibility(View.VISIBLE);
            if (result.getDepositStatus() == 0) {
                if (result.getPayType() == 0) {//大额
                    tvPayFees.setVisibility(View.GONE);
                } else if (result.getPayType() == 2) {//线上
                    tvPayFees.setVisibility(View.VISIBLE);
                }
            } else {
                tvChangePaymentMethod.setVisibility(View.GONE);
                tvPayFees.setVisibility(View.GONE);
            }
        } else {
            tvChangePaymentMethod.setVisibility(View.GONE);
            tvPayFees.setVisibility(View.GONE);
        }
        // Runs after the button block, so a pending return (status 3) whose remark matches the
        // same fixed text checked in getDepositStatus shows the pay button even when the block
        // above hid it.
        if (result.getDepositStatus() == 3 && "反还失败".equals(result.getRemark())) {
            tvPayFees.setVisibility(View.VISIBLE);
        }
        // Stored last, after the views are built; the popup and pay button read these values on
        // their next tap.
        payType = result.getPayType();
        gray = result.getGray();
        orderId = result.getOrderNo();

    }

    /**
     * Maps the status code to its label and, as a side effect, fills the status-time row for
     * statuses 2, 4 and 5. Any code outside 0 to 5 returns an empty label and changes no view.
     */
    public String getDepositStatus(int depositStatus, YiQiPaiBondDetailResponse response) {
        String stringResources = "";
        switch (depositStatus) {
            case 0:
                stringResources = "未支付";
                break;
            case 1:
                stringResources = "已支付";
                break;
            case 2:
                stringResources = "已返还";
                tvStatusTimeName.setText("返还时间：");
                tvStatusTimeTime.setText(response.getReturnTime());
                llStatusTime.setVisibility(View.VISIBLE);
                break;
            case 3:
                stringResources = "待返还";
                // For status 3, only the exact fixed remark relabels and shows the pay button; an
                // empty or different remark does nothing here.
                if (response.getRemark().isEmpty()) {
                } else {
                    if (response.getRemark().equals("反还失败")) {
                        tvPayFees.setVisibility(View.VISIBLE);
                        tvPayFees.setText("重新提交");
                    }
                }
                break;
            case 4:
                stringResources = "已转货款";
                tvStatusTimeName.setText("转款时间：");
                tvStatusTimeTime.setText(response.getTransferTime());
                llStatusTime.setVisibility(View.VISIBLE);
                break;
            case 5:
                stringResources = "逾期扣除";
                tvStatusTimeName.setText("扣除时间：");
                tvStatusTimeTime.setText(response.getDeductTime());
                llStatusTime.setVisibility(View.VISIBLE);
                break;
        }

        return stringResources;
    }

    @Override
    public void showCreateBond(YiQiPaiBondDetailResponse response) {

    }

    @Override
    public void showError() {
    }

    /**
     * Stops the pull-to-refresh spinner only if it is spinning, so the presenter can call this
     * after any request.
     */
    @Override
    public void refreshComplete() {
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * On success the whole detail is reloaded, which redraws the method, the bank sections and the
     * buttons for the new pay type.
     */
    @Override
    public void changePayTypeCallback(boolean success) {
        if (success) {
            mPresenter.getBondDetail(auctionId);
        } else {
            ToastUtils.showShortToast(mContext, "更换支付方式失败，请稍后重试~");
        }
    }

    /**
     * Cancels and forgets the timer; it is safe to call when none is running.
     */
    private void cancelCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Reloads on every return to the foreground, so changes made on the pay screen show up without
     * a manual refresh.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestData();
    }

    /**
     * Stops the countdown while the screen is not visible; the reload in onStart creates a new
     * one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cancelCountDownTime();
    }

    private SpannableString getUnpaidTips() {
        // The clickable range is given as fixed character offsets into this text, so editing the
        // text means moving those offsets to match.
        String text = "请按照以下信息及时完成保证金转账汇款，若已支付，请耐心等待保证到账。在30分钟后，仍为“未支付”状态，请联系客服13000000000为您处理。";
        SpannableString spannableString = new SpannableString(text);
        // the service number (chars 56..67) dials on tap
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@androidx.annotation.NonNull View widget) {
                IntentUtils.call(mContext, "13000000000");
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link colour set and underline removed, so the number reads as coloured text
                // instead of a default underlined link.
                ds.setColor(Color.parseColor("#2A9FFF"));
                ds.setUnderlineText(false);
            }
        }, 56, 67, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * This screen does not take part in event bus events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }


}
