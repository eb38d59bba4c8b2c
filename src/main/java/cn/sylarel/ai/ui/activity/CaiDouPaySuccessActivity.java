/*
 * Confirms a finished recharge. It shows the bean amount passed in by the pay screen and, after a
 * presenter request, the user's updated balance. Back and the complete button both just finish.
 * The detail link opens the record screen, with clicks throttled to one per second.
 */
package cn.sylarel.ai.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.presenter.DouPaySuccessPresenter;
import cn.sylarel.ai.presenter.contract.DouPaySuccessContract;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class CaiDouPaySuccessActivity extends BaseActivity<DouPaySuccessPresenter> implements DouPaySuccessContract.View {

    private ImageView ivBack;
    private TextView tvCaiDouDetail;
    private MediumBoldTextView tvRechargeValue;
    private MediumBoldTextView tvTotalValue;
    private MediumBoldTextView tvComplete;

    /**
     * Intent key under which the pay screen passes the bought bean amount.
     */
    private static final String KEY_PAY_DOU = "payDou";
    private String mPayDou;


    public static void start(Context context, String payDou) {
        Intent intent = new Intent(context, CaiDouPaySuccessActivity.class);
        intent.putExtra(KEY_PAY_DOU, payDou);
        context.startActivity(intent);
    }

    @Override
    protected DouPaySuccessPresenter initPresenter() {
        return new DouPaySuccessPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cai_dou_recharge_success;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        tvCaiDouDetail = findViewById(R.id.tv_cai_dou_detail);
        tvRechargeValue = findViewById(R.id.tv_recharge_value);
        tvTotalValue = findViewById(R.id.tv_total_value);
        tvComplete = findViewById(R.id.tv_complete);
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(ivBack).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        RxView.clicks(tvCaiDouDetail).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                CaiDouDetailActivity.start(mActivity);
            }
        });

        // Finishes just like back. The pay screen finishes itself after starting this one, so the
        // user lands on the center screen, whose onResume fetches the balance again.
        RxView.clicks(tvComplete).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A missing extra falls back to an empty string. Setting the text here needs assignViews
        // to have run first, since tvRechargeValue is only assigned there.
        mPayDou = bundle.getString(KEY_PAY_DOU, "");
        tvRechargeValue.setText(mPayDou);
    }

    @Override
    protected void doAction() {
        // The total is fetched from the server rather than worked out from the amount just paid.
        mPresenter.getUserDouInfo();
    }

    @Override
    public void showUserDouInfo(UserDouInfo info) {
        // A null result leaves the total label as it was in the layout.
        if (null != info) {
            String douBalance = info.getDouBalance();
            tvTotalValue.setText(douBalance);
        }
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
