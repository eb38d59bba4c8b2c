/*
 * Shows the signed-in user's profile screen and routes taps on its rows to other screens, web
 * pages, a phone call, sharing or a version check. The avatar, name and verification badge are
 * first drawn from AccountManager in assignViews; doAction then asks MyPresenter for profile info
 * and the version name. The presenter answers through the MyContract.View callbacks: ReFreshData
 * redraws the header, showVersionName fills the version label and showShareDialog opens the share
 * sheet. Results from the account screen come back through onActivityResult, which may redraw the
 * header or close this screen.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.request.MyRequest;
import cn.sylarel.merchants.app.account.model.response.MyResponse;
import cn.sylarel.merchants.app.account.presenter.MyContract;
import cn.sylarel.merchants.app.account.presenter.MyPresenter;
import cn.sylarel.merchants.app.account.utils.HttpUtils;
import cn.sylarel.merchants.appstub.PropertiesManager;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.RoundedCornersTransformation;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.utils.IntentUtils;
import cn.sylarel.merchants.lib.utils.ScreenUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * One listener, this activity, handles every clickable view and tells them apart by view id in
 * onClick.
 */
public class MyActivity extends BaseActivity<MyPresenter> implements MyContract.View, View.OnClickListener {

    private ImageView mIvMyPic;
    private TextView mTvMyName;
    private TextView mTvMyVip;
    private TextView mTvMyAccount;
    private RelativeLayout mRlMyIdentify;
    private TextView mTvMyIdentify;
    private TextView mTvMyNoidenfity;
    private RelativeLayout mRlMyOrder;
    private RelativeLayout mRlMyHelp;
    private RelativeLayout mRlMyFeedback;
    private RelativeLayout mRlMyAbout;
    private RelativeLayout mRlMyShare;
    private TextView mTvMyVersion;
    private TextView mTvMyUpdate;
    private LinearLayout mLlAccount;
    private TextView mTvPhone;
    private RelativeLayout mRlMyPhone;

    /**
     * A single request object is built once and passed to every getMyInfo call made from doAction.
     */
    MyRequest mIRequest = new MyRequest();

