/*
 * A settings screen that turns each tapped row into a navigation, a local page, a presenter call,
 * or a cache-clearing dialog. assignViews fills the view fields and registerListeners then makes
 * this activity the one click handler for ten of them, so the fields must be assigned first.
 * doAction asks the presenter for the version name, fills in the cache size and shows an
 * environment label. The presenter answers through the MySettingContract.View callbacks: onClick
 * sends logout and shows a progress dialog, and getLogoutSuccess or getFailed closes it.
 */
package cn.sylarel.merchants.app.purchaser.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.ServerConfigManager;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.model.event.OutLoginEvent;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.DataCleanManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.views.CleanCacheDialog;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.MessageManagementActivity;
import cn.sylarel.merchants.app.purchaser.activity.PrivacySettingActivity;
import cn.sylarel.merchants.app.purchaser.activity.ShippingAddressListActivity;
import cn.sylarel.merchants.app.purchaser.model.request.LogoutRequest;
import cn.sylarel.merchants.app.purchaser.presenter.mine.MySettingContract;
import cn.sylarel.merchants.app.purchaser.presenter.mine.MySettingPresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.zalrerex.cloudlivepublish.presenter.UserManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings screen: entries for address, account safety, cache, feedback, help, about, privacy,
 * messages, version check and logout.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MySettingActivity extends BaseActivity<MySettingPresenter>
        implements MySettingContract.View, View.OnClickListener {

    /**
     * These view fields are filled in assignViews, and the click rows are then wired in
     * registerListeners.
     */
    private RelativeLayout rlMyShippingAddress;
    private RelativeLayout mRlMyAccountsafe;
    private RelativeLayout mRlClearCache;
    private TextView mTvCache;
    private RelativeLayout mRlMyFeedback;
    private RelativeLayout mRlMyHelp;
    private RelativeLayout mRlMyAbout;
    private TextView mTvMyVersion;
    private TextView mTvMyUpdate;
    private Button mBtnLogout;
    private RelativeLayout rlPrivacySettings;
    private TextView mTvEnvironment;
    private RelativeLayout rlMessageManagement;
    /**
     * The intent has no extras, which matches getExtras reading nothing.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MySettingActivity.class);
        context.startActivity(starter);
    }

    /**
     * One request object reused across logout taps. The client id is refreshed on each tap.
     */
    private LogoutRequest mLogoutRequest = new LogoutRequest();
    private TextView mTvMyQq;

    @Override
    protected MySettingPresenter initPresenter() {
        return new MySettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_purchaser_setting;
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
        mTvEnvironment = (TextView) findViewById(R.id.tv_my_environment);
        // Login state is read when views are assigned and again on restart. INVISIBLE keeps the
        // button's space in the layout when logged out.
        mBtnLogout.setVisibility(AccountManager.getInstance().isLogin() ? View.VISIBLE : View.INVISIBLE);
        rlPrivacySettings = (RelativeLayout) findViewById(R.id.rl_privacy_settings);
        rlMessageManagement = (RelativeLayout) findViewById(R.id.rl_message_management);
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
        rlPrivacySettings.setOnClickListener(this);
        rlMessageManagement.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mBtnLogout.setVisibility(AccountManager.getInstance().isLogin() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void doAction() {
        // The version text is filled later, when the presenter calls showVersionName.
        mPresenter.getVersionName(this);
        // Computes the cache size on the main thread. Any failure is only logged, and the cache
        // text stays as the layout defines it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //计算缓存大小
                try {
                    String totalCacheSize = DataCleanManager.getTotalCacheSize(MySettingActivity.this);
                    mTvCache.setText(totalCacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //如果是开发环境和测试环境，展示模块
        if ("debug".equals(ServerConfigManager.getInstance().getReleaseType())) {
            mTvEnvironment.setVisibility(View.VISIBLE);
            mTvEnvironment.setText("开发环境");
        } else if ("test".equals(ServerConfigManager.getInstance().getReleaseType())) {
            mTvEnvironment.setVisibility(View.VISIBLE);
            mTvEnvironment.setText("测试环境");
        } else if ("release".equals(ServerConfigManager.getInstance().getReleaseType())) {
            mTvEnvironment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on a view whose id matches no branch does nothing.
        int id = v.getId();
        // Help and about open without login. Feedback, shipping address and message management
        // send logged-out users to login first. Account safety has no login check here.
        if (id == R.id.rl_my_help) {//帮助
            LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.ycbHelpCenter.getKey());
        } else if (id == R.id.rl_my_feedback) {
            if (AccountManager.getInstance().isLogin()) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.ycbSuggestFeedBack.getKey());
            } else {
                Routers.open("sylarel://userLogin", MySettingActivity.this);
            }
        } else if (id == R.id.rl_my_about) {
            LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.aboutUs.getKey());
        } else if (id == R.id.tv_my_update) {
            // The version check itself runs in the presenter. This screen only starts it.
            mPresenter.checkVersion();
        } else if (id == R.id.rl_my_shipping_address) { //收货地址
            if (AccountManager.getInstance().isLogin()) {
                ShippingAddressListActivity.start(mActivity, "-1");
            } else {
                Routers.open("sylarel://userLogin", MySettingActivity.this);
            }
        } else if (id == R.id.rl_my_accountsafe) {
            AnalyticsManager.onEvent(mContext, "c_accountsafe");
            Routers.open("sylarel://accountSafe", mContext);
        } else if (id == R.id.rl_setting_clear_cache) {
            // Each tap creates a new dialog and two new delayed runnables. A second tap within 2 s
            // therefore opens a second dialog with its own timeline.
            final CleanCacheDialog cacheDialog = new CleanCacheDialog();
            cacheDialog.setMessage("清理中...");
            cacheDialog.show(getSupportFragmentManager());
            // Both delays count from the tap. The dialog shows "清理中..." for 1 s, the cache is
            // cleared on the main thread, then "清理成功" shows for about 1 s more.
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
                    // Set to "0KB" directly instead of recomputing the size.
                    mTvCache.setText("0KB");
                    cacheDialog.dismiss();
                }
            }, 2000);
        } else if (id == R.id.btn_logout) {
            // The progress dialog stays up until getLogoutSuccess or getFailed dismisses it.
            mLogoutRequest.setClientId(AccountManager.getInstance().getClientId());
            // The request is sent before the dialog is shown, and the message is set on each tap
            // before show().
            mPresenter.outlog(mLogoutRequest);
            mProgressDialog.setMessage("加载中");
            mProgressDialog.show();
        } else if (id == R.id.rl_privacy_settings) {
            PrivacySettingActivity.start(this);
        } else if (id == R.id.rl_message_management) {
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().gotoLogin(this);
            } else {
                MessageManagementActivity.start(mActivity);
            }
        }
    }

    @Override
    public void getFailed(String message) {
        // The failure message is ignored. The progress dialog opened by logout is dismissed, and
        // no error text is shown.
        mProgressDialog.dismiss();
    }

    @Override
    public void showVersionName(String versionName) {
        // The version name is formatted into the label, for example "1.2.0" becomes "版本：1.2.0".
        mTvMyVersion.setText(String.format("版本：%s", versionName));
    }

    @Override
    public void showShareDialog(ShareInfoResult data) {
        // A null result shows no share dialog.
        if (data != null) {
            // Result fields are mapped onto the share model: link becomes titleUrl, content
            // becomes text and pic becomes imageUrl.
            ShareInfo shareInfoBean = new ShareInfo();
            shareInfoBean.setTitle(data.getTitle());
            shareInfoBean.setTitleUrl(data.getLink());
            shareInfoBean.setText(data.getContent());
            shareInfoBean.setImageUrl(data.getPic());
            ShareBottomDialog.newInstance(shareInfoBean).show(getSupportFragmentManager());
        }

    }

    @Override
    public void getSuccess() {

    }

    @Override
    public void getLogoutSuccess() {
        // RESULT_OK is set before finish so the caller receives it. Both account sessions are
        // cleared before OutLoginEvent is posted, so subscribers see the logged-out state.
        setResult(RESULT_OK);
        mProgressDialog.dismiss();
        AccountManager.getInstance().logout();
        UserManager.getInstance().logout(this);
        //登录登出发消息更新消息中心
        EventBus.getDefault().post(new OutLoginEvent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }
}
