/*
 * Shows one freight detail's per-product shipping costs for a delivery address. start packs the
 * freight id and address id into the intent, getExtras reads them back with "-1" fallbacks, and
 * doAction asks the presenter for the list. The presenter's callbacks fill the area text, the
 * total and the rows, or switch the LoadingLayout to its error or content state. The tips icon
 * opens a dialog that explains how the total is made up.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.FreightDetailListAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.FreightDetailsResponse;
import cn.sylarel.merchants.app.purchaser.presenter.FreightDetailsContract;
import cn.sylarel.merchants.app.purchaser.presenter.FreightDetailsPresenter;
import cn.sylarel.merchants.app.purchaser.widget.DividerItemDecoration;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 运费详情列表页面
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FreightDetailsListActivity extends BaseActivity<FreightDetailsPresenter>
        implements FreightDetailsContract.View {
    //运费详情ID
    private String mFreightDetaiId = "";
    //收货地址ID
    private String mAddressId = "";
    private RecyclerView freightDetaiListRecycler;
    private FreightDetailListAdapter mFreightDetailListAdapter;
    private LoadingLayout freightDetaiListLoading;
    /**
     * Each key string is also its own value, and start and getExtras use the same key.
     */
    private static String KEY_FREIGHT_DETAI_ID = "KEY_FREIGHT_DETAI_ID";//运费Id
    private static String KEY_ADDRESS_ID = "KEY_ADDRESS_ID";//地址ID

    private TextView tvTotalPrice;
    private TextView tvArea;
    private ImageView ivTips;

    /**
     * Passes an empty address, which getExtras then turns into "-1".
     */
    public static void start(Activity activity, String freightDetaiId) {
        start(activity, freightDetaiId, "");
    }

    public static void start(Activity activity, String freightDetaiId, String addressId) {
        Intent intent = new Intent(activity, FreightDetailsListActivity.class);
        intent.putExtra(KEY_FREIGHT_DETAI_ID, freightDetaiId);
        intent.putExtra(KEY_ADDRESS_ID, addressId);
        activity.startActivity(intent);
    }

    @Override
    protected FreightDetailsPresenter initPresenter() {
        return new FreightDetailsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_freight_detai_list;
    }

    @Override
    protected void assignViews() {
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvArea = findViewById(R.id.tv_area);
        ivTips = findViewById(R.id.iv_tips);
        freightDetaiListLoading = findViewById(R.id.freight_detai_list_loading);
        freightDetaiListRecycler = findViewById(R.id.rv_list);
        mFreightDetailListAdapter = new FreightDetailListAdapter(this);
        freightDetaiListRecycler.setAdapter(mFreightDetailListAdapter);
        freightDetaiListRecycler.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.divider_rect_freight_detail, 0, 3, 4));
        freightDetaiListRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void registerListeners() {
        // When the empty-state view is inflated, the list is requested again with the current ids.
        freightDetaiListLoading.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View inflatedView) {
                mPresenter.getFreightDetailsList(mFreightDetaiId, mAddressId);
            }
        });
        // throttleFirst lets the first tap through and drops further taps within 1000 ms, so quick
        // taps do not stack dialogs.
        RxView.clicks(ivTips).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showTips();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A missing freight id becomes "-1", but an empty one is kept; the address becomes "-1"
        // when missing or empty. For example, start(a, "12") gives "12" and "-1".
        mFreightDetaiId = bundle.getString(KEY_FREIGHT_DETAI_ID);
        if (mFreightDetaiId == null) {
            mFreightDetaiId = "-1";
        }
        mAddressId = bundle.getString(KEY_ADDRESS_ID);
        if (TextUtils.isEmpty(mAddressId)) {
            mAddressId = "-1";
        }
        freightDetaiListLoading.setEmptyImage(R.drawable.ic_shipping_address_list_empty);
        freightDetaiListLoading.setEmptyText("数据加载失败！");
    }

    @Override
    protected void doAction() {
        mPresenter.getFreightDetailsList(mFreightDetaiId, mAddressId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showFreightDetailsList(FreightDetailsResponse freightDetailsResponse) {
        // Puts the response's province string into the area sentence.
        tvArea.setText(String.format("以下为送至%s区域的运费", freightDetailsResponse.getProvStr()));
        tvTotalPrice.setText(freightDetailsResponse.getTotalPostFee());
        // Appends the products to whatever rows the adapter already holds.
        mFreightDetailListAdapter.addAll(freightDetailsResponse.getProds());
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showErrorView() {
        freightDetaiListLoading.showError();
    }

    @Override
    public void onRefreshComplete() {
        freightDetaiListLoading.showContent();
    }

    public void showTips() {
        // The dialog has a single button, which only dismisses it.
        new AlertDialog.Builder(mActivity)
                .setMessage("运费总计为该订单各运费模版产品的运费金额之和。若有产品运费为“买家到付”，则整个订单运费都为到付。")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
    }

}
