/*
 * Shows the AI tool home: the user's avatar, name and balance when logged in, a login button
 * otherwise, and a list of AI services loaded once in doAction. onResume re-checks login state on
 * every show and then fetches the balance, so returning from login or recharge refreshes the
 * header. Tapping a service opens AiGuideDialog for it when logged in and the login route
 * otherwise. The presenter hands results back through showUserDouInfo and showAiServiceConfig.
 */
package cn.sylarel.ai.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.AiServiceConfig;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.presenter.AiToolPresenter;
import cn.sylarel.ai.presenter.contract.AiToolContract;
import cn.sylarel.ai.ui.adapter.AiServiceConfigAdapter;
import cn.sylarel.ai.ui.dialog.AiGuideDialog;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.RoundImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiToolActivity extends BaseActivity<AiToolPresenter> implements AiToolContract.View{

    private ImageView ivBack;
    private RoundImageView ivAvatar;
    private TextView tvName;
    private LinearLayout llLoginShow;
    private LinearLayout btnLogin;
    private MediumBoldTextView tvCaiDouValue;
    private LinearLayout btnRecharge;
    private RecyclerView mRecyclerView;

    private AiServiceConfigAdapter mAdapter;

    @Override
    protected int setStatusBarColor() {
        return getColor(R.color.color_181818);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected AiToolPresenter initPresenter() {
        return new AiToolPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_tool;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        llLoginShow = findViewById(R.id.ll_login_show);
        btnLogin = findViewById(R.id.btn_login);
        tvCaiDouValue = findViewById(R.id.tv_cai_dou_value);
        btnRecharge = findViewById(R.id.btn_recharge);
        mRecyclerView = findViewById(R.id.recycler_view);
        mAdapter = new AiServiceConfigAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        // Back has no throttle, unlike the recharge and login buttons, which ignore repeat taps
        // within one second.
        RxView.clicks(ivBack).subscribe(aVoid -> finish());
        RxView.clicks(btnRecharge).throttleFirst(1,TimeUnit.SECONDS).subscribe(aVoid -> CaiDouCenterActivity.start(mContext));
        RxView.clicks(btnLogin).throttleFirst(1,TimeUnit.SECONDS).subscribe(aVoid -> Routers.open("sylarel://userLogin",mContext));
        // Login is checked at tap time, so a user who logs in later can use the same list without
        // reloading it.
        mAdapter.setOnItemClickListener(aiServiceConfig -> {
            if (AccountManager.getInstance().isLogin()){
                AiGuideDialog.getInstance(aiServiceConfig).show(AiToolActivity.this.getSupportFragmentManager());
            }else {
                Routers.open("sylarel://userLogin",mContext);
            }
        });
    }

    @Override
    protected void doAction() {
        // The service list is fetched once here; onResume does not reload it.
        mPresenter.getAiServiceConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the header follows login changes made elsewhere;
        // the balance is requested only when logged in.
        if (AccountManager.getInstance().isLogin()){
            llLoginShow.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
            mPresenter.getUserDouInfo();
        }else {
            btnLogin.setVisibility(View.VISIBLE);
            llLoginShow.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserDouInfo(UserDouInfo userDouInfo) {
        // A null result leaves the previous header values in place; name and balance pass through
        // StringUtils.noNullString before display.
        if (userDouInfo != null){
            ImageHelper.loadImage(mContext,userDouInfo.getIcon(),ivAvatar);
            tvName.setText(StringUtils.noNullString(userDouInfo.getName()));
            tvCaiDouValue.setText(StringUtils.noNullString(userDouInfo.getDouBalance()));
        }
    }

    @Override
    public void showAiServiceConfig(List<AiServiceConfig> list) {
        // Replaces the whole list, so a repeated call does not duplicate entries.
        mAdapter.replaceAll(list);
    }

    @Override
    protected int setStatusBarType() {
        return 3;
    }
}
