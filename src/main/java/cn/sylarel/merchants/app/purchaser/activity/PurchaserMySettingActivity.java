/*
 * Purchaser settings screen: it links each settings row to a page or route, shows the cache size,
 * app version and build environment, and runs cache clearing and logout. assignViews must run
 * before registerListeners and doAction, since both use the views it finds. doAction asks
 * MySettingPresenter for the version name, and the presenter answers through
 * MySettingContract.View callbacks. showVersionName fills the version label, getLogoutSuccess ends
 * the session and closes the screen, and getFailed only hides the progress dialog.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.request.LogoutRequest;
import cn.sylarel.merchants.app.purchaser.presenter.MySettingContract;
import cn.sylarel.merchants.app.purchaser.presenter.MySettingPresenter;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.ServerConfigManager;
import cn.sylarel.merchants.lib.base.enums.LocalUrlType;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.LocalUrlManager;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.lib.base.utils.DataCleanManager;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.views.CleanCacheDialog;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.zalrerex.cloudlivepublish.presenter.UserManager;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 我的设置
 */
@ModuleAnnotation("app.purchaser")
public class PurchaserMySettingActivity extends BaseActivity<MySettingPresenter> implements MySettingContract.View, View.OnClickListener {

    private RelativeLayout rlMyShippingAddress;//收货地址
    private RelativeLayout mRlMyAccountsafe;  //帐号安全
    private RelativeLayout mRlClearCache;  //清除缓存
    private TextView mTvCache;  //缓存文字
    private RelativeLayout mRlMyFeedback;    //意见反馈
    private RelativeLayout mRlMyHelp;   //帮助中心
    private RelativeLayout mRlMyAbout;  //关于我们
    private TextView mTvMyVersion;  //版本号
    private TextView mTvMyUpdate;   //更新版本
    private Button mBtnLogout;   //退出
    private TextView mTvEnvironment;


    /**
     * One request object is reused for every logout tap, and only its client id is set again
     * before each send.
     */
    private LogoutRequest mLogoutRequest = new LogoutRequest();

