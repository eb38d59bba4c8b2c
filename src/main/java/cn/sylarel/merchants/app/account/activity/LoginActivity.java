/*
 * Runs the login screen: a two-tab pager of phone and account login fragments, plus WeChat login,
 * one-key login and a link to registration. WeChat login and onLoginCheckClick both need the
 * agreement checkbox. If it is unticked, an agreement dialog opens, and agreeing ticks the box and
 * re-runs the pending action. WeChat authorisation arrives as a WxLoginEvent and goes to the
 * presenter. The presenter answers through the LoginContract.View callbacks, which either finish
 * login or move on to phone binding. Registration and binding results, a
 * RegisterAndLoginSuccessEvent and a plain WeChat login all end in handlerLoginSuccess, which
 * starts an optional pending intent and closes the screen.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.PropertiesManager;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.RxUserAuth;
import cn.sylarel.lib.base.model.event.LoginSuccessEvent;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.views.CustomTipsDialog;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.fragment.AccountLoginFragment;
import cn.sylarel.merchants.app.account.fragment.PhoneLoginFragment;
import cn.sylarel.merchants.app.account.model.event.WxLoginEvent;
import cn.sylarel.merchants.app.account.presenter.LoginContract;
import cn.sylarel.merchants.app.account.presenter.LoginPresenter;
import cn.sylarel.merchants.app.account.utils.OnLoginCheckListener;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.sylarel.common.manager.ShanYanManager;
import com.sylarel.common.model.entity.OperatorInfo;
import com.sylarel.common.model.event.RegisterAndLoginSuccessEvent;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login activity whose presenter runs the WeChat login and bind requests; it also acts as the
 * OnLoginCheckListener that reports whether the agreement box is ticked.
 */
