/*
 * Shows the logistics record for one refund. start puts the refund id into the launching intent,
 * getExtras reads it back, and doAction asks the presenter for the record with that id.
 * showLogisticsInfo, the contract's view callback, writes the carrier and tracking number into
 * text views and gives the tracking entries to the list adapter. The copy action reads the
 * tracking number back out of its text view, so it copies whatever the last result displayed.
 */
package cn.sylarel.merchants.app.order.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.RefundLogisticsAdapter;
import cn.sylarel.merchants.app.order.model.response.LogisticsInfoBean;
import cn.sylarel.merchants.app.order.model.response.RefundLogisticsInfo;
import cn.sylarel.merchants.app.order.presenter.LogisticsDetailContract;
import cn.sylarel.merchants.app.order.presenter.LogisticsDetailPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 物流详情
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class LogisticsDetailActivity extends BaseActivity<LogisticsDetailPresenter> implements LogisticsDetailContract.View {

    private MaterialToolBar toolBar;
    private TextView tvLogisticsCompany;
    private TextView tvLogisticsNumb;
    private TextView tvCopyNumb;
    private RecyclerView recyclerView;

    private RefundLogisticsAdapter mAdapter = null;

    /**
     * start and getExtras share this key; if they used different keys, the id would arrive as
     * null.
     */
    private static final String KEY_REFUND_ID = "REFUND_ID";

    private String mRefundId;

    /**
     * refundId is put into the intent as given, including null, and comes back out in getExtras.
     */
    public static void start(Context context, String refundId) {
        Intent intent = new Intent(context, LogisticsDetailActivity.class);
        intent.putExtra(KEY_REFUND_ID, refundId);
        context.startActivity(intent);
    }

    @Override
    protected LogisticsDetailPresenter initPresenter() {
        return new LogisticsDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logistics_detail;
    }

    @Override
    protected void assignViews() {
        toolBar = findViewById(R.id.tool_bar);
        tvLogisticsCompany = findViewById(R.id.tv_logistics_company);
        tvLogisticsNumb = findViewById(R.id.tv_logistics_numb);
        tvCopyNumb = findViewById(R.id.tv_copy_numb);
        recyclerView = findViewById(R.id.recycler_view);
        // Tracking entries are stacked vertically, and the over-scroll glow is turned off.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter is created only once, here, and each later result replaces its rows instead
        // of creating a new adapter.
        mAdapter = new RefundLogisticsAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void registerListeners() {
        // throttleFirst lets through the first click in each one-second window and drops the rest,
        // so a double tap copies and shows a toast only once.
        RxView.clicks(tvCopyNumb).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The number is taken from the view, not from the response. Until a result
                // arrives, it is whatever text the layout holds, trimmed of surrounding spaces.
                String numb = tvLogisticsNumb.getText().toString().trim();
                boolean isSuccess = StringUtils.copyStr(mContext, numb);
                if (isSuccess) {
                    ToastUtils.showShortToast(mContext, "复制成功");
                } else {
                    ToastUtils.showShortToast(mContext, "复制失败");
                }

            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // getString gives null when the key is absent, and that null is then passed on to the
        // presenter in doAction.
        mRefundId = extras.getString(KEY_REFUND_ID);
    }

    @Override
    protected void doAction() {
        mPresenter.getLogisticsInfo(mRefundId);
    }

    @Override
    public void showLogisticsInfo(RefundLogisticsInfo refundLogisticsInfo) {
        tvLogisticsCompany.setText(refundLogisticsInfo.getLogisticsCompany());
        tvLogisticsNumb.setText(refundLogisticsInfo.getLogisticsNum());
        List<LogisticsInfoBean> data = refundLogisticsInfo.getLogisticsInfo();
        // replaceAll swaps in this result's entries instead of appending, so a repeated result
        // does not duplicate rows.
        mAdapter.replaceAll(data);
    }
}
