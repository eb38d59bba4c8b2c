/*
 * Shows the user's bean balance and a two-column grid of recharge combos, then creates an order
 * for the chosen combo. Each onResume asks the presenter for center info. showDouCenterInfo then
 * writes the balance, keeps the out-order id in mPreOrderId and refills the adapter. Tapping a
 * combo in the adapter sets mComboId and relabels the recharge button. The recharge click needs
 * both mComboId and mPreOrderId before it calls createDouComboOrder. createDouComboOrderSuccess
 * then opens the pay screen with the returned combo and order ids.
 */
package cn.sylarel.ai.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.DouCenterInfo;
import cn.sylarel.ai.model.DouComboOrder;
import cn.sylarel.ai.presenter.CaiDouCenterPresenter;
import cn.sylarel.ai.presenter.contract.CaiDouCenterContract;
import cn.sylarel.ai.ui.adapter.CaiDouComboAdapter;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.ServerConfigManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class CaiDouCenterActivity extends BaseActivity<CaiDouCenterPresenter> implements CaiDouCenterContract.View {

    private ImageView ivBack;
    private TextView tvCaiDouDetail;
    private TextView tvCaiDouValue;
    private RecyclerView rvCombo;
    private MediumBoldTextView tvRecharge;
    private TextView tvAgreement;

    private CaiDouComboAdapter mAdapter;
    /**
     * Set only by the adapter's pay-combo callback, so it stays null until the user taps a combo;
     * the recharge click checks this before doing anything else.
     */
    private String mComboId;
    /**
     * Taken from the latest center info response and overwritten on every resume.
     */
    private String mPreOrderId;


    public static void start(Context context) {
        Intent intent = new Intent(context, CaiDouCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected CaiDouCenterPresenter initPresenter() {
        return new CaiDouCenterPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cai_dou_center;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        tvCaiDouDetail = findViewById(R.id.tv_cai_dou_detail);
        tvCaiDouValue = findViewById(R.id.tv_cai_dou_value);
        rvCombo = findViewById(R.id.rv_combo);
        tvRecharge = findViewById(R.id.tv_recharge);
        tvAgreement = findViewById(R.id.tv_agreement);

        // Two spans per row, so combos are laid out in pairs.
        rvCombo.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mAdapter = new CaiDouComboAdapter(mActivity);
        rvCombo.setAdapter(mAdapter);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void registerListeners() {
        RxView.clicks(ivBack).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap opens the detail screen once.
        RxView.clicks(tvCaiDouDetail).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                CaiDouDetailActivity.start(mActivity);
            }
        });

        RxView.clicks(tvRecharge).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // No combo picked yet: a toast asks the user to choose one and nothing is sent.
                if (StringUtils.isEmpty(mComboId)) {
                    ToastUtils.showShortToast(mActivity, "请选择充值套餐");
                    return;
                }

                // The order is only created once getDouCenterInfo has returned an out-order id;
                // until then a click with a combo selected sends nothing.
                if (StringUtils.isNotEmpty(mPreOrderId)) {
                    mPresenter.createDouComboOrder(mComboId, mPreOrderId);
                }
            }
        });

        RxView.clicks(tvAgreement).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only the exact release type "debug" selects the internal host for the agreement
                // page; any other value, including null, uses the public one.
                if ("debug".equals(ServerConfigManager.getInstance().getReleaseType())) {
                    Routers.openH5("http://internal.example/page/rechargeDou.html", mActivity,
                            "示例宝采豆充值协议");
                } else {
                    Routers.openH5("https://app.example/page/rechargeDou.html", mActivity,
                            "示例宝采豆充值协议");
                }
            }
        });

        // amount is in cents
        mAdapter.setOnPayComboListener((comboId, amount) -> {
            // Dividing by 100 turns the amount into yuan, so 1990 becomes 19.90 and the label
            // reads ¥19.90; %.2f always keeps two decimals.
            tvRecharge.setText(String.format("立即充值 ¥%.2f", ((double) amount) / 100));
            mComboId = comboId;
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, for example after the pay flow finishes, so the
        // balance and combo list are fetched again each time.
        mPresenter.getDouCenterInfo();
    }

    @Override
    public void showDouCenterInfo(DouCenterInfo info) {
        // noNullString guards the balance label against a null total.
        tvCaiDouValue.setText(StringUtils.noNullString(info.getTotal()));
        mPreOrderId = info.getOutOrderId();
        if (mAdapter != null) {
            mAdapter.replaceAll(info.getComboList());
        }
    }

    @Override
    public void createDouComboOrderSuccess(DouComboOrder order) {
        // The combo id sent on comes from the order's ssView and is converted with String.valueOf,
        // not taken from mComboId; the order ids go to the pay screen as the out-order id.
        CaiDouPayActivity.start(mActivity, String.valueOf(order.getSsView().getComboId()), order.getOrderIds());
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }
}