@ModuleAnnotation("ed97c94d859810a925bb69dba6e71f28-classes")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, OnLoginCheckListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mBtnRegister;
    private ImageView mIvLoginWx;
    private ImageView mIvLoginOnekey;
    /**
     * Page order is set by doAction: index 0 is PhoneLoginFragment and index 1 is
     * AccountLoginFragment, and showResponse casts by that index.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);
    /**
     * Tab labels, indexed like mFragments and applied by setCustomTabView.
     */
    private String[] mTabHints = {"手机登录", "账号登录"};
    private MyViewHolder mViewHolder;
    /**
     * Tab that doAction shows and styles as selected when it builds the pager.
     */
    public int mSelectTab = 0;
    private static final int DEFAULT_SELECTED = 0;
    /**
     * Index of the tab the user last selected, kept current by the tab listener and read by
     * showResponse to choose which fragment logs in.
     */
    public int indexTab = 0;

    // 微信部分
    private IWXAPI mIWXAPI;
    /**
     * Intent taken from the "action" extra and started by handlerLoginSuccess, so the screen the
     * caller wanted opens after login.
     */
    private Intent mActionIntent;

    private CheckBox cbLoginCheckbtn;
    private TextView tvPhoneLoginRegisterNegotiate;
    private LinearLayout llLoginNegotiateAll;

    /**
     * Set when the WeChat button raised the agreement dialog, so agreeing resumes WeChat login
     * instead of fragment login; cleared whenever the dialog closes.
     */
    private boolean isWeixi = false; // 标示一下是否选中微信
    /**
     * True from the moment a WeChat code goes to the presenter until requestWxLoginSuccess or
     * requestWxLoginFailed runs; while it is set, further success events are dropped, so one code
     * is not submitted twice.
     */
    private boolean isRes = false; // 微信登录接口的标示


    /**
     * Starts the screen with no extras, so no pending action intent is set.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Extra key that getExtras reads to decide whether one-key login opens on entry.
     */
    private static final String ONE_KEY_LOGIN = "oneKeyLogin";

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        MaterialToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setShowDivider(false);
        mBtnRegister = findViewById(R.id.btn_login_register);
        mIvLoginWx = findViewById(R.id.iv_login_wx);
        mIvLoginOnekey = findViewById(R.id.iv_login_one_key);
        llLoginNegotiateAll = findViewById(R.id.ll_login_negotiate_all);
        cbLoginCheckbtn = findViewById(R.id.cb_login_checkbtn);
        tvPhoneLoginRegisterNegotiate = findViewById(R.id.tv_phone_login_register_negotiate);
        // 微信部分
        String wechatAppId = PropertiesManager.getInstance().getProperties(this,"WECHAT_APPID");
        // The API is built from the app id in the properties and registered with that same id
        // before doWeChatLogin can send requests through it.
        mIWXAPI = WXAPIFactory.createWXAPI(getApplicationContext(), wechatAppId, true);
        mIWXAPI.registerApp(wechatAppId);
        // The WeChat button is hidden when the WeChat app is not installed, because the auth
        // request is handed to that app.
        if (!mIWXAPI.isWXAppInstalled()) {
            mIvLoginWx.setVisibility(View.GONE);
        } else {
            mIvLoginWx.setVisibility(View.VISIBLE);
        }
        // 一键登录隐藏
        if (ShanYanManager.getInstance().isSupport()) {
            // Shown only when ShanYanManager reports support; the same check gates
            // openBindPhoneActivity.
            mIvLoginOnekey.setVisibility(View.VISIBLE);
        } else {
            mIvLoginOnekey.setVisibility(View.GONE);
        }
        mTabLayout = findViewById(R.id.tab_layout_login);
        mViewPager = findViewById(R.id.login_vp);
        // Builds the linked agreement label beside the checkbox, so it must run after
        // tvPhoneLoginRegisterNegotiate is found above.
        handleRulesDisplay();
    }

    /**
     * With the box ticked, it sends an OAuth request to the WeChat app and shows the progress
     * dialog, which stays up until onWechatEvent or a presenter callback closes it. Otherwise it
     * sets isWeixi and opens the agreement dialog. The dialog's agree button ticks the box and
     * calls this method again, which then takes the first branch.
     */
    public void doWeChatLogin() {
        if (cbLoginCheckbtn.isChecked()) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for the user's profile scope; WeChat returns the state string
            // unchanged with its response.
            req.scope = "snsapi_userinfo";
            req.state = "carjob_wx_login";
            mIWXAPI.sendReq(req);
            mProgressDialog.show();
        } else {
            isWeixi = true;
            showResponse();
        }
    }

    @Override
    protected void registerListeners() {
        mIvLoginWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWeChatLogin();
            }
        });
        mIvLoginOnekey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShanYanManager.getInstance().openFullScreenActivity();
            }
        });
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Request code 103 is shared with BindPhoneActivity; onActivityResult ignores the
                // code and treats any RESULT_OK as a finished login.
                startActivityForResult(intent, 103);
            }
        });
    }

    /**
     * Returns true only when the agreement box is ticked. Otherwise it opens the agreement dialog,
     * shakes the agreement row through three cycles and returns false so the caller can stop.
     * Agreeing in the dialog later runs doLogin on the current tab's fragment.
     */
    @Override
    public boolean onLoginCheckClick() {
        if (!cbLoginCheckbtn.isChecked()) {
            showResponse();
            llLoginNegotiateAll.startAnimation(shakeAnimation(3));
            return false;
        }
        return true;
    }

    /**
     * Fills the dialog text with three tappable titles. Span bounds are character offsets into the
     * joined string: the lead-in is 21 characters, so the service agreement title (11 characters)
     * spans 21–32, the dispute rules title (13) spans 32–45 and the privacy title (6) spans 45–51.
     * Any change to the text means recounting these offsets.
     */
    private void handleResponseDisplay(TextView responsePromise) {
        SpannableString spannableString = new SpannableString("为了更好的保障您的合法权益，请您阅读并同意" +
                "《示例店用户服务协议》" +
                "《示例店交易争议处理规则》" +
                "《隐私政策》");
        // The listener variable names differ from the pages they open; the LocalUrlType key inside
        // each listener decides the page. Paired with the spans below, the titles open
        // registerProtocol, disputeHandleRules and privacyAgreement in text order.
        View.OnClickListener ruleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.registerProtocol.getKey());
            }
        };
        View.OnClickListener disputeHandleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.privacyAgreement.getKey());
            }
        };
        View.OnClickListener privacyAgreementClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.disputeHandleRules.getKey());
            }
        };
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ruleClickListener.onClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Links take the paint's link colour and drop the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 21, 32, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                privacyAgreementClickListener.onClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 32, 45, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                disputeHandleClickListener.onClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 45, 51, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F0560F")), 21, 51, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        responsePromise.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the titles do
        // not respond.
        responsePromise.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds a new agreement dialog on each call. The agree button ticks the checkbox and resumes
     * either WeChat login or doLogin on the fragment at indexTab. The decline button only closes
     * the dialog. Both clear isWeixi.
     */
    public void showResponse() {
        final CustomTipsDialog orderStatusTipsDialog = new CustomTipsDialog(this,
                R.layout.dialog_login_tisp);
        TextView rightBtn = orderStatusTipsDialog.getView(R.id.tv_right);
        rightBtn.setText("同意");

        TextView leftBtn = orderStatusTipsDialog.getView(R.id.tv_left);
        leftBtn.setText("不同意");

        TextView responseContent = orderStatusTipsDialog.getView(R.id.tv_content);
        handleResponseDisplay(responseContent);

        orderStatusTipsDialog.setONclickListener(R.id.tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is ticked before resuming, so the resumed call passes its checkbox test
                // instead of opening this dialog again.
                cbLoginCheckbtn.setChecked(true);
                if (isWeixi) {
                    doWeChatLogin();
                } else {
                    // Only index 0 is the phone fragment; any other index is cast to
                    // AccountLoginFragment, which matches the order doAction adds them in.
                    if (indexTab == 0) {
                        ((PhoneLoginFragment) mFragments.get(indexTab)).doLogin();
                    } else {
                        ((AccountLoginFragment) mFragments.get(indexTab)).doLogin();
                    }
                }
                orderStatusTipsDialog.dismiss();
                isWeixi = false;
            }
        });
        orderStatusTipsDialog.setONclickListener(R.id.tv_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderStatusTipsDialog.dismiss();
                isWeixi = false;
            }
        });
        orderStatusTipsDialog.show();
    }

    /**
     * 震动动画效果
     * Animation.RESTART                      重新从第一帧开始
     * Animation.REVERSE                      从最后一帧开始倒过来执行
     * Animation.ABSOLUTE                     从偏移量开始计算
     * Animation.RELATIVE_TO_SELF             从本身控件大小开始计算
     * Animation.RELATIVE_TO_PARENT           从父控件大小开始计算
     * 移动控件默认的 差值器动画效果
     * CycleInterpolator                      循环播放指定的次数，像正弦曲线
     * AccelerateDecelerateInterpolator       先加速再减速
     * AccelerateInterpolator                 加速
     * DecelerateInterpolator                 减速
     * LinearInterpolator                     线性效果
     * @param counts 300毫秒内震动的次数
     */
    public Animation shakeAnimation(int counts){
        // Absolute units, so the row moves along x in pixels. CycleInterpolator returns
        // sin(2π·counts·t), which swings the offset between +10 and −10. With counts 3 over 300
        // ms, each swing takes 100 ms and the row ends back at 0.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Optional pending intent, started after a successful login.
        if (extras.containsKey("action")) {
            mActionIntent = extras.getParcelable("action");
        }

        if (extras.containsKey(ONE_KEY_LOGIN)) {
            // Once the key is present, a Boolean value is used as is; otherwise only a String equal
            // to "true" (case ignored) opens one-key login. Bundle.getString returns the default
            // "true" when the value is null or not a String.
            Object oneKeyValue = extras.get(ONE_KEY_LOGIN);
            boolean oneKeyLogin = oneKeyValue instanceof Boolean ? (Boolean) oneKeyValue
                    : Boolean.parseBoolean(extras.getString(ONE_KEY_LOGIN, "true"));
            if (oneKeyLogin) {
                ShanYanManager.getInstance().openFullScreenActivity();
            }
        } else {
            // With no oneKeyLogin key at all, one-key login opens on entry by default.
            ShanYanManager.getInstance().openFullScreenActivity();
        }

    }

    @Override
    protected void doAction() {
        // Clearing first means running doAction again still leaves exactly two pages.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        mFragments.add(PhoneLoginFragment.newInstance());
        mFragments.add(AccountLoginFragment.newInstance());
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        //这个是限制viewpager去离屏加载多少个Fragment，一般建议是设置成Adapter管理多个页面的总数-1
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        mViewPager.setCurrentItem(mSelectTab);
        // setupWithViewPager creates the tabs from the adapter, so it must come before
        // setCustomTabView, which reads them with getTabAt.
        mTabLayout.setupWithViewPager(mViewPager);
        setCustomTabView();
    }

    @Override
    protected void onDestroy() {
        // RxUserAuth is told that the login screen is closing before the base class tears down.
        RxUserAuth.getInstance().onLoginDestroy();
        super.onDestroy();
    }

    /**
     * Called after the presenter completes WeChat login. Clearing isRes lets a later code be
     * submitted. When AccountManager's bind flag is set, phone binding follows: one-key binding
     * when supported, or else BindPhoneActivity with code 103, whose RESULT_OK completes login in
     * onActivityResult. Without the flag, login completes at once.
     */
    @Override
    public void requestWxLoginSuccess() {
        isRes = false;
        dismissProgressDialog();
        boolean isBind = AccountManager.getInstance().getBind();
        if (isBind) {
            if (ShanYanManager.getInstance().isSupport()) {
                openBindPhoneActivity();
            } else {
                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                startActivityForResult(intent, 103);
            }
        } else {
            handlerLoginSuccess();
        }
    }

    @Override
    public void requestWxLoginFailed(String errorMsg) {
        // Clears the guard, closes the progress dialog and finishes the screen without calling
        // handlerLoginSuccess, so no success result or event is produced.
        isRes = false;
        mProgressDialog.dismiss();
        finish();
    }

    /**
     * Called after doWxBind succeeds. It closes the one-key loading indicator and page, then
     * finishes this activity directly rather than through handlerLoginSuccess.
     */
    @Override
    public void requestWxBindSuccess() {
        ShanYanManager.getInstance().dismissLoading();
        ShanYanManager.getInstance().finish();
        finish();
    }

    @Override
    public void requestWxBindFailed(String errorMsg) {
        // On failure only the one-key loading indicator is hidden, and the bind page stays open.
        ShanYanManager.getInstance().dismissLoading();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    /**
     * Builds the checkbox label. The lead-in is 7 characters, so the service agreement title (8)
     * spans 7–15, the privacy title (6) spans 15–21 and the dispute rules title (10) spans 21–31;
     * the blue colour covers 7–31. As in handleResponseDisplay, each span's page comes from the
     * LocalUrlType key in the listener it calls.
     */
    private void handleRulesDisplay() {
        SpannableString spannableString = new SpannableString("我已阅读并同意" +
                "《用户服务协议》" +
                "《隐私政策》" +
                "《交易争议处理规则》");
        View.OnClickListener ruleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.registerProtocol.getKey());
            }
        };
        View.OnClickListener disputeHandleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.privacyAgreement.getKey());
            }
        };
        View.OnClickListener privacyAgreementClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.disputeHandleRules.getKey());
            }
        };
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ruleClickListener.onClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 7, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                disputeHandleClickListener.onClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 15, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                privacyAgreementClickListener.onClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 21, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#45A4E8")), 7, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPhoneLoginRegisterNegotiate.setText(spannableString);
        tvPhoneLoginRegisterNegotiate.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @ModuleAnnotation("ed97c94d859810a925bb69dba6e71f28-classes")
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * The pending action intent starts first, and RESULT_OK is set for any caller that expects a
     * result. RxUserAuth and EventBus subscribers then learn of the login, and both this activity
     * and the one-key page are closed.
     */
    private void handlerLoginSuccess() {
        if (mActionIntent != null) {
            startActivity(mActionIntent);
        }
        setResult(RESULT_OK);
        RxUserAuth.getInstance().onLoginResult(true);
        EventBus.getDefault().post(new LoginSuccessEvent());
        finish();
        ShanYanManager.getInstance().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK counts, whether it comes from RegisterActivity or BindPhoneActivity, since
        // both use request code 103.
        if (resultCode == RESULT_OK) {
            handlerLoginSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(RegisterAndLoginSuccessEvent event) {
        // A RegisterAndLoginSuccessEvent posted elsewhere also completes and closes this screen.
        handlerLoginSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEvent(WxLoginEvent event) {
        // 0: 授权成功, 1: 取消, 2: 失败
        switch (event.getType()) {
            case 0:
                // Only the first success event per pending request reaches the presenter, and
                // event types other than 0, 1 and 2 are ignored.
                if (!isRes) {
                    mPresenter.doWXLogin(event.getCode());
                    isRes = true;
                }
                break;
            case 1:
                onWeChatSDKCancel();
                break;
            case 2:
                onWeChatSDKDenied();
                break;
        }
    }

    private void onWeChatSDKCancel() {
        // Closes the progress dialog that doWeChatLogin opened.
        mProgressDialog.dismiss();
        ToastUtils.showShortToast(this, "微信授权已取消");
    }

    private void onWeChatSDKDenied() {
        mProgressDialog.dismiss();
        ToastUtils.showShortToast(this, "微信授权失败");
    }

    /**
     * Binds a phone through one-key auth after WeChat login, and returns at once when that is
     * unsupported. The UI config's callback opens BindPhoneActivity for manual binding. The first
     * listener reports whether the auth page opened, and the second delivers the token, which goes
     * to doWxBind, whose result returns through requestWxBindSuccess or requestWxBindFailed.
     */
    public void openBindPhoneActivity() {
        if (!ShanYanManager.getInstance().isSupport()) {
            return;
        }
        ShanYanUIConfig uiConfig = ShanYanManager.getInstance().getBindPhoneConfig(mContext,
                () -> {
                    startActivityForResult(new Intent(mContext, BindPhoneActivity.class), 103);
                });
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig, null);
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {

                try {
                    // Only status 1000 counts as the auth page opening; any other status falls
                    // back to BindPhoneActivity with code 103.
                    if (code != 1000) {
                        Logger.d("闪验-一件登录 拉起授权页失败 result = " + result);
                        Intent intent = new Intent(mContext, BindPhoneActivity.class);
                        startActivityForResult(intent, 103);
                    } else {
                        Logger.d("闪验-一件登录 拉起授权页成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {

                try {
                    if (code == 1000) {
                        Logger.d("闪验-一件登录 获取token成功 result = " + result);

                        // The result is parsed as JSON; a null object or an empty token is only
                        // logged, and no bind request is sent.
                        OperatorInfo operatorInfo = GsonUtils.string2obj(result, OperatorInfo.class);
                        if (operatorInfo != null && StringUtils.isNotEmpty(operatorInfo.getToken())) {
                            mPresenter.doWxBind(operatorInfo.getToken());

                        } else {
                            Logger.d("闪验-一件登录 获取token失败 token解析为空");
                        }
                    } else if (code == 1011) {
                        // Status 1011 closes the one-key page without binding.
                        ShanYanManager.getInstance().finish();
                    } else {
                        Logger.d("闪验-一件登录 获取token失败 result = " + result);
                        // Any other status hides the SDK's loading indicator and shows a failure
                        // toast, leaving the page open.
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        ToastUtils.showShortToast(mContext, "绑定失败");
                    }
                } catch (Exception e) {
                    // Exceptions in either callback are caught and printed here, so they do not
                    // propagate out of the listener.
                    e.printStackTrace();
                }
            }
        });
    }

    @ModuleAnnotation("ed97c94d859810a925bb69dba6e71f28-classes")
    private static class MyViewHolder {
        ImageView ivTabIndicator;
        TextView tvTabName;

        public MyViewHolder(View headerView) {
            tvTabName = headerView.findViewById(R.id.tv_tab_name);
            ivTabIndicator = headerView.findViewById(R.id.iv_tab_indicator);
        }
    }

    /**
     * Each tab gets the custom item layout and its label from mTabHints. The mSelectTab tab is
     * styled as selected (17 sp, dark text, indicator visible) and the rest as unselected (16 sp,
     * grey, indicator invisible). The listener added at the end restyles tabs as the selection
     * changes. mViewHolder is overwritten each time, so it holds only the last tab styled.
     */
    private void setCustomTabView() {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // getTabAt assumes one tab per fragment, as created by setupWithViewPager.
            tab.setCustomView(R.layout.account_login_tab_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(mTabHints[i]);
            if (i == mSelectTab) {
                mViewHolder.tvTabName.setTextSize(17);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_222222));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_666666));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    // Recorded so that showResponse knows which fragment should run doLogin.
                    indexTab = tab.getPosition();
                    mViewHolder = new MyViewHolder(Objects.requireNonNull(tab.getCustomView()));
                    mViewHolder.tvTabName.setTextSize(17);
                    mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_222222));
                    mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    mViewHolder = new MyViewHolder(Objects.requireNonNull(tab.getCustomView()));
                    mViewHolder.tvTabName.setTextSize(16);
                    mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_666666));
                    mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }
}