    /**
     * Plain launcher that adds no extras, which matches the empty getExtras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PurchaserMySettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected MySettingPresenter initPresenter() {
        return new MySettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_purchaser_setting;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void assignViews() {
        rlMyShippingAddress = (RelativeLayout) findViewById(R.id.rl_my_shipping_address);
        mRlMyAccountsafe = (RelativeLayout) findViewById(R.id.rl_my_accountsafe);
        mRlClearCache = (RelativeLayout) findViewById(R.id.rl_setting_clear_cache);
        mTvCache = (TextView) findViewById(R.id.tv_setting_cache);
        mRlMyFeedback = (RelativeLayout) findViewById(R.id.rl_my_feedback);
        mRlMyHelp = (RelativeLayout) findViewById(R.id.rl_my_help);
        mRlMyAbout = (RelativeLayout) findViewById(R.id.rl_my_about);
        mTvMyVersion = (TextView) findViewById(R.id.tv_my_version);
        mTvMyUpdate = (TextView) findViewById(R.id.tv_my_update);
        mBtnLogout = (Button) findViewById(R.id.btn_logout);
        // A guest's logout button is made INVISIBLE rather than GONE, so it keeps its space in the
        // layout. Visibility is decided once here and not checked again later.
        mBtnLogout.setVisibility(AccountManager.getInstance().isLogin() ? View.VISIBLE : View.INVISIBLE);
        // Reading the cache size can throw. The failure is only printed, and the label keeps
        // whatever text the layout gives it.
        try {
            mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvEnvironment = (TextView) findViewById(R.id.tv_my_environment);
    }


    @Override
    protected void registerListeners() {
        rlMyShippingAddress.setOnClickListener(this);
        mRlMyAccountsafe.setOnClickListener(this);
        mRlClearCache.setOnClickListener(this);
        mRlMyFeedback.setOnClickListener(this);
        mRlMyHelp.setOnClickListener(this);
        mRlMyAbout.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        mTvMyUpdate.setOnClickListener(this);

    }

    @Override
    protected void doAction() {
        // The version label stays unfilled until the presenter calls showVersionName.
        mPresenter.getVersionName(this);
        // The release type is read again for each comparison. Any value other than debug, test or
        // release leaves the environment label as the layout defines it.
        if ("debug".equals(ServerConfigManager.getInstance().getReleaseType(mContext))) {
            mTvEnvironment.setVisibility(View.VISIBLE);
            mTvEnvironment.setText("开发环境");
        } else if ("test".equals(ServerConfigManager.getInstance().getReleaseType(mContext))) {
            mTvEnvironment.setVisibility(View.VISIBLE);
            mTvEnvironment.setText("测试环境");
        } else if ("release".equals(ServerConfigManager.getInstance().getReleaseType(mContext))) {
            mTvEnvironment.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        // Each branch matches an id that registerListeners gave this listener. An id that matches
        // none does nothing.
        int id = v.getId();
        if (id == R.id.rl_my_help) {
            LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.ycbHelpCenter.getKey());
        } else if (id == R.id.rl_my_feedback) {
            // Feedback and the shipping address need a signed-in account, and guests are routed to
            // the login page instead.
            if (AccountManager.getInstance().isLogin()) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.ycbSuggestFeedBack.getKey());
            } else {
                Routers.open("sylarel://userLogin", this);
            }
        } else if (id == R.id.rl_my_about) {
            LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.aboutUs.getKey());
        } else if (id == R.id.tv_my_update) {         //检测版本更新
            mPresenter.checkVersion();
        } else if (id == R.id.rl_my_shipping_address) {   //收货地址
            if (AccountManager.getInstance().isLogin()) {
                ShippingAddressListActivity.start(mActivity , "-1");
            } else {
                Routers.open("sylarel://userLogin", this);
            }
        } else if (id == R.id.rl_my_accountsafe) {   //帐户安全
            // Account safety is opened without a login check, unlike feedback and the shipping
            // address, and an analytics event is logged first.
            AnalyticsManager.onEvent(mContext, "c_accountsafe");
            Routers.open("sylarel://accountSafe", mContext);
        } else if (id == R.id.rl_setting_clear_cache) {
            // Clearing is staged on the row's message queue. The dialog shows at once, the cache
            // is wiped after 1000 ms, and after 2000 ms the label is reset and the dialog closed.
            // Both runnables run on the main thread, so clearAllCache does its work there.
            final CleanCacheDialog cacheDialog = new CleanCacheDialog();
            cacheDialog.setMessage("清理中...");
            cacheDialog.show(getSupportFragmentManager());
            mRlClearCache.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DataCleanManager.clearAllCache(mContext);
                    cacheDialog.setMessage("清理成功");
                }
            }, 1000);
            mRlClearCache.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The label is set to a fixed 0KB rather than measured again with
                    // getTotalCacheSize.
                    mTvCache.setText("0KB");
                    cacheDialog.dismiss();
                }
            }, 2000);
        } else if (id == R.id.btn_logout) {
            // The client id is read at tap time, so it belongs to the current account. The
            // progress dialog stays up until getLogoutSuccess or getFailed dismisses it.
            mLogoutRequest.setClientId(AccountManager.getInstance().getClientId());
            mPresenter.outlog(mLogoutRequest);
            mProgressDialog.setMessage("加载中");
            mProgressDialog.show();
        }
    }

    @Override
    public void getSuccess() {

    }

    @Override
    public void getFailed(String msg) {
        // A failure only hides the progress dialog; no message is shown and the account state is
        // left as it was.
        mProgressDialog.dismiss();
    }

    @Override
    public void showVersionName(String versionName) {
        mTvMyVersion.setText("版本：" + versionName);
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfo) {
        // A null share result is ignored. Otherwise its title, link, content and picture are
        // copied into a ShareInfo for the bottom share sheet.
        if (shareInfo != null) {
            ShareInfo info = new ShareInfo();
            info.setTitle(shareInfo.getTitle());
            info.setTitleUrl(shareInfo.getLink());
            info.setText(shareInfo.getContent());
            info.setImageUrl(shareInfo.getPic());
            ShareBottomDialog.newInstance(info).show(getSupportFragmentManager());
        }

    }

    @Override
    public void getLogoutSuccess() {
        // RESULT_OK reaches only a caller that started this screen for a result; start() does not
        // ask for one.
        setResult(RESULT_OK);
        mProgressDialog.dismiss();
        // The app account and the UserManager session are both cleared before the screen finishes,
        // so neither keeps the old login.
        AccountManager.getInstance().logout();
        UserManager.getInstance().logout(this);
        finish();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