    /**
     * Launches this screen without extras, which matches getExtras reading nothing.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected MyPresenter initPresenter() {
        return new MyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my;
    }

    @Override
    protected void assignViews() {
        mIvMyPic = (ImageView) findViewById(R.id.iv_my_pic);
        mTvMyName = (TextView) findViewById(R.id.tv_my_name);
        mTvMyVip = (TextView) findViewById(R.id.tv_my_vip);
        mTvMyAccount = (TextView) findViewById(R.id.tv_my_account);
        mRlMyIdentify = (RelativeLayout) findViewById(R.id.rl_my_identify);
        mTvMyIdentify = (TextView) findViewById(R.id.tv_my_identify);
        mTvMyNoidenfity = (TextView) findViewById(R.id.tv_my_noidenfity);
        mRlMyOrder = (RelativeLayout) findViewById(R.id.rl_my_order);
        mRlMyHelp = (RelativeLayout) findViewById(R.id.rl_my_help);
        mRlMyFeedback = (RelativeLayout) findViewById(R.id.rl_my_feedback);
        mRlMyAbout = (RelativeLayout) findViewById(R.id.rl_my_about);
        mRlMyShare = (RelativeLayout) findViewById(R.id.rl_my_share);
        mTvMyVersion = (TextView) findViewById(R.id.tv_my_version);
        mTvMyUpdate = (TextView) findViewById(R.id.tv_my_update);
        mLlAccount = (LinearLayout) findViewById(R.id.ll_account);
        mTvPhone = findViewById(R.id.tv_my_phone);
        mRlMyPhone = findViewById(R.id.rl_my_phone);

        // The two badge views are mutually exclusive: exactly one is visible, chosen by the cached
        // auth flag.
        if (AccountManager.getInstance().getAuth()) {
            mTvMyIdentify.setVisibility(View.VISIBLE);
            mTvMyNoidenfity.setVisibility(View.GONE);
        } else {
            mTvMyIdentify.setVisibility(View.GONE);
            mTvMyNoidenfity.setVisibility(View.VISIBLE);
        }
        mTvMyName.setText(AccountManager.getInstance().getName());
        // The corner radius is given in dp and converted to pixels so the rounding looks the same
        // across screen densities.
        int mRadius = (int) ScreenUtils.dpToPx(5);
        RoundedCornersTransformation mRoundedCornersTransformation = new RoundedCornersTransformation(this, mRadius, 0);
        // CenterCrop runs before the rounding transform, so the corners are cut from the already
        // cropped bitmap that fills the view.
        ImageHelper.loadImage(this, AccountManager.getInstance().getIcon()).bitmapTransform(new CenterCrop(this), mRoundedCornersTransformation).into(mIvMyPic);
    }

    @Override
    protected void registerListeners() {
        mLlAccount.setOnClickListener(this);
        mTvMyAccount.setOnClickListener(this);
        mRlMyOrder.setOnClickListener(this);
        mRlMyHelp.setOnClickListener(this);
        mRlMyFeedback.setOnClickListener(this);
        mRlMyAbout.setOnClickListener(this);
        mRlMyShare.setOnClickListener(this);
        mTvMyUpdate.setOnClickListener(this);
        mRlMyIdentify.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
        mRlMyPhone.setOnClickListener(this);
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
        // Both calls only start requests; their results arrive later through ReFreshData and
        // showVersionName.
        mPresenter.getMyInfo(mIRequest);
        mPresenter.getVersionName(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both account entry points use request code 100, and onActivityResult redraws the
            // header for that code whatever result comes back.
            case R.id.ll_account:
                Intent account2 = new Intent(this, AccountActivity.class);
                startActivityForResult(account2, 100);
                break;
            case R.id.tv_my_account:
                Intent account = new Intent(this, AccountActivity.class);
                startActivityForResult(account, 100);
                break;
            case R.id.rl_my_identify:
                // The verified and unverified states open different configured pages, read from
                // the VERIFIED_URL and UNVERIFY_URL properties.
                String url = "";
                if (AccountManager.getInstance().getAuth()) {
                    url = PropertiesManager.getInstance().getProperties(this, "VERIFIED_URL");
                } else {
                    url = PropertiesManager.getInstance().getProperties(this, "UNVERIFY_URL");
                }
                Routers.open(url, this);
                break;
            case R.id.rl_my_order:
                Routers.open("sylarel://myBusiness", this);
                break;
            case R.id.rl_my_help:
                Routers.open(PropertiesManager.getInstance().getProperties(this, "FAQ_URL"), this);
                break;
            case R.id.rl_my_feedback:
                // The feedback address is a template: makeUrl fills in the login token and client
                // id before it opens as an in-app web page with a fixed title.
                Routers.openH5( HttpUtils.makeUrl(PropertiesManager.getInstance().getProperties(this, "FEEDBACK_URL")) , this, "我要反馈");
                break;
            case R.id.rl_my_about:
                Routers.open(PropertiesManager.getInstance().getProperties(this, "ABOUT_URL"),this);
                break;
            case R.id.rl_my_phone:
                // Both phone entries dial the same fixed number through IntentUtils.
                IntentUtils.call(this, "4000000000");
                break;
            case R.id.tv_my_phone:
                IntentUtils.call(this, "4000000000");
                break;
            case R.id.rl_my_share:
                // The share sheet is not built here; the presenter fetches share data and calls
                // back showShareDialog.
                mPresenter.getShareInfo();
                break;
            case R.id.tv_my_update:
                // Passes this activity as context so the presenter can run the version check and
                // show its result here.
                mPresenter.checkVersion(this);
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

    }

    @Override
    public void ReFreshData(MyResponse myResponse) {
        int mRadius = (int)ScreenUtils.dpToPx(5);
        RoundedCornersTransformation mRoundedCornersTransformation = new RoundedCornersTransformation(this,mRadius,0);
        ImageHelper.loadImage(this,AccountManager.getInstance().getIcon()).bitmapTransform(new CenterCrop(this),mRoundedCornersTransformation).into(mIvMyPic);
        mTvMyName.setText(myResponse.getNickname());
        if (AccountManager.getInstance().getAuth()) {
            mTvMyIdentify.setVisibility(View.VISIBLE);
            mTvMyNoidenfity.setVisibility(View.GONE);
        } else {
            mTvMyIdentify.setVisibility(View.GONE);
            mTvMyNoidenfity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVersionName(String versionName) {
        // Prefixes the label, e.g. "1.2.0" becomes "版本：1.2.0".
        StringBuffer  buffer = new StringBuffer();
        buffer.append("版本：").append( versionName);
        mTvMyVersion.setText( buffer.toString());
    }

    @Override
    public void showShareDialog(ShareInfoResult info) {
        // A null result shows nothing; otherwise the link becomes the share title URL, the content
        // the body text and pic the image URL.
        if (info != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(info.getTitle());
            shareInfo.setTitleUrl(info.getLink());
            shareInfo.setText(info.getContent());
            shareInfo.setImageUrl(info.getPic());
            ShareBottomDialog.newInstance(shareInfo).show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because every launch of the account screen uses request code 100, returning from it
        // always redraws the avatar and name from AccountManager, e.g. a result of RESULT_CANCELED
        // with request 100 still refreshes.
        if (resultCode == 101 || resultCode == 102 || requestCode == 100) {
            int mRadius = (int) ScreenUtils.dpToPx(5);
            RoundedCornersTransformation mRoundedCornersTransformation = new RoundedCornersTransformation(this, mRadius, 0);
            ImageHelper.loadImage(this, AccountManager.getInstance().getIcon()).bitmapTransform(new CenterCrop(this), mRoundedCornersTransformation).into(mIvMyPic);
            mTvMyName.setText(AccountManager.getInstance().getName());
        }
        // Result 103 closes this screen without passing any result to its own caller.
        if (resultCode == 103){
            finish();
        }
        // RESULT_OK is passed on to this screen's caller before it closes; the refresh above may
        // already have run for the same result.
        if (resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
     }
}
