/*
 * Shows the purchaser settings screen and turns taps on its rows into navigation, cache clearing,
 * update checks and logout. Views are looked up once into the fields below. This activity is then
 * registered as the single click listener, and onClick dispatches by view id. Server work such as
 * logout, version checks and the version name is handed to MySettingPresenter, which reports back
 * through the MySettingContract.View callbacks further down. The shared mProgressDialog is shown
 * when logout starts and is dismissed by either the success or the failure callback.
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
import cn.sylarel.merchants.appstub.PropertiesManager;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.lib.base.utils.DataCleanManager;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.views.CleanCacheDialog;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import net.wequick.small.Small;

public class MySettingActivity extends BaseActivity<MySettingPresenter> implements MySettingContract.View, View.OnClickListener {
    private RelativeLayout mRlMyAccountsafe;
    private RelativeLayout mRlMyFeedback;
    private RelativeLayout mRlMyHelp;
    private RelativeLayout mRlMyAbout;
    private TextView mTvMyVersion;
    private TextView mTvMyUpdate;
    private Button mBtnLogout;
    /**
     * Reused for every logout tap; only its client id is refreshed before each call.
     */
    LogoutRequest mLogoutRequest = new LogoutRequest();
    private RelativeLayout mRlTest;
    String qqUrl;
    private RelativeLayout mRlClearCache;
    private TextView mTvCache;
    private TextView mTvMyQq;

    /**
     * Starts the screen with no extras, which matches getExtras reading nothing.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MySettingActivity.class);
        context.startActivity(starter);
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

        mRlMyAccountsafe = (RelativeLayout) findViewById(R.id.rl_my_accountsafe);
        mRlClearCache = (RelativeLayout) findViewById(R.id.rl_setting_clear_cache);
        mTvCache = (TextView) findViewById(R.id.tv_setting_cache);
        mRlMyFeedback = (RelativeLayout) findViewById(R.id.rl_my_feedback);
        mRlMyHelp = (RelativeLayout) findViewById(R.id.rl_my_help);
        mRlMyAbout = (RelativeLayout) findViewById(R.id.rl_my_about);
        mTvMyVersion = (TextView) findViewById(R.id.tv_my_version);
        mTvMyUpdate = (TextView) findViewById(R.id.tv_my_update);
        mBtnLogout = (Button) findViewById(R.id.btn_logout);
        // The button is shown only when a user is logged in, and INVISIBLE rather than GONE keeps
        // its space in the layout. The login state is read once here, so a change while the screen
        // is open is not reflected.
        mBtnLogout.setVisibility(AccountManager.getInstance().isLogin() ? View.VISIBLE : View.INVISIBLE);

        // Any failure while measuring the cache is only logged, which leaves the cache label at
        // whatever the layout sets.
        try {
            mTvCache.setText(DataCleanManager.getTotalCacheSize(this));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void registerListeners() {
        // All seven clickable views share this activity as their listener. A view added here also
        // needs a matching case in onClick, or its taps fall to the default branch.
        mRlMyAccountsafe.setOnClickListener(this);
        mRlClearCache.setOnClickListener(this);
        mRlMyFeedback.setOnClickListener(this);
        mRlMyHelp.setOnClickListener(this);
        mRlMyAbout.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        mTvMyUpdate.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Asks the presenter for the version name, which comes back through showVersionName.
        mPresenter.getVersionName(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_update:
                mPresenter.checkVersion();
                break;
            case R.id.btn_logout:
                // The client id is read at tap time so the request carries the current account.
                // The progress dialog opened next is closed by getLogoutSuccess or getFailed.
                mLogoutRequest.setClientId(AccountManager.getInstance().getClientId());
                mPresenter.outlog(mLogoutRequest);
                mProgressDialog.setMessage("加载中");
                mProgressDialog.show();
                break;
            case R.id.rl_my_accountsafe:
                // Account safety and feedback both need a login; without one, the user is routed
                // to the login page instead.
                if (AccountManager.getInstance().isLogin()) {
                    Small.openUri("account/accountsafe", this);
                } else {
                    Routers.open("sylarel://userLogin", this);
                }
                break;
            case R.id.rl_setting_clear_cache:
                final CleanCacheDialog cacheDialog = new CleanCacheDialog();
                cacheDialog.setMessage("清理中...");
                cacheDialog.show(getSupportFragmentManager());
                // Two callbacks are posted on the same view one second apart. At 1000 ms the cache
                // is cleared and the dialog message changes, and at 2000 ms the label is reset and
                // the dialog closed, so the result message stays visible for about a second.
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
                        // The label is set to a fixed value rather than measured again after
                        // clearing.
                        mTvCache.setText("0KB");
                        cacheDialog.dismiss();
                    }
                }, 2000);


                break;
            case R.id.rl_my_feedback:
                if (AccountManager.getInstance().isLogin()) {
                    // Feedback, help and about URLs are read from the app properties by key, so a
                    // destination can change without touching this switch.
                    Routers.openH5(PropertiesManager.getInstance().getProperties(this,
                            "FEEDBACK_BUYER_URL"), this, "意见反馈");
                } else {
                    Routers.open("sylarel://userLogin", this);
                }
                break;
            case R.id.rl_my_help:
                Routers.open(PropertiesManager.getInstance().getProperties(this,
                        "BUY_HELPCENTER_URL"), this);
                break;
            case R.id.rl_my_about:
                Routers.open(PropertiesManager.getInstance().getProperties(this, "ABOUT_URL"), this);
                break;

            default:
                break;
        }

    }

    @Override
    public void getSuccess() {

    }

    @Override
    public void getFailed(String msg) {
        // Only closes the progress dialog; the user stays on this screen and the account is not
        // logged out locally.
        mProgressDialog.dismiss();
    }

    @Override
    public void showVersionName(String name) {
        // Prefixes the name with a version label, so a name of 1.2.0 is shown as that label
        // followed by 1.2.0.
        StringBuffer sb = new StringBuffer();
        sb.append("版本：").append(name);
        mTvMyVersion.setText(sb.toString());
    }

    @Override
    public void showShareDialog(ShareInfoResult data) {
        // A null result is ignored. Otherwise the title, link, content and picture are copied into
        // a ShareInfo and shown in a bottom sheet.
        if (data != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(data.getTitle());
            shareInfo.setTitleUrl(data.getLink());
            shareInfo.setText(data.getContent());
            shareInfo.setImageUrl(data.getPic());
            ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
        }
    }

    @Override
    public void getLogoutSuccess() {
        // RESULT_OK tells the caller that logout happened. The local account is cleared only after
        // the server confirms, and then the screen closes.
        setResult(RESULT_OK);
        mProgressDialog.dismiss();
        AccountManager.getInstance().logout();
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
