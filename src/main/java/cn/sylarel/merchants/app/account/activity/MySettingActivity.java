/*
 * Hosts the settings list: account safety, cache clearing, feedback, help, about, version check,
 * privacy, message management and logout. Views are bound in assignViews, listeners and an
 * AccountManager observer are added in registerListeners, and doAction loads the version name,
 * cache size and sound setting through MySettingPresenter. The observer keeps the logout button
 * visible only while logged in and is removed in onDestroy. Presenter results come back through
 * the View callbacks, such as showVersionName, showShareDialog and getLogoutSuccess.
 */
package cn.sylarel.merchants.app.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.lib.base.utils.DataCleanManager;
import cn.sylarel.lib.base.views.CleanCacheDialog;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.request.LogoutRequest;
import cn.sylarel.merchants.app.account.presenter.MySettingContract;
import cn.sylarel.merchants.app.account.presenter.MySettingPresenter;
import cn.sylarel.merchants.app.purchaser.activity.PrivacySettingActivity;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.zalrerex.cloudlivepublish.presenter.UserManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Observable;
import java.util.Observer;

/**
 * Setting activity.
 */
@ModuleAnnotation("ed97c94d859810a925bb69dba6e71f28-classes")
public class MySettingActivity extends BaseActivity<MySettingPresenter> implements MySettingContract.View, View.OnClickListener, Observer {

    private RelativeLayout mRlMyAccountsafe; // Account security
    private RelativeLayout mRlClearCache; // Clear the cache
    private TextView mTvCache; // Cache size

    private RelativeLayout mRlMyFeedback; // Feedback
    private RelativeLayout mRlMyHelp; // Help center
    private RelativeLayout mRlMyAbout; // About us
    private TextView mTvMyVersion; // Version number
    private TextView mTvMyUpdate; // Check for updates
    private Button mBtnLogout;
    private RelativeLayout rlPrivacySettings;
    private RelativeLayout rlMessageManagement;

    public static void start(Context context){
        Intent intent = new Intent(context, MySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MySettingPresenter initPresenter() {
        return new MySettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void assignViews() {
        mRlMyAccountsafe = findViewById(R.id.rl_my_accountsafe);
        mRlClearCache = findViewById(R.id.rl_setting_clear_cache);
        mTvCache = findViewById(R.id.tv_setting_cache);
        mRlMyFeedback = findViewById(R.id.rl_my_feedback);
        mRlMyHelp = findViewById(R.id.rl_my_help);
        mRlMyAbout = findViewById(R.id.rl_my_about);
        mTvMyVersion = findViewById(R.id.tv_my_version);
        mTvMyUpdate = findViewById(R.id.tv_my_update);
        mBtnLogout = findViewById(R.id.btn_logout);
        // INVISIBLE hides the button but keeps its space in the layout; update() applies the same
        // rule when the login state changes later.
        mBtnLogout.setVisibility(AccountManager.getInstance().isLogin() ? View.VISIBLE : View.INVISIBLE);
        rlPrivacySettings = findViewById(R.id.rl_privacy_settings);
        // This id comes from the purchaser module's R class, not this module's.
        rlMessageManagement = findViewById(cn.sylarel.merchants.app.purchaser.R.id.rl_message_management);
    }

    @Override
    protected void registerListeners() {
        mRlMyAccountsafe.setOnClickListener(this);
        mRlClearCache.setOnClickListener(this);
        mRlMyFeedback.setOnClickListener(this);
        mRlMyHelp.setOnClickListener(this);
        mRlMyAbout.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        mTvMyUpdate.setOnClickListener(this);
        rlPrivacySettings.setOnClickListener(this);
        // Paired with removeObserver in onDestroy, so AccountManager holds no reference to a
        // finished activity.
        AccountManager.getInstance().addObserver(this);
        rlMessageManagement.setOnClickListener(this);
    }

    @Override
    protected void doAction() {
        mPresenter.getVersionName(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The size is computed on the calling thread; if it throws, the trace is
                    // printed and the label keeps its layout text.
                    mTvCache.setText(DataCleanManager.getTotalCacheSize(MySettingActivity.this));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Asked again in onRestart, so the setting reloads whenever the screen comes back after
        // being stopped.
        mPresenter.requestSoundSetting();
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * A single request is reused, and each logout click overwrites its client id.
     */
    LogoutRequest mLogoutRequest = new LogoutRequest();
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Account safety, feedback and message management send logged-out users to login, while
        // help, about, update, privacy and cache clearing open without a login check.
        if (id == R.id.rl_my_accountsafe) {
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().gotoLogin(this);
            } else {
                AccountSafeActivity.start(mContext,"1");
            }
        } else if (id == R.id.rl_setting_clear_cache) {
            final CleanCacheDialog cacheDialog = new CleanCacheDialog();
            cacheDialog.setMessage("清理中...");
            cacheDialog.show(getSupportFragmentManager());
            // Both runnables are posted on the same view, so they run on the main thread in order:
            // the cache is cleared after 1000 ms, then at 2000 ms the label is set to "0KB"
            // without measuring again and the dialog closes.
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
                    mTvCache.setText("0KB");
                    cacheDialog.dismiss();
                }
            }, 2000);
        } else if (id == R.id.rl_my_feedback) {
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().gotoLogin(this);
            } else {
                LocalUrlManager.getInstance().openLocalUrl(mContext,LocalUrlType.suggestFeedBack.getKey());
            }
        } else if (id == R.id.rl_my_help) {//帮助中心
            LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.helpCenter.getKey());
        } else if (id == R.id.rl_my_about) {
            LocalUrlManager.getInstance().openLocalUrl(this,LocalUrlType.aboutUs.getKey());
        } else if (id == R.id.tv_my_update) {
            mPresenter.checkVersion();
        } else if (id == R.id.btn_logout) {
            mLogoutRequest.setClientId(AccountManager.getInstance().getClientId());
            // The presenter replies through getLogoutSuccess, which clears the local session and
            // closes this screen.
            mPresenter.outlog(mLogoutRequest);
        } else if (id == R.id.rl_privacy_settings) {
            PrivacySettingActivity.start(this);
        } else if (id == R.id.rl_message_management) {
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().gotoLogin(this);
            } else {
                MyMessageManagementActivity.start(mActivity);
            }
        }
    }

    @Override
    protected void onDestroy() {
        AccountManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Runs on every AccountManager notification and reads the current login state, whatever
        // the argument.
        mBtnLogout.setVisibility(AccountManager.getInstance().isLogin() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showVersionName(String versionName) {
        mTvMyVersion.setText("版本：" + versionName);
    }

    @Override
    public void showShareDialog(ShareInfoResult result) {
        // A null result opens no dialog.
        if (result != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(result.getTitle());
            shareInfo.setTitleUrl(result.getLink());
            shareInfo.setText(result.getContent());
            shareInfo.setImageUrl(result.getPic());
            ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
        }
    }

    @Override
    public void getLogoutSuccess() {
        // The result is set before finish() so the caller receives RESULT_OK. The local account
        // and the live-room user are logged out first.
        setResult(Activity.RESULT_OK);
        AccountManager.getInstance().logout();
        //退出直播间使用户也退出该直播间
        UserManager.getInstance().logout(this);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.requestSoundSetting();
    }

    @Override
    public void showSoundSetting(SoundSetting setting) {
    }
}
