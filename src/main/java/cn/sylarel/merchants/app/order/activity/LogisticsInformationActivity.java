/*
 * Shows an order's logistics details and tracking list in one RecyclerView, using a header view
 * for the order summary and a vertical list for tracking entries. A caller opens it through
 * start(), which puts the order id and a flag for the modify-logistics entry into the Intent;
 * getExtras reads them back. The presenter's getLogisticsInfo is called on first load, on retry
 * and on every restart, and it answers through showLogisticsInfo or showLogisticsInfoFail.
 * getExtras changes a header view, so assignViews must run before it or that view is still null.
 */
package cn.sylarel.merchants.app.order.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.LogisticsInformationAdapter;
import cn.sylarel.merchants.app.order.adapter.ShippingDocumentRecyclerAdapter;
import cn.sylarel.merchants.app.order.model.response.LogisticsInfoResponse;
import cn.sylarel.merchants.app.order.presenter.LogisticsInformationContract;
import cn.sylarel.merchants.app.order.presenter.LogisticsInformationPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Description: 物流信息
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class LogisticsInformationActivity extends BaseActivity<LogisticsInformationPresenter> implements LogisticsInformationContract.View {

    /**
     * Intent extra keys. start() and getExtras must use the same keys, or the order id and flag
     * read back as null and false.
     */
    private static final String KEY_BIZ_ORDER_ID = "key_biz_order_id";
    private static final String KEY_SHOW_MODIFY_LOGISTICS = "key_show_modify_logistics";

    private LoadingLayout logisticsInformationLayoutLoading;
    private RecyclerView rvLogisticsInformation;

    private LogisticsInformationAdapter logisticsInformationAdapter;
    private ClipboardManager mClipboardManager;
    private ShippingDocumentRecyclerAdapter shippingDocumentRecyclerAdapter;

    private ImageView logisticsInformationImage;
    private TextView logisticsInformationOrderSn;
    private TextView logisticsInformationOrderQuality;
    private TextView deliveryMethodDetails;
    private TextView deliveryMethodModifyLogistics;
    private TextView logisticsCompanyDetails;
    private TextView waybillNumberDetails;
    private TextView waybillNumberCopy;
    private TextView deliveryTimeDetails;
    private RelativeLayout shippingDocumentRecyclerAll;
    private TextView logisticsInformationTip;

    /**
     * Order id from the Intent. Every presenter request uses it, and so does the modify-logistics
     * navigation.
     */
    private String bizOrderId;

    /**
     * Packs both extras into an explicit Intent. The Context passed in starts the activity, so the
     * caller's own task handling applies.
     */
    public static void start(Context context, String bizOrderId, boolean showModifyLogistics) {
        Intent intent = new Intent(context, LogisticsInformationActivity.class);
        intent.putExtra(KEY_BIZ_ORDER_ID, bizOrderId);
        intent.putExtra(KEY_SHOW_MODIFY_LOGISTICS, showModifyLogistics);
        context.startActivity(intent);
    }

    @Override
    protected LogisticsInformationPresenter initPresenter() {
        return new LogisticsInformationPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logistics_information;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Builds the list and then inflates the header. The header must exist before getExtras and
     * showLogisticsInfo touch the header fields.
     */
    @Override
    protected void assignViews() {
        logisticsInformationLayoutLoading = findViewById(R.id.logistics_information_layout_loading);
        rvLogisticsInformation = findViewById(R.id.rv_logistics_information);

        rvLogisticsInformation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvLogisticsInformation.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter is created here and given the header, but it is attached to the RecyclerView
        // only in showLogisticsInfo. Until the first successful response, the list shows neither
        // the header nor any entries.
        logisticsInformationAdapter = new LogisticsInformationAdapter();

        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        initHeaderView(rvLogisticsInformation);
    }

    /**
     * The retry button on the error state repeats the first-load request, with the same true flag
     * that doAction passes.
     */
    @Override
    protected void registerListeners() {
        logisticsInformationLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws NumberFormatException if the account type code is not
                // numeric. The same conversion is repeated at every request site.
                mPresenter.getLogisticsInfo(Integer.parseInt(AccountManager.getInstance().getCurrentAccountType().getCode()), bizOrderId, true);
            }
        });
    }

    /**
     * If the account type code is "2", the entry stays hidden whatever the flag says. Otherwise
     * the flag decides, so a missing extra (false) hides it.
     */
    @Override
    protected void getExtras(Bundle bundle) {
        bizOrderId = bundle.getString(KEY_BIZ_ORDER_ID);
        boolean showModifyLogistics = bundle.getBoolean(KEY_SHOW_MODIFY_LOGISTICS);
        // Account type "2" never gets the modify-logistics entry
        if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")){
            deliveryMethodModifyLogistics.setVisibility(View.GONE);
        } else {
            if (showModifyLogistics) {
                deliveryMethodModifyLogistics.setVisibility(View.VISIBLE);
            } else {
                deliveryMethodModifyLogistics.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Initial load. It passes true, while onRestart passes false for its reload.
     */
    @Override
    protected void doAction() {
        mPresenter.getLogisticsInfo(Integer.parseInt(AccountManager.getInstance().getCurrentAccountType().getCode()), bizOrderId, true);
    }

    /**
     * Reloads on return from another activity, for example after DeliverActivity changes the
     * logistics, so the screen shows current data.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.getLogisticsInfo(Integer.parseInt(AccountManager.getInstance().getCurrentAccountType().getCode()), bizOrderId, false);
    }

    /**
     * Inflates the header against the RecyclerView without attaching it, so the parent's layout
     * params apply. It then caches all header widgets in fields for later binding.
     */
    private void initHeaderView(RecyclerView recyclerView) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_logistics_information_head, recyclerView, false);
        logisticsInformationAdapter.setHeaderView(headerView);
        logisticsInformationImage = headerView.findViewById(R.id.logistics_information_image);
        logisticsInformationOrderSn = headerView.findViewById(R.id.logistics_information_order_sn);
        logisticsInformationOrderQuality = headerView.findViewById(R.id.logistics_information_order_quality);
        deliveryMethodDetails = headerView.findViewById(R.id.delivery_method_details);
        deliveryMethodModifyLogistics = headerView.findViewById(R.id.delivery_method_modify_logistics);
        logisticsCompanyDetails = headerView.findViewById(R.id.logistics_company_details);
        waybillNumberDetails = headerView.findViewById(R.id.waybill_number_details);
        waybillNumberCopy = headerView.findViewById(R.id.waybill_number_copy);
        deliveryTimeDetails = headerView.findViewById(R.id.delivery_time_details);
        shippingDocumentRecyclerAll = headerView.findViewById(R.id.shipping_document_recycler_all);
        RecyclerView shippingDocumentRecycler = headerView.findViewById(R.id.shipping_document_recycler_details);
        logisticsInformationTip = headerView.findViewById(R.id.logistics_information_tip);

        shippingDocumentRecyclerAdapter = new ShippingDocumentRecyclerAdapter(this);

        // Shipping-document images are laid out in a grid three columns wide.
        shippingDocumentRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        shippingDocumentRecycler.setAdapter(shippingDocumentRecyclerAdapter);
    }

    /**
     * Fills the header and the tracking list from one response. Each call re-subscribes click
     * handlers on the copy and modify views, so repeated reloads subscribe again each time.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void showLogisticsInfo(final LogisticsInfoResponse response) {
        logisticsInformationLayoutLoading.showContent();
        ImageHelper.loadImage(this, response.getOrderPic(), logisticsInformationImage);
        logisticsInformationOrderSn.setText(String.format("订单号：%s", response.getBizOrderId()));
        logisticsInformationOrderQuality.setText(String.format("商品数量：%d件", response.getProductCount()));
        // A delivery type of 1 shows the no-logistics label. Any other value, including 0, shows
        // the ordinary-logistics label.
        deliveryMethodDetails.setText(response.getDeliveryType() == 1 ? "无需物流" : "普通物流");
        logisticsCompanyDetails.setText(response.getLogisticsCompany());
        deliveryTimeDetails.setText(response.getDeliveryTime());
        // The document section is hidden for both null and empty lists. When it is hidden, the
        // grid adapter keeps whatever it held before.
        if (response.getShippingdocuments() != null && response.getShippingdocuments().size() > 0) {
            shippingDocumentRecyclerAll.setVisibility(View.VISIBLE);
            shippingDocumentRecyclerAdapter.replaceAll(response.getShippingdocuments());
        } else {
            shippingDocumentRecyclerAll.setVisibility(View.GONE);
        }

        // An empty or null waybill number clears the text and hides the copy button, so the copy
        // click handler is only set up when there is something to copy.
        if (TextUtils.isEmpty(response.getLogisticsNum())) {
            waybillNumberDetails.setText("");
            waybillNumberCopy.setVisibility(View.GONE);
        } else {
            waybillNumberDetails.setText(response.getLogisticsNum());
            waybillNumberCopy.setVisibility(View.VISIBLE);
            // throttleFirst with one second keeps only the first tap in each one-second window. A
            // double tap therefore copies once and shows one toast.
            RxView.clicks(waybillNumberCopy).throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The click handler reads the number from the captured response, so it copies
                    // the value from the response that set it up.
                    mClipboardManager.setPrimaryClip(ClipData.newPlainText("text", response.getLogisticsNum()));
                    ToastUtils.showShortToast(LogisticsInformationActivity.this, "已复制");
                }
            });
        }

        // This handler is set even when the modify entry is hidden. It only fires if getExtras
        // made the view visible.
        RxView.clicks(deliveryMethodModifyLogistics).throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                DeliverActivity.start(mContext, 2, response.getBizOrderId());
            }
        });

        // The tip appears only when the tracking list is null or empty and the account type code
        // is "2". For example, code "1" with an empty list hides it, and code "2" with three
        // entries also hides it.
        if ((response.getLogisticsInfo() != null && response.getLogisticsInfo().size() > 0) ||
                !AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")) {
            logisticsInformationTip.setVisibility(View.GONE);
        } else {
            logisticsInformationTip.setVisibility(View.VISIBLE);
        }
        // The adapter is filled and then set on the RecyclerView. Setting it on every response
        // rebinds the whole list, header included.
        logisticsInformationAdapter.replaceAll(response.getLogisticsInfo());
        rvLogisticsInformation.setAdapter(logisticsInformationAdapter);
    }

    /**
     * Switches the loading layout to its error state. The retry listener from registerListeners
     * issues the request again.
     */
    @Override
    public void showLogisticsInfoFail() {
        logisticsInformationLayoutLoading.showError();
    }
}
