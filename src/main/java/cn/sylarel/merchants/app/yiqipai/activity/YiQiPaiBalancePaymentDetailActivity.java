/*
 * Shows the balance-payment detail screen for one auction item and lets the user act on it. The
 * item id from the launching intent drives every fetch; the presenter answers through
 * showPoundageDetail, which rebinds every section from one result object and caches it for the
 * click handlers. Data is fetched on each onStart, on pull-to-refresh and after a successful
 * payment-type change. A single countdown timer is shared state: each rebind and onStop cancel it
 * before a new one can start. Taps are throttled and lead to address editing, payment, the fee
 * detail, the item detail, clipboard copies or a dial dialog.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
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
import cn.sylarel.merchants.app.yiqipai.model.response.AddressResponse;
import cn.sylarel.merchants.app.yiqipai.model.result.BalancePaymentDetailResult;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiBalancePaymentDetailContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiBalancePaymentDetailPresenter;
import cn.sylarel.merchants.app.yiqipai.utils.GlideUtils;
import cn.sylarel.merchants.app.yiqipai.utils.TimeUtils;
import cn.sylarel.merchants.app.yiqipai.widget.PopupChangePayMethodHelper;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 尾款详情
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiBalancePaymentDetailActivity extends BaseActivity<YiQiPaiBalancePaymentDetailPresenter>
        implements YiQiPaiBalancePaymentDetailContract.View {
    /**
     * Extra key shared by startActivity, which writes the item id, and getExtras, which reads it
     * back.
     */
    private final static String AUCTION_ID_KEY = "itemId";
    private LinearLayout llTransferAccount;
    private LinearLayout llPaymentAccount;
    private ImageView ivTransactionPicture;
    private LinearLayout llPay;
    private LinearLayout llPayTimeShow;
    /**
     * Shown for large-transfer and online payment and hidden for offline payment; see the payType
     * branch in showPoundageDetail.
     */
    private LinearLayout llContact; // 卖家联系信息布局
    private LinearLayout llAddressModify; // 联系地址
    private LinearLayout llBottomButton; // 底栏按钮
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout rlAddressAdd;
    private RelativeLayout rl_title;
    private ImageView iv_back;
    private TextView tv_Title;
    private TextView tvAdd;
    private TextView tvModify;
    private TextView tvOfflinePayment;
    private TextView tvPayStatus;
    private TextView tvPayStatusDesc;
    private TextView tvPayFees;
    private TextView tvPayAmount; // 应付金额
    private TextView tvTransactionName;
    private TextView tvFeesAmount;
    private TextView tvSoftwareServiceFee;
    private TextView tvSoftwareServiceFeeDesc;
    private TextView tvBrokerageFee;
    private TextView tvBrokerageFeeDesc;
    private TextView tvPaymentMethod;
    private TextView tvHowToPay;
    private TextView tvReceiverBankUsername;
    private TextView tvReceiverBankAccount;
    private TextView tvReceiverBankName;
    private TextView tvReceiverContactNumber;
    private TextView tvPayerUsername;
    private TextView tvPayerCardNumber;
    private TextView tvPayerBankName;
    private TextView tvPayerBankAddress;
    private TextView tvCopyUsername;
    private TextView tvCopyAccount;
    private TextView tvCopyBankName;
    private TextView tvCopyContactNumber;
    private TextView tvServiceFeeNumber;
    private TextView tvBrokerageFeeNumber;
    private TextView tvPayTime;
    private TextView tvChangePaymentMethod; // 更换支付方式
    private TextView tvUnpaidTip;
    private TextView tvContactName;
    private TextView tvContactAddress;
    private TextView tvTipInfo;

    private String auctionId;
    private String link;
    /**
     * The latest result from the presenter. It stays null until the first response, which is why
     * most click handlers check it before use.
     */
    BalancePaymentDetailResult mPoundageDetailResult;
    /**
     * Copied from the latest result so the change-payment popup can be opened with the current
     * type and flag without reading the result again.
     */
    int payType;
    int gray;
    /**
     * Passed to the pay screen when the pay button is tapped with no outstanding service fee.
     */
    private String orderId; // 尾款订单号
    /**
     * At most one live timer. It is cancelled and nulled before a rebind can create another, so
     * old ticks never write into the status text.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * The intent is built first, but the method returns before startActivity when itemId is empty,
     * so nothing is launched and only a toast appears. A null itemId would throw on isEmpty.
     */
    public static void startActivity(Context activity, @NonNull String itemId) {
        Intent intent = new Intent(activity, YiQiPaiBalancePaymentDetailActivity.class);
        if (itemId.isEmpty()) {
            ToastUtils.showShortToast(activity, "参数itemId为空");
            return;
        }
        intent.putExtra(AUCTION_ID_KEY, itemId);
        activity.startActivity(intent);
    }

    @Override
    protected YiQiPaiBalancePaymentDetailPresenter initPresenter() {
        return new YiQiPaiBalancePaymentDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_balance_payment_detail;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        // Registers this screen with the shared activity manager before its views are looked up.
        ActivityManager.getInstance().addActivity(this);
        rl_title = findViewById(R.id.rl_default_title);
        tvTipInfo = findViewById(R.id.tv_tip_info);
        // Gives the shared title bar layout a white background on this screen.
        rl_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
        iv_back = findViewById(R.id.iv_back);
        tv_Title = findViewById(R.id.tv_title);
        tv_Title.setText("尾款详情");
        rlAddressAdd = findViewById(R.id.rl_address_add);
        tvAdd = findViewById(R.id.tv_add);
        llAddressModify = findViewById(R.id.ll_address_modify);
        tvModify = findViewById(R.id.tv_modify);
        tvOfflinePayment = findViewById(R.id.tv_offline_payment);
        tvContactName = findViewById(R.id.tv_contact_name);
        tvContactAddress = findViewById(R.id.tv_contact_address);
        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_scroll_view);

        llPay = findViewById(R.id.ll_pay);
        tvPayStatus = findViewById(R.id.tv_pay_status);
        tvPayStatusDesc = findViewById(R.id.tv_pay_status_desc);
        ivTransactionPicture = findViewById(R.id.iv_transaction_picture);
        tvTransactionName = findViewById(R.id.tv_transaction_name);
        tvFeesAmount = findViewById(R.id.tv_fees_amount);


        llContact = findViewById(R.id.ll_contact);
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
        llBottomButton = findViewById(R.id.ll_bottom_button);
        tvChangePaymentMethod = findViewById(R.id.tv_change_payment_method);
        tvPayFees = findViewById(R.id.tv_pay_fees);
        tvPayAmount = findViewById(R.id.tv_pay_amount);
    }

    /**
     * Left empty because loading happens in onStart, which runs on first show and again on every
     * return to this screen.
     */
    @Override
    protected void doAction() {

    }

    @Override
    protected void registerListeners() {
        // Each listener uses throttleFirst(500 ms). The first tap passes and further taps in the
        // next half second are dropped, so a double tap cannot open two screens or dialogs.
        RxView.clicks(iv_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        RxView.clicks(tvHowToPay).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Routers.open("https://docs.example/payment/how-to-pay.html", mContext);
            }
        });
        // Add-address path: it creates an empty address object when the result has none, stamps it
        // with a fixed id, the balance order number and the item id, then hands it to the editor.
        RxView.clicks(tvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mPoundageDetailResult != null) {
                    if (mPoundageDetailResult.getAddressVO() == null) {
                        mPoundageDetailResult.setAddressVO(new AddressResponse());
                    }
                    mPoundageDetailResult.getAddressVO().setAddressId("-100");
                    mPoundageDetailResult.getAddressVO().setFinalOrderNo(mPoundageDetailResult.getFinalOrderNo());
                    mPoundageDetailResult.getAddressVO().setItemId(mPoundageDetailResult.getItemId());
                    EditAddressActivity.start(mContext, mPoundageDetailResult.getAddressVO());
                }
            }
        });
        // Modify path: unlike add, it keeps the existing address id and only attaches the order
        // number and item id before opening the editor.
        RxView.clicks(tvModify).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mPoundageDetailResult != null) {
                    mPoundageDetailResult.getAddressVO().setFinalOrderNo(mPoundageDetailResult.getFinalOrderNo());
                    mPoundageDetailResult.getAddressVO().setItemId(mPoundageDetailResult.getItemId());
                    EditAddressActivity.start(mContext, mPoundageDetailResult.getAddressVO());
                }
            }
        });

        // The four copy buttons read the text already bound to their receiver view, so they copy
        // whatever the last rebind showed. Each reports success or failure from the boolean
        // returned by copyStr.
        RxView.clicks(tvCopyUsername).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String str = tvReceiverBankUsername.getText().toString();
                if (StringUtils.copyStr(mContext, str)) {
                    ToastUtils.showShortToast(mContext, "复制户名成功");
                } else {
                    ToastUtils.showShortToast(mContext, "复制户名失败");
                }
            }
        });
        RxView.clicks(tvCopyAccount).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String str = tvReceiverBankAccount.getText().toString();
                if (StringUtils.copyStr(mContext, str)) {
                    ToastUtils.showShortToast(mContext, "复制账户成功");
                } else {
                    ToastUtils.showShortToast(mContext, "复制账户失败");
                }
            }
        });
        RxView.clicks(tvCopyBankName).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String str = tvReceiverBankName.getText().toString();
                if (StringUtils.copyStr(mContext, str)) {
                    ToastUtils.showShortToast(mContext, "复制开户行成功");
                } else {
                    ToastUtils.showShortToast(mContext, "复制开户行失败");
                }
            }
        });
        RxView.clicks(tvCopyContactNumber).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String str = tvReceiverContactNumber.getText().toString();
                if (StringUtils.copyStr(mContext, str)) {
                    ToastUtils.showShortToast(mContext, "复制联行号成功");
                } else {
                    ToastUtils.showShortToast(mContext, "复制联行号失败");
                }
            }
        });
        // Tapping the item picture opens the auction item detail for the item in the latest
        // result.
        RxView.clicks(ivTransactionPicture).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mPoundageDetailResult != null) {
                    AuctionDetailActivity.startActivity(mContext, mPoundageDetailResult.getItemId());
                }
            }
        });
        RxView.clicks(tvChangePaymentMethod).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The popup gets the cached payType as a string plus the gray flag. Its OK
                // callback sends the chosen type to the presenter, which reports back through
                // changePayTypeCallback.
                PopupChangePayMethodHelper helper = new PopupChangePayMethodHelper(getWindow().getDecorView(), mContext, payType + "", gray);
                helper.setOnOkClickListener(type -> {
                    if (!TextUtils.isEmpty(mPoundageDetailResult.getItemId())) {
                        mPresenter.changePayType(mPoundageDetailResult.getItemId(),type);
                    }
                });
                helper.showPopupWindow();

            }
        });
        RxView.clicks(tvPayFees).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A softStatus of 0 blocks payment: a non-cancelable dialog makes the user either
                // go to the fee detail screen or dismiss. Any other softStatus, or a null result,
                // goes straight to the pay screen with the cached order id.
                if (mPoundageDetailResult != null&&mPoundageDetailResult.getSoftStatus()==0) {
                    new AlertDialog.Builder(mContext).setMessage("请先支付软件服务费").setPositiveButton("去支付", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            YiQiPaiFeesDetailActivity.startActivity(mContext, mPoundageDetailResult.getItemId());
                            dialog.dismiss();
                        }
                    }).setNegativeButton("稍后", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(false).create().show();
                } else {
                    YiQiPaiPayActivity.start(YiQiPaiBalancePaymentDetailActivity.this, orderId);
                }
            }
        });
        RxView.clicks(tvOfflinePayment).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mPoundageDetailResult != null) {
                    // Builds the message from the organisation name and phone in the latest
                    // result. The dial button calls that same phone number.
                    new AlertDialog.Builder(mContext).setMessage("处置机构：" + mPoundageDetailResult.getOrgName() + "\n联系电话：" + mPoundageDetailResult.getOrgMobile()).setTitle("联系拍卖机构").setPositiveButton("拨号", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IntentUtils.call(mContext, mPoundageDetailResult.getOrgMobile());
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(false).create().show();
                }
            }
        });
        // This screen has no paging, so load-more is switched off at setup and turned off again if
        // it is ever reported as on.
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
    protected void getExtras(Bundle extras) {
        // Stores the item id that requestData sends on every fetch.
        auctionId = extras.getString(AUCTION_ID_KEY);
    }

    /**
     * The single fetch entry point, shared by onStart and pull-to-refresh.
     */
    private void requestData() {
        mPresenter.getPoundageDetail(auctionId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showPoundageDetail(BalancePaymentDetailResult result) {
        // Cached first so listeners see the new result even if binding below fails partway.
        mPoundageDetailResult = result;
        // Stops any countdown from an earlier binding before this one may start a new timer.
        cancelCountDownTime();
        // These sections start hidden on every rebind, so a refresh that moves from large transfer
        // to another type leaves no stale transfer details on screen. The payType branch below
        // shows them again when needed.
        tvUnpaidTip.setVisibility(View.GONE);
        llTransferAccount.setVisibility(View.GONE);
        llPaymentAccount.setVisibility(View.GONE);
        tvOfflinePayment.setVisibility(View.GONE);
        // Status label by commissionType: 0 unpaid, 1 paid, 2 offline payment, 3 closed. Other
        // values leave the previous label.
        if (result.getCommissionType() == 0) {
            tvPayStatus.setText("未支付");
            // LinkMovementMethod is required for the clickable span in the unpaid tips to receive
            // taps.
            tvUnpaidTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvUnpaidTip.setText(getUnpaidTips());
            tvPayStatusDesc.setVisibility(View.VISIBLE);
            String poundageLimitTime = result.getFinalPayLimitTime();
            tvTipInfo.setText(mContext.getResources().getString(R.string.balance_payment_tips));
            // The timer runs for the milliseconds left until the payment deadline and ticks each
            // second. Each tick recomputes the remaining text from the deadline string rather than
            // from the tick value. When it ends, the result's remark replaces the countdown.
            countDownTimer = new CountDownTimer(TimeUtils.getRemainingMillisecond(poundageLimitTime), 1000) {
                @Override
                public void onTick(long l) {
                    tvPayStatusDesc.setText("剩余时间：" + TimeUtils.getRemainingTime(poundageLimitTime));
                }

                @Override
                public void onFinish() {
                    tvPayStatusDesc.setText(result.getRemark());
                }
            }.start();
        } else if (result.getCommissionType() == 1) {
            tvPayStatus.setText("已支付");
        } else if (result.getCommissionType() == 2) {
            tvPayStatus.setText("线下支付");
        } else if (result.getCommissionType() == 3) {
            tvPayStatus.setText("已关闭");
        }
        // A non-empty remark is written into the status description and made visible. While a
        // countdown is running, its ticks replace this text each second.
        if (!result.getRemark().isEmpty()) {
            tvPayStatusDesc.setText(result.getRemark());
            tvPayStatusDesc.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadRoundCornerImage(mContext, result.getItemPic(), ivTransactionPicture, 4f);
        tvTransactionName.setText(result.getItemTitle());
        // The fee block is bound unchanged from the result; only the currency symbol and the
        // brackets around the ratio are added here.
        tvFeesAmount.setText(result.getFinishAmount());
        tvSoftwareServiceFee.setText("￥" + result.getCommissionAmount());
        tvSoftwareServiceFeeDesc.setText("(" + result.getCommissionRatio() + ")");
        tvBrokerageFee.setText("￥" + result.getFinalAmount());
        tvPayAmount.setText("￥" + result.getPayAmount());
        tvServiceFeeNumber.setText(result.getFinalOrderNo());
        // Payment method by payType: 0 large transfer, with the how-to link, contact block, both
        // account blocks and unpaid tips shown; 2 online; 3 offline, with the contact block
        // hidden. The tip text set above for unpaid status is replaced for types 2 and 3.
        if (result.getPayType() == 0) {
            tvPaymentMethod.setText("大额转账");
            tvHowToPay.setVisibility(View.VISIBLE);
            llContact.setVisibility(View.VISIBLE);
            llTransferAccount.setVisibility(View.VISIBLE);
            llPaymentAccount.setVisibility(View.VISIBLE);
            tvUnpaidTip.setVisibility(View.VISIBLE);
        } else if (result.getPayType() == 2) {
            tvHowToPay.setVisibility(View.GONE);
            tvPaymentMethod.setText("在线支付");
            llContact.setVisibility(View.VISIBLE);
            tvTipInfo.setText(mContext.getResources().getString(R.string.balance_payment_tips_on_line_desc));
        } else if (result.getPayType() == 3) {
            tvPaymentMethod.setText("线下支付");
            tvHowToPay.setVisibility(View.GONE);
            llContact.setVisibility(View.GONE);
            tvTipInfo.setText("线下支付");
            tvTipInfo.setText(mContext.getResources().getString(R.string.balance_payment_tips_on_off_desc));
        }
        tvReceiverBankUsername.setText(result.getReceiverName());
        tvReceiverBankAccount.setText(result.getReceiverBankAcc());
        tvReceiverBankName.setText(result.getReceiverBankName());
        tvReceiverContactNumber.setText(result.getReceiverBankBranchNo());
        tvPayerUsername.setText(result.getPayerName());
        tvPayerCardNumber.setText(result.getPayerBankNo());
        tvPayerBankName.setText(result.getPayerBankName());
        // Province and city are joined with no separator.
        tvPayerBankAddress.setText(result.getPayerBankProvStr() + result.getPayerBankCityStr());
        //  联系地址区域
        if (result.getCommissionType() == 0) {
            if (result.getAddressVO() != null && !result.getAddressVO().getAddress().isEmpty()) {
                tvModify.setVisibility(View.VISIBLE); //显示 修改按钮
                rlAddressAdd.setVisibility(View.GONE); //隐藏 添加按钮
                llAddressModify.setVisibility(View.VISIBLE); //显示 地址详情
                tvContactAddress.setText(result.getAddressVO().getProvStr() + result.getAddressVO().getCityStr() + result.getAddressVO().getAreaStr() + result.getAddressVO().getAddress());
                tvContactName.setText(result.getAddressVO().getUserName() + "          " + result.getAddressVO().getMobile());
            } else {
                rlAddressAdd.setVisibility(View.VISIBLE); //显示 添加按钮
                llAddressModify.setVisibility(View.GONE); //隐藏 地址详情
                tvAdd.setVisibility(View.VISIBLE);
            }
        } else {
            tvModify.setVisibility(View.GONE); //隐藏 修改按钮
            rlAddressAdd.setVisibility(View.GONE); //隐藏 添加按钮
            llAddressModify.setVisibility(View.VISIBLE); //显示 地址详情
            // With no address object, the details block stays visible but keeps whatever text it
            // held before.
            if (result.getAddressVO() != null) {
                tvContactAddress.setText(result.getAddressVO().getProvStr() + result.getAddressVO().getCityStr() + result.getAddressVO().getAreaStr() + result.getAddressVO().getAddress());
                tvContactName.setText(result.getAddressVO().getUserName() + "          " + result.getAddressVO().getMobile());
            }
        }
        // Bottom buttons: unpaid status first shows both change-method and pay, then narrows by
        // payType. Type 0 keeps only change-method, 2 keeps both, 3 hides both. Other payType
        // values keep both.
        if (result.getCommissionType() == 0) {
            llPayTimeShow.setVisibility(View.GONE);
            llPay.setVisibility(View.VISIBLE);
            tvOfflinePayment.setVisibility(View.GONE);
            tvChangePaymentMethod.setVisibility(View.VISIBLE);
            tvPayFees.setVisibility(View.VISIBLE);
            if (result.getPayType() == 0) {
                tvChangePaymentMethod.setVisibility(View.VISIBLE);
                tvPayFees.setVisibility(View.GONE);
            } else if (result.getPayType() == 2) {
                tvChangePaymentMethod.setVisibility(View.VISIBLE);
                tvPayFees.setVisibility(View.VISIBLE);
            } else if (result.getPayType() == 3) {
                tvChangePaymentMethod.setVisibility(View.GONE);
                tvPayFees.setVisibility(View.GONE);
            }
        } else {
            tvChangePaymentMethod.setVisibility(View.GONE);
            tvPayFees.setVisibility(View.GONE);
            if (result.getCommissionType() == 2) {
                tvOfflinePayment.setVisibility(View.VISIBLE);
            }
            if (result.getCommissionType() == 1) {
                llPayTimeShow.setVisibility(View.VISIBLE);
            }
            tvPayTime.setText(result.getPayTime());
        }
        // Closed status with the service fee still unpaid overrides the description set above with
        // a fixed closed message.
        if (result.getCommissionType() == 3 && result.getSoftStatus() == 0) {
            tvPayStatusDesc.setVisibility(View.VISIBLE);
            tvPayStatusDesc.setText("超时未支付，已关闭可联系拍卖机构进行支付");
        }
        // Cached last; the popup and pay handlers read these copies rather than the result.
        link = result.getItemDetailSkipLink();
        payType = result.getPayType();
        gray = result.getGray();
        orderId = result.getFinalOrderNo();

    }

    @Override
    public void showError() {

    }

    @Override
    public void refreshComplete() {
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void changePayTypeCallback(boolean result) {
        // On success the same item is fetched again, so the new payment type is bound by
        // showPoundageDetail. On failure only a toast appears and the screen keeps the old type.
        if (result) {
            mPresenter.getPoundageDetail(auctionId);
        } else {
            ToastUtils.showShortToast(mContext, "更换支付方式失败，请稍后重试~");
        }
    }

    /**
     * Safe to call repeatedly: after the first call the field is null and later calls do nothing.
     */
    private void cancelCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    @Override
    protected void onStart() {
        // Fetching on every start also reloads the screen after the address editor, pay screen or
        // fee detail screen closes, so their changes appear here.
        super.onStart();
        requestData();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown while the screen is not visible. The next onStart fetches again and
        // showPoundageDetail builds a fresh timer.
        cancelCountDownTime();
    }
    /**
     * Builds the unpaid tip text with one clickable range that dials the number given in onClick,
     * drawn in blue with no underline.
     */
    private SpannableString getUnpaidTips() {
        SpannableString tips =new SpannableString("请按照以下信息及时完成尾款转账汇款，务必通过实名认证时绑定的银行卡进行转账。若已支付，请耐心等待尾款到账。转账有延时，若在30分钟后，仍为“未支付”状态，请联系客服13000000000为您处理。");
        // 客服电话部分可点击拨号
        tips.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@androidx.annotation.NonNull View widget) {
                IntentUtils.call(mContext, "13000000000");
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2A9FFF"));
                ds.setUnderlineText(false);
            }
        }, 82, 93, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return tips;
    }
}
