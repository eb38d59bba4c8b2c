/*
 * Shows one sale order, loaded by its id through the presenter, and lets the current account act
 * on it according to the order status. The flow is: start puts the id in the intent, getExtras
 * reads it back, and doAction asks the presenter. The presenter then calls back showOrderDetail or
 * getOrderDetailFailed. showOrderDetail fills the banner, status, voucher areas and bottom
 * buttons, and seeds the shared pathList and remarks, which the upload dialog edits and
 * showWarningDialog submits. The order is fetched again on onRestart, on retry, after the result
 * dialog is confirmed, and on RefreshOrderInfoEvent.
 */
package cn.sylarel.merchants.app.order.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.lib.base.widgets.ImageIndicator;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.banner.BannerLayoutManager;
import cn.sylarel.lib.base.widgets.banner.BannerPager;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.ImageCombinationAdapter;
import cn.sylarel.merchants.app.order.adapter.TradeNewDetailBannerAdapter;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.SaleOrderDetail;
import cn.sylarel.merchants.app.order.presenter.TradeOrderDetailContract;
import cn.sylarel.merchants.app.order.presenter.TradeOrderDetailPresenter;
import cn.sylarel.merchants.app.order.utils.MaxLengthWatcher;
import cn.sylarel.merchants.app.order.views.ImageCombinationRelativeLayout;
import cn.sylarel.merchants.app.order.widgets.OrderStatusTipsDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that implements the presenter's View contract; status codes -1, 1, 4 and 5 decide both
 * the button look (getStatusStr) and the button action (tvSubmitFun).
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeOrderDetailActivity extends BaseActivity<TradeOrderDetailPresenter> implements TradeOrderDetailContract.View {

    /**
     * Intent extra key; start writes it and getExtras reads it, so both must use this same
     * constant.
     */
    private static final String ORDER_ID = "id";
    private LoadingLayout mLoadingLayout;
    private TextView tvStatus;
    private TextView tvOrderNo;
    private TextView tvCreateTime;
    private TextView tvSubmit;
    /**
     * Phone number from the last loaded detail; only sent to the presenter by sendOrder when a
     * supplier taps submit at status 1.
     */
    private String mMobile;
    private TextView tvOnlineCommunication;
    private TextView tvCopyUsername;
    /**
     * Comma-joined form of pathList, rebuilt by doPictureUrl just before submitSettle checks it
     * for emptiness.
     */
    private String ladingBillPics;
    /**
     * Picture picker of the most recently built upload dialog; it is assigned in showUploadData,
     * and uploadImagesSuccess adds newly uploaded pictures to it.
     */
    private ChooseImageAndVideoLayout chooseImg1;
    private TextView tvCompleteOrder;
    private TextView tvBillListHeadLeft;
    private ImageView tvJump;
    private RelativeLayout rlBillListRenewContent;
    private ImageView ivBillListRenewClose;
    private TextView tvBillListRenew;
    private ImageCombinationRelativeLayout icrPaymentVoucher;
    private ImageCombinationRelativeLayout icrShippingVoucher;
    private TextView tvPaymentVoucherRemarks;
    private TextView tvShippingVoucherRemarks;
    private ImageIndicator imageIndicator;
    private LinearLayout llBottom;
    private LinearLayout bottomLayout;
    private BannerPager bannerProductDetail;

    /**
     * Entry point: opens this screen for the given order id, which later feeds every
     * getOrderDetail call.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, TradeOrderDetailActivity.class);
        intent.putExtra(ORDER_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected TradeOrderDetailPresenter initPresenter() {
        return new TradeOrderDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trade_order_detail;
    }

    /**
     * Looks up every view, sets up the banner pager, and only then runs initView, because initView
     * hides views that must already be found.
     */
    @Override
    protected void assignViews() {
        mLoadingLayout = findViewById(R.id.loading_layout);
        icrPaymentVoucher = findViewById(R.id.icr_payment_voucher);
        icrShippingVoucher = findViewById(R.id.icr_shipping_voucher);
        imageIndicator = findViewById(R.id.image_indicator);
        rlBillListRenewContent = findViewById(R.id.rl_bill_list_renew_content);
        ivBillListRenewClose = findViewById(R.id.iv_bill_list_renew_close);
        tvBillListHeadLeft = findViewById(R.id.tv_bill_list_head_left);
        tvJump = findViewById(R.id.tv_jump);
        tvBillListRenew = findViewById(R.id.tv_bill_list_renew);
        bannerProductDetail = findViewById(R.id.banner_product_detail);
        // The banner's layout params are replaced so it fills its parent in both directions,
        // whatever the layout file sets.
        ConstraintLayout.LayoutParams paramsBannerProductDetail = (ConstraintLayout.LayoutParams) bannerProductDetail.getLayoutParams();
        paramsBannerProductDetail.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        paramsBannerProductDetail.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        bannerProductDetail.setLayoutParams(paramsBannerProductDetail);
        bannerProductDetail.setLayoutManager(new BannerLayoutManager(this));
        bannerProductDetail.setItemViewCacheSize(0);
        tvSubmit = findViewById(R.id.tv_submit);
        llBottom = findViewById(R.id.ll_bottom);
        tvStatus = findViewById(R.id.tv_status);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvCreateTime = findViewById(R.id.tv_create_time);
        tvCompleteOrder = findViewById(R.id.tv_complete_order);
        tvOnlineCommunication = findViewById(R.id.tv_online_communication);
        tvCopyUsername = findViewById(R.id.tv_copy_username);
        tvPaymentVoucherRemarks = findViewById(R.id.tv_payment_voucher_remarks);
        tvShippingVoucherRemarks = findViewById(R.id.tv_shipping_voucher_remarks);
        bottomLayout = findViewById(R.id.bottom_layout);
        initView();
    }

    /**
     * 复制单号
     *
     */
    private void doCopyLink(SaleOrderDetail orderDetail) {
        // Copies getBillNo, not the external bill number shown in tvOrderNo, to the clipboard. The
        // toast appears even if the clipboard service is null, as long as mActivity is set.
        if (mActivity != null) {
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("url", orderDetail.getBillNo());
            if (cmb != null) {
                cmb.setPrimaryClip(clip);
            }
            ToastUtils.showShortToast(mActivity, mContext.getString(R.string.successfully_copied));
        }
    }

    /**
     * Starting state before any detail arrives: jump icon, renew bar and complete button hidden;
     * showOrderDetail and getStatusStr reveal them later.
     */
    void initView() {
        tvJump.setVisibility(View.GONE);
        rlBillListRenewContent.setVisibility(View.GONE);
        tvCompleteOrder.setVisibility(View.GONE);
    }


    /**
     * Status code of the last loaded order; tvSubmitFun and the renew bar click read it, so they
     * act on the last shown state.
     */
    private int mOrderStatus;
    /**
     * Bill number used as the order key in every presenter write call (confirm, send, submit,
     * settle).
     */
    private String mOrderSN;

    @Override
    public void showOrderDetail(final SaleOrderDetail orderDetail) {
        // Loading is ended before the null check, so a null detail leaves an empty content view
        // instead of a spinner.
        mLoadingLayout.showContent();
        if (orderDetail == null) return;
        // The bottom action bar appears only once a non-null detail has arrived.
        bottomLayout.setVisibility(View.VISIBLE);
        mOrderStatus = orderDetail.getSaleOrderStatus();
        mOrderSN = orderDetail.getBillNo();
        mMobile = orderDetail.getMobile();
        tvOrderNo.setText(mContext.getString(R.string.sales_order_no) + orderDetail.getExternalBillNo());
        setBanner(orderDetail);
        // getStatusStr also restyles the bottom buttons, so it runs before the renew bar block
        // below, whose visibility choice then wins.
        tvStatus.setText(getStatusStr(mOrderStatus, orderDetail));
        tvCreateTime.setText(mContext.getString(R.string.creation_date) + orderDetail.getCreateTime());
        setPiceList(orderDetail);
        // pathList is refilled on every load with the pictures this account already sent (buyer
        // pictures for purchasing, seller pictures otherwise), so the upload dialog opens with
        // them. remarks is only replaced when the new remark is non-empty, so an earlier value
        // survives an empty one.
        pathList.clear();
        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
            if (orderDetail.getBuyerPic() != null && orderDetail.getBuyerPic().size() > 0)
                pathList.addAll(orderDetail.getBuyerPic());
            if (!TextUtils.isEmpty(orderDetail.getBuyerRemark()))
                remarks = orderDetail.getBuyerRemark();

        } else {
            if (orderDetail.getSellerPic() != null && orderDetail.getSellerPic().size() > 0)
                pathList.addAll(orderDetail.getSellerPic());
            if (!TextUtils.isEmpty(orderDetail.getSellerRemark()))
                remarks = orderDetail.getSellerRemark();
        }

        // Each load sets new click listeners that capture this detail, so the copy and chat
        // actions always use the latest order.
        tvCopyUsername.setOnClickListener(v -> doCopyLink(orderDetail));

        // Opens a chat with the other party: purchasing accounts talk to the seller's account id,
        // others to the buyer's. When that id is empty, an info dialog is shown instead.
        tvOnlineCommunication.setOnClickListener(v -> {
            if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
                if (!TextUtils.isEmpty(orderDetail.getSellerAccId())) {
                    Routers.openSession(mContext, orderDetail.getSellerAccId());
                } else {
                    shwoOnlineCommunication(mContext.getString(R.string.the_mobile_number_is_not_activated));
                }

            } else {
                if (!TextUtils.isEmpty(orderDetail.getBuyerAccId())) {
                    Routers.openSession(mContext, orderDetail.getBuyerAccId());
                } else {
                    shwoOnlineCommunication(mContext.getString(R.string.the_mobile_number_is_not_activated));
                }
            }
        });

        // Only a supplier at status 1 sees the renew bar, with the modify store information text.
        // This also hides the bar that getStatusStr makes visible for status 4; for example, a
        // status 4 order ends with the bar hidden for both account types.
        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
            if (mOrderStatus == 1) {
                ivBillListRenewClose.setVisibility(View.VISIBLE);
                tvBillListRenew.setVisibility(View.VISIBLE);
                tvJump.setVisibility(View.GONE);
                tvBillListHeadLeft.setText(mContext.getString(R.string.modify_store_information));
                rlBillListRenewContent.setVisibility(View.VISIBLE);
            } else {
                rlBillListRenewContent.setVisibility(View.GONE);
            }
        } else {
            rlBillListRenewContent.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the payment area from buyer pictures and the shipping area from seller pictures; each
     * tap opens a preview of that list at the tapped index. An empty list shows a not-uploaded
     * label instead.
     */
    public void setPiceList(SaleOrderDetail orderDetail) {
        if (orderDetail.getBuyerPic() != null && orderDetail.getBuyerPic().size() > 0) {
            icrPaymentVoucher.setLable("", true);
            icrPaymentVoucher.setData(orderDetail.getBuyerPic());
            icrPaymentVoucher.setOnItemClickListener(new ImageCombinationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Routers.openImagePreview(mContext, orderDetail.getBuyerPic(), position);
                }
            });
        } else {
            icrPaymentVoucher.setLable(mContext.getString(R.string.purchaser_not_uploaded), false);
        }

        if (orderDetail.getSellerPic() != null && orderDetail.getSellerPic().size() > 0) {
            icrShippingVoucher.setLable("", true);
            icrShippingVoucher.setData(orderDetail.getSellerPic());
            icrShippingVoucher.setOnItemClickListener(new ImageCombinationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Routers.openImagePreview(mContext, orderDetail.getSellerPic(), position);
                }
            });
        } else {
            icrShippingVoucher.setLable(mContext.getString(R.string.please_upload_the_delivery_voucher), false);
        }

        // Each remark row is hidden when its remark is empty and otherwise shows a prefix followed
        // by the remark.
        if (TextUtils.isEmpty(orderDetail.getBuyerRemark())) {
            tvPaymentVoucherRemarks.setVisibility(View.GONE);
        } else {
            tvPaymentVoucherRemarks.setVisibility(View.VISIBLE);
            tvPaymentVoucherRemarks.setText(mContext.getString(R.string.payment_remarks) + orderDetail.getBuyerRemark());
        }
        if (TextUtils.isEmpty(orderDetail.getSellerRemark())) {
            tvShippingVoucherRemarks.setVisibility(View.GONE);
        } else {
            tvShippingVoucherRemarks.setVisibility(View.VISIBLE);
            tvShippingVoucherRemarks.setText(mContext.getString(R.string.shipping_remarks) + orderDetail.getSellerRemark());
        }
    }

    /**
     * Builds one banner item of type 0 per PDF picture URL, keeping a parallel plain URL list.
     * That list sets the indicator total and is what a banner tap previews; for example, three
     * URLs give an indicator of 3, and tapping page 2 previews the list at index 2.
     */
    public void setBanner(SaleOrderDetail orderDetail) {
        List<DetailBannerBean> mDatas = new ArrayList<>();
        final List<String> picList = new ArrayList<>();
        for (int i = 0; i < orderDetail.getPdfPicUrl().size(); i++) {
            DetailBannerBean banner = new DetailBannerBean();
            banner.setUrl(orderDetail.getPdfPicUrl().get(i));
            banner.setType(0);
            mDatas.add(banner);
            picList.add(orderDetail.getPdfPicUrl().get(i));
        }
        imageIndicator.setTotalIndex(picList.size());
        TradeNewDetailBannerAdapter newDetailBannerAdapter = new TradeNewDetailBannerAdapter(this);
        // Items are sized to the full window width.
        newDetailBannerAdapter.setVideoWidth(CommonUtil.getWindowWidth(this));
        newDetailBannerAdapter.addDatas(mDatas);
        bannerProductDetail.addOnPageChangeListener(new BannerPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                newDetailBannerAdapter.setNeedReStart(position - 1);
                // The indicator follows the selected pager position.
                imageIndicator.setCurrentIndex(position);
            }
        });
        bannerProductDetail.setBannerAdapter(newDetailBannerAdapter);
        newDetailBannerAdapter.setBannerClickImpl(new TradeNewDetailBannerAdapter.BannerClickImpl() {
            @Override
            public void bannerClick(int position) {
                Routers.openImagePreview(mContext, picList, position);
            }
        });
    }

    /**
     * Fetches the order again whenever the screen comes back to the foreground, such as after the
     * contact data screen, a preview or a chat.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.getOrderDetail(mOrderId);
    }

    @Override
    protected void registerListeners() {
        // The retry button of the error state repeats the same fetch as doAction.
        mLoadingLayout.setRetryListener(v -> mPresenter.getOrderDetail(mOrderId));
        ivBillListRenewClose.setOnClickListener(v -> rlBillListRenewContent.setVisibility(View.GONE));
        // The bar opens the contact data screen only at status 1; at any other status a tap does
        // nothing.
        rlBillListRenewContent.setOnClickListener(v -> {
            if (mOrderStatus == 1) {
                Intent intent = new Intent(TradeOrderDetailActivity.this, TradeDataContactActivity.class);
                startActivity(intent);
            }
        });
        tvSubmit.setOnClickListener(v -> tvSubmitFun());
    }

    /**
     * Acts on the cached status and account type. -1 with purchasing opens the confirm dialog,
     * which leads to payConfirmOrder. 1 with supplier sends the order. 4 opens the upload dialog
     * with payment labels for purchasing and shipping labels otherwise. Any other status or role
     * does nothing.
     */
    public void tvSubmitFun() {
        switch (mOrderStatus) {
            case -1:
                if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
                    showOrderStatusTipsDialog(mContext.getString(R.string.confirmed_to_be_correct), true);
                }
                break;
            case 1:
                if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                    mPresenter.sendOrder(mOrderSN, mMobile);
                }
                break;
            case 4:
                if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
                    showUploadData("", true);
                } else {
                    showUploadData("", false);
                }
                break;
        }
    }

    /**
     * Returns the status text and restyles the bottom buttons for it; an unknown status returns an
     * empty string with only the default styling applied.
     */
    public String getStatusStr(int status, SaleOrderDetail orderDetail) {
        String statusStr = "";
        tvCompleteOrder.setVisibility(View.GONE);
        // New params are made on each call, so margins and weights from an earlier status 4 layout
        // don't carry over after a reload. The default split is submit 54 with a 10dp left margin
        // and chat 33.
        LinearLayout.LayoutParams paramsSubmit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsSubmit.leftMargin = (int) ScreenUtils.dpToPx(mContext, 10);
        paramsSubmit.weight = 54;
        tvSubmit.setLayoutParams(paramsSubmit);
        LinearLayout.LayoutParams paramsOnlineCommunication = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsOnlineCommunication.weight = 33;
        tvOnlineCommunication.setLayoutParams(paramsOnlineCommunication);
        // Text colours are reset to white first; the branches below turn them grey where a button
        // is only informative.
        tvSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
        tvCompleteOrder.setTextColor(mContext.getResources().getColor(R.color.white));
        switch (status) {
            case -1:
                statusStr = mContext.getString(R.string.to_be_confirmed);
                // At -1 the supplier only sees a grey waiting label; tvSubmitFun ignores supplier
                // taps at this status.
                if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                    tvSubmit.setText(mContext.getString(R.string.waiting_for_customer_confirmation));
                    tvSubmit.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    tvSubmit.setBackground(ContextCompat.getDrawable(TradeOrderDetailActivity.this, R.drawable.background_product_button_trade_product));
                } else {
                    tvSubmit.setText(mContext.getString(R.string.confirm_the_purchase_order));
                    tvSubmit.setBackground(ContextCompat.getDrawable(TradeOrderDetailActivity.this, R.drawable.bg_update_dialog_sure));
                }
                break;
            case 1:
                statusStr = mContext.getString(R.string.to_be_confirmed);
                // At status 1 the purchasing side gets no submit button; only the supplier sees
                // send to customer.
                if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
                    tvSubmit.setVisibility(View.GONE);
                    tvSubmit.setBackground(ContextCompat.getDrawable(TradeOrderDetailActivity.this, R.drawable.bg_update_dialog_sure));
                } else {
                    tvSubmit.setText(mContext.getString(R.string.send_to_customer));
                    tvSubmit.setBackground(ContextCompat.getDrawable(TradeOrderDetailActivity.this, R.drawable.bg_update_dialog_sure));
                }
                break;
            // At status 4 a supplier gets three buttons: submit 22 with no left margin, chat 33
            // with 8dp margins on each side, and complete 28.
            case 4:
                rlBillListRenewContent.setVisibility(View.VISIBLE);
                statusStr = mContext.getString(R.string.foreign_exchange_to_be_settled);
                if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                    tvSubmit.setText(mContext.getString(R.string.upload_shipment_voucher));
                    tvCompleteOrder.setVisibility(View.VISIBLE);
                    paramsSubmit.weight = 22;
                    paramsSubmit.leftMargin = 0;
                    tvSubmit.setLayoutParams(paramsSubmit);
                    paramsOnlineCommunication.leftMargin = (int) ScreenUtils.dpToPx(mContext, 8);
                    paramsOnlineCommunication.rightMargin = (int) ScreenUtils.dpToPx(mContext, 8);
                    tvOnlineCommunication.setLayoutParams(paramsOnlineCommunication);
                    LinearLayout.LayoutParams paramsCompleteOrder = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    paramsCompleteOrder.weight = 28;
                    tvCompleteOrder.setLayoutParams(paramsCompleteOrder);
                    tvSubmit.setBackground(ContextCompat.getDrawable(TradeOrderDetailActivity.this, R.drawable.bg_update_dialog_sure));

                } else {
                    tvSubmit.setText(mContext.getString(R.string.upload_payment_voucher));
                }
                // Completing is offered only when both voucher lists are non-empty. Otherwise the
                // button is greyed out, and a tap reports the missing side, checking seller
                // pictures first: 2 seller and 0 buyer pictures give the payment voucher toast,
                // and 0 seller pictures give the shipment voucher toast whatever the buyer has.
                if (orderDetail.getSellerPic() != null && orderDetail.getBuyerPic() != null && orderDetail.getSellerPic().size() > 0 && orderDetail.getBuyerPic().size() > 0) {
                    // false makes the confirm dialog call submitOrder instead of payConfirmOrder.
                    tvCompleteOrder.setOnClickListener(v -> showOrderStatusTipsDialog(mContext.getString(R.string.order_confirmed_complete), false));
                    tvCompleteOrder.setBackground(ContextCompat.getDrawable(TradeOrderDetailActivity.this, R.drawable.bg_update_dialog_sure));
                } else {
                    tvCompleteOrder.setOnClickListener(v -> {
                        if (orderDetail.getSellerPic() != null && orderDetail.getSellerPic().size() > 0) {

                            if (orderDetail.getBuyerPic() == null || orderDetail.getBuyerPic().size() <= 0) {
                                ToastUtils.showShortToast(mContext, mContext.getString(R.string.payment_voucher_not_transferred));
                            }
                        } else {
                            ToastUtils.showShortToast(mContext, mContext.getString(R.string.shipment_voucher_not_transferred));
                        }
                    });
                    tvCompleteOrder.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    tvCompleteOrder.setBackground(ContextCompat.getDrawable(TradeOrderDetailActivity.this, R.drawable.background_product_button_trade_product));
                }
                break;
            // At status 5 the submit button is a grey label for both roles; the supplier gets
            // weights 54 and 30.
            case 5:
                statusStr = mContext.getString(R.string.str_completed);
                tvSubmit.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
                    tvSubmit.setText(mContext.getString(R.string.upload_shipment_voucher));
                    tvSubmit.setBackground(ContextCompat.getDrawable(TradeOrderDetailActivity.this, R.drawable.background_product_button_trade_product));
                } else {
                    paramsSubmit.leftMargin = (int) ScreenUtils.dpToPx(mContext, 10);
                    paramsSubmit.weight = 54;
                    tvSubmit.setLayoutParams(paramsSubmit);
                    paramsOnlineCommunication.weight = 30;
                    tvOnlineCommunication.setLayoutParams(paramsOnlineCommunication);
                    tvSubmit.setText(mContext.getString(R.string.supplier_completes_foreign_exchange_settlement));
                    tvSubmit.setBackground(ContextCompat.getDrawable(TradeOrderDetailActivity.this, R.drawable.background_product_button_trade_product));
                }
                break;
        }
        return statusStr;
    }

    /**
     * Maps one value to top and bottom and the other to left and right, in the order
     * View.setPadding expects: left, top, right, bottom.
     */
    public void setPadding(TextView textView, int paddingTopBottom, int paddingLeftRight) {
        textView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
    }


    private String mOrderId;

    /**
     * Stores the id that start put in the intent; every fetch uses it.
     */
    @Override
    protected void getExtras(Bundle extras) {
        mOrderId = extras.getString(ORDER_ID);
    }

    /**
     * First fetch of the order once the screen is set up.
     */
    @Override
    protected void doAction() {
        mPresenter.getOrderDetail(mOrderId);
    }

    /**
     * Swaps to the error view; its retry listener requests the order again.
     */
    @Override
    public void getOrderDetailFailed() {
        mLoadingLayout.showError();
    }

    /**
     * Presenter callback after a write; the flag picks the sent or failed title.
     */
    @Override
    public void updateMemoSuccess(String content, boolean status) {
        shwoOResponse(content, status);
    }

    /**
     * Confirming the result dialog fetches the order again before closing, so the screen shows the
     * new status.
     */
    public void shwoOResponse(String content, boolean status) {
        OrderStatusTipsDialog orderPayResultDialog = new OrderStatusTipsDialog(this, R.layout.dialog_order_response);
        TextView tvContent = (TextView) orderPayResultDialog.getView(R.id.tv_content);
        tvContent.setText(content);
        if (status) {
            ((TextView) orderPayResultDialog.getView(R.id.tv_title)).setText(mContext.getString(R.string.sent_successfully));
        } else {
            ((TextView) orderPayResultDialog.getView(R.id.tv_title)).setText(mContext.getString(R.string.fail_in_send));
        }

        final TextView tvRight = (TextView) orderPayResultDialog.getView(R.id.tv_right);
        tvRight.setText(mContext.getString(R.string.confirm));
        orderPayResultDialog.setONclickListener(R.id.tv_right, v -> {
            mPresenter.getOrderDetail(mOrderId);
            orderPayResultDialog.dismiss();
        });
        orderPayResultDialog.show();
    }

    /**
     * Info-only dialog; confirm just closes it.
     */
    public void shwoOnlineCommunication(String content) {
        OrderStatusTipsDialog orderPayResultDialog = new OrderStatusTipsDialog(this, R.layout.dialog_order_response);
        TextView tvContent = (TextView) orderPayResultDialog.getView(R.id.tv_content);
        tvContent.setText(content);
        ((TextView) orderPayResultDialog.getView(R.id.tv_title)).setText(mContext.getString(R.string.unable_to_communicate_online));
        final TextView tvRight = (TextView) orderPayResultDialog.getView(R.id.tv_right);
        tvRight.setText(mContext.getString(R.string.confirm));
        orderPayResultDialog.setONclickListener(R.id.tv_right, v -> orderPayResultDialog.dismiss());
        orderPayResultDialog.show();
    }

    /**
     * 采购商，确认是否审核通过；2.货款结算，确认是否完成
     *
     * @param title
     */
    public void showOrderStatusTipsDialog(String title, boolean flag) {
        OrderStatusTipsDialog orderStatusTipsDialog = new OrderStatusTipsDialog(this, R.layout.dialog_order_status_tips);
        ((TextView) orderStatusTipsDialog.getView(R.id.tv_title)).setText(title);
        final TextView tvLeft = (TextView) orderStatusTipsDialog.getView(R.id.tv_left);
        tvLeft.setText(mContext.getString(R.string.cancel));
        orderStatusTipsDialog.setONclickListener(R.id.tv_left, v -> orderStatusTipsDialog.dismiss());

        final TextView tvRight = (TextView) orderStatusTipsDialog.getView(R.id.tv_right);
        tvRight.setText(mContext.getString(R.string.confirm));
        orderStatusTipsDialog.setONclickListener(R.id.tv_right, v -> {
            orderStatusTipsDialog.dismiss();
            if (flag) {
                mPresenter.payConfirmOrder(mOrderSN);
            } else {
                mPresenter.submitOrder(mOrderSN);
            }
        });
        orderStatusTipsDialog.show();
    }

    /**
     * Last step of the voucher upload. Confirm sends the bill number, pathList and remarks as a
     * PiceInfo, with 1 for a supplier and 0 otherwise, then closes the dialog.
     */
    public void showWarningDialog(String title) {
        OrderStatusTipsDialog dialog = new OrderStatusTipsDialog(this, R.layout.dialog_order_status_tips);
        ((TextView) dialog.getView(R.id.tv_title)).setText(title);
        final TextView tvLeft = (TextView) dialog.getView(R.id.tv_left);
        tvLeft.setText(mContext.getString(R.string.cancel));

        final TextView tvRight = (TextView) dialog.getView(R.id.tv_right);
        tvRight.setText(mContext.getString(R.string.determine));
        dialog.setONclickListener(R.id.tv_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setONclickListener(R.id.tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                    mPresenter.submitSettle(mOrderSN, new PiceInfo(pathList, remarks), 1);
                } else {
                    mPresenter.submitSettle(mOrderSN, new PiceInfo(pathList, remarks), 0);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Any RefreshOrderInfoEvent reloads this order on the main thread, whichever order the event
     * concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderInfoEvent refreshOrderDetailEvent) {
        mPresenter.getOrderDetail(mOrderId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Only uploads made with REQUEST_CODE_CHOOSE_ORDER are handled. Their server paths are
     * appended to pathList and the pictures to the open picker, in the same order, which the
     * position-based delete depends on.
     */
    @Override
    public void uploadImagesSuccess(List<Picture> pictures, int select) {
        if (select == REQUEST_CODE_CHOOSE_ORDER) {
            pathList.addAll(getListPictoStr(pictures));
            chooseImg1.addPictures(pictures);
        }
    }

    /**
     * Must run before the emptiness check in submitSettle, since ladingBillPics is not otherwise
     * kept in step with pathList.
     */
    public void doPictureUrl() {
        ladingBillPics = getListStr(pathList);
    }

    /**
     * Joins with a leading comma, then drops it: ["a","b"] gives ",a,b" and then "a,b"; ["x"]
     * gives "x"; an empty list gives "". A list holding only one empty string gives ",", which is
     * length 1 and so is returned unchanged.
     */
    public String getListStr(List<String> list) {
        String resultStr = "";
        for (int i = 0; i < list.size(); i++) {
            resultStr = resultStr + "," + list.get(i);
        }
        if (resultStr.length() > 1) {
            resultStr = resultStr.substring(1, resultStr.length());
        }
        return resultStr;
    }

    /**
     * Keeps only each Picture's path, in list order.
     */
    public List<String> getListPictoStr(List<Picture> list) {
        List<String> listStr = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listStr.add(list.get(i).getP());
        }
        return listStr;
    }

    /**
     * Wraps each path as a Picture with a fixed 100 by 100 size so the picker can show saved
     * paths.
     */
    public List<Picture> getPic(List<String> list) {
        List<Picture> listStr = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listStr.add(new Picture(list.get(i), 100, 100));
        }
        return listStr;
    }


    /**
     * Shared request code: it is used for the gallery result, passed to uploadImages, and checked
     * again in uploadImagesSuccess.
     */
    private final int REQUEST_CODE_CHOOSE_ORDER = 85;
    /**
     * Remark text shared by the detail load, the upload dialog's text watcher and the final
     * submit.
     */
    private String remarks = "";
    /**
     * Server paths of the pictures to submit; kept in the same order as the picker's pictures so a
     * delete by position removes the matching path.
     */
    private List<String> pathList = new ArrayList<>();

    /**
     * Builds the bottom upload sheet. flag true shows payment voucher texts, false shows shipping
     * texts. It reuses the current remarks and pathList so earlier edits reappear.
     */
    public void showUploadData(String title, boolean flag) {
        final OrderStatusTipsDialog dialog = new OrderStatusTipsDialog(this, R.layout.dialog_upload_data);
        chooseImg1 = (ChooseImageAndVideoLayout) dialog.getView(R.id.choose_img_1);
        TextView tv_lable = (TextView) dialog.getView(R.id.lable_1);
        TextInputEditText tvTerms = (TextInputEditText) dialog.getView(R.id.et_terms_content);
        TextView tv_remarks = (TextView) dialog.getView(R.id.tv_remarks);
        dialog.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        if (flag) {
            tv_lable.setText(mContext.getString(R.string.please_upload_the_payment_voucher));
            tv_remarks.setText(mContext.getString(R.string.payment_remarks));
        } else {
            tv_lable.setText(mContext.getString(R.string.supplier_not_uploaded));
            tv_remarks.setText(mContext.getString(R.string.shipping_remarks));
        }
        tvTerms.setText(remarks);
        // Every text change is written back into remarks through res; 400 is the watcher's length
        // argument.
        tvTerms.addTextChangedListener(new MaxLengthWatcher(mContext, 400, tvTerms, new MaxLengthWatcher.AfterTextChanged() {
            @Override
            public void res(String s) {
                remarks = s;
            }
        }));
        setChooseImagesetOnImageClickListener(chooseImg1, REQUEST_CODE_CHOOSE_ORDER);
        dialog.setHightAndWidth(0.65, 1.0);
        // Prefills the new picker from pathList, so reopening the sheet shows both the loaded and
        // the newly uploaded pictures.
        if (pathList.size() > 0) {
            chooseImg1.replacePictures(getPic(pathList));
        }
        chooseImg1.setOnImageCustomDeleteListener(new ChooseImageAndVideoLayout.OnImageCustomDeleteListener() {
            @Override
            public void onPhotoDeleteClick(ChooseImageAndVideoLayout.ConfirmDeleteListener confirmDeleteListener, int position, Picture picture) {
                confirmDeleteListener.onDelete();
                pathList.remove(position);
            }

        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setONclickListener(R.id.tv_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes only when at least one picture path is present.
                submitSettle(dialog);
            }
        });
        dialog.show();
    }

    /**
     * Checks the joined paths. If empty, it shows a toast and keeps the sheet open; otherwise it
     * closes the sheet and asks for final confirmation in showWarningDialog.
     */
    public void submitSettle(OrderStatusTipsDialog payCompleteDialog) {
        doPictureUrl();
        if (TextUtils.isEmpty(ladingBillPics)) {
            ToastUtils.showShortToast(mActivity, mContext.getString(R.string.please_upload_at_least_one_picture));
        } else {
            payCompleteDialog.dismiss();
            showWarningDialog(mContext.getString(R.string.confirm_upload));
        }
    }

    /**
     * Add opens the gallery with the given request code, and preview opens the picker's current
     * paths at the tapped index. Long press and this delete callback do nothing here; deletes go
     * through the custom delete listener.
     */
    public void setChooseImagesetOnImageClickListener(ChooseImageAndVideoLayout chooseImageAndVideoLayout, final int requestCode) {
        chooseImageAndVideoLayout.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                pickImages(chooseImageAndVideoLayout, requestCode);
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> pictures) {
                List<String> paths = new ArrayList<>();
                for (Picture picture : pictures) {
                    paths.add(picture.getP());
                }
                Routers.openImagePreview(mActivity, paths, position);
            }

            @Override
            public void onLongSelectedClick() {

            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {

            }
        });
    }

    /**
     * On RESULT_OK for the picker code, gathers local file paths and sends them to the presenter
     * to upload with the same code. The local list shadows the field, so the field receives only
     * server paths later, in uploadImagesSuccess.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            List<String> pathList = new ArrayList<>();
            if (requestCode == REQUEST_CODE_CHOOSE_ORDER) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : selectList) {
                    pathList.add(localMedia.getPath());
                }
                mPresenter.uploadImages(pathList, REQUEST_CODE_CHOOSE_ORDER);
            }
        }
    }

    /**
     * Asks for storage permission, then opens the gallery limited to the free slots: a picker with
     * max 9 and 3 pictures allows 6 more. Refusal does nothing. The chosen code comes back as the
     * requestCode of onActivityResult.
     */
    public void pickImages(ChooseImageAndVideoLayout mChooseImageLayout, int select) {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
            @Override
            public void onGrant() {
                int maxCount = mChooseImageLayout.getMaxCount() - mChooseImageLayout.getPicturesCount();
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxCount)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .minimumCompressSize(100)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(false)
                        .forResult(select);
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Payload for submitSettle: the picture paths and remark. It keeps the list it is given rather
     * than copying it, and as a non-static inner class it also holds a reference to this activity.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public class PiceInfo {

        List<String> pic;

        String remark;

        public PiceInfo(List<String> pic, String remark) {
            this.pic = pic;
            this.remark = remark;
        }
    }

}
