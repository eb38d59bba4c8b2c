/*
 * Manages one-key phone login through OneKeyLoginManager, plus WeChat authorisation as an
 * alternative. init() registers the WeChat app and starts the SDK. On a successful init callback
 * it pre-fetches the phone info, and only that success sets isSupport, which gates opening the
 * full-screen or half-screen auth pages and closing them. Each open call builds a ShanYanUIConfig
 * and installs it before opening the page. The token callback then feeds requestOneKeyLogin, which
 * posts the token, loads the shop id, notifies listeners and closes pages. The singleton's fields
 * carry the context, the WeChat API, the auth activity and the cached operator info across these
 * asynchronous callbacks.
 */
package com.sylarel.common.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.PropertiesManager;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.RxUserAuth;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.event.LoginSuccessEvent;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.CustomTipsDialog;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.sylarel.common.R;
import com.sylarel.common.model.entity.OperatorInfo;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;

/**
 * 描述：闪验
 */
@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class ShanYanManager {
    /**
     * Volatile so that the double-checked locking in getInstance() never hands another thread a
     * partly built instance.
     */
    private static volatile ShanYanManager instance;
    /**
     * Set only in init(). Every later page build, toast and route uses this context, so init()
     * must run first.
     */
    private Context mContext;
    /**
     * Auth page activity, recorded only by the lifecycle listener installed in
     * openFullScreenActivity() and cleared when that activity is destroyed. showPrivacyDialog()
     * needs it as the dialog's host.
     */
    private Activity mActivity;
    /**
     * Becomes true only when the SDK init callback reports 1022. prePhoneInfo() refuses to run
     * until then.
     */
    private boolean isInit = false;
    /**
     * Written only by the pre-fetch callback: true on code 1022, false otherwise.
     * openFullScreenActivity, openHalfScreenActivity and finish all test it first.
     */
    private boolean isSupport = false;
    /**
     * A non-null value stops prePhoneInfo() from fetching again. It is reset to null after a
     * successful server login so the next pre-fetch runs. handleResponseDisplay() also overwrites
     * it.
     */
    private OperatorInfo operatorInfo;

    /**
     * Created in init(). getFullScreenConfig() and the privacy dialog use it, and both are reached
     * only after isSupport is true, which requires init() to have run.
     */
    private IWXAPI mIWXAPI;

    private ShanYanManager() {

    }

    /**
     * The lock is taken only while instance is null, and the second null check stops two threads
     * that both passed the first check from each creating an instance. The lock object is the SDK
     * class, not this one.
     */
    public static ShanYanManager getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginManager.class) {
                if (instance == null) {
                    instance = new ShanYanManager();
                }
            }
        }

        return instance;
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isSupport() {
        return isSupport;
    }

    /**
     * Hides the SDK's loading indicator on the auth page, for example after a caller handles a
     * login outcome itself.
     */
    public void dismissLoading() {
        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
    }

    /**
     * WeChat registration happens before the SDK init call, so mIWXAPI is ready before any page
     * can open. The chain is init callback 1022, then prePhoneInfo(), then a 1022 pre-fetch
     * callback; only then does isSupport become true.
     */
    public void init(Context context, String appId, boolean isDebug) {
        this.mContext = context;
        String appIdWx = PropertiesManager.getInstance().getProperties(context, "WECHAT_APPID");
        mIWXAPI = WXAPIFactory.createWXAPI(context, appIdWx, true);
        mIWXAPI.registerApp(appIdWx);
        OneKeyLoginManager.getInstance().setDebug(isDebug);
        OneKeyLoginManager.getInstance().init(mContext, appId, new InitListener() {
            @Override
            public void getInitStatus(int ret, String result) {
                // Only 1022 counts as success here. Any other code leaves isInit false, so later
                // prePhoneInfo() calls return early.
                if (ret == 1022) {
                    isInit = true;
                    Logger.d("闪验-一件登录 初始化成功");
                    //预取号
                    prePhoneInfo();
                } else {
                    Logger.d("闪验-一件登录 初始化失败");
                }
            }
        });
    }

    /**
     * 预取号
     */
    public void prePhoneInfo() {
        // Returns without calling the SDK while uninitialised or while a result is cached, so at
        // most one successful fetch is held until operatorInfo is cleared. A failed fetch leaves
        // operatorInfo null, so a later call retries.
        if (!isInit()) {
            return;
        }
        if (operatorInfo != null) {
            return;
        }
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                // The result string is JSON parsed into OperatorInfo. On a non-1022 code isSupport
                // is forced back to false, even if an earlier fetch had succeeded.
                if (code == 1022) {
                    isSupport = true;
                    Logger.d("闪验-一件登录 预取号成功 result = " + result);
                    operatorInfo = GsonUtils.string2obj(result, OperatorInfo.class);
                } else {
                    isSupport = false;
                    Logger.d("闪验-一件登录 预取号失败");
                }
            }
        });
    }

    /**
     * 全屏自定义授权页
     */
    public void openFullScreenActivity() {
        // Returns silently when unsupported, unlike openHalfScreenActivity(), which routes to the
        // ordinary login page instead.
        if (!isSupport()) {
            return;
        }
        ShanYanUIConfig uiConfig = getFullScreenConfig(mContext);
        // The theme must be installed before openLoginAuth() so that the page opened below uses
        // this layout.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig, null);
        // 一键登录-点击事件监听
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int action, int code, String data) {
                // Action 3 with code 0 is answered with privacy dialog type 0. Accepting that
                // dialog ticks the checkbox and re-triggers the login button.
                if (action == 3 && code == 0) {
                    showPrivacyDialog(0);
                }
            }
        });
        // 一键登录-授权页activity生命周期监听
        OneKeyLoginManager.getInstance().setLoginActivityStatusListener(new LoginActivityStatusListener() {
            @Override
            public void onActivityCreated(Activity activity) {
                // Kept so that showPrivacyDialog() can attach its dialog to the visible auth page.
                mActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.d("闪验-一键登录 授权页销毁");
                mActivity = null;
            }
        });
        // 拉起授权页
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                try {
                    if (code != 1000) {
                        Logger.d("闪验-一件登录 拉起授权页失败 result = " + result);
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
                    // On 1000 the result is parsed for a token. A null parse or an empty token
                    // only logs and returns, leaving the page open.
                    if (code == 1000) {
                        Logger.d("闪验-一件登录 获取token成功 result = " + result);
                        OperatorInfo info = GsonUtils.string2obj(result, OperatorInfo.class);
                        if (info == null || StringUtils.isEmpty(info.getToken())) {
                            Logger.d("闪验-一件登录 获取token失败 token解析为空");
                            return;
                        }
                        // needFinish true makes the success handler also finish the activity
                        // underneath the full-screen page.
                        requestOneKeyLogin(info.getToken(), true);
                    } else if (code == 1011) {
                        // Code 1011 closes the auth page and additionally finishes the activity
                        // that ActivityManager tracks, the same pair of steps the full-screen
                        // success path takes.
                        finish();
                        ActivityManager.getInstance().finishActivity();
                    } else {
                        Logger.d("闪验-一件登录 获取token失败 result = " + result);
                        // Any other code hides the loading indicator so the user can tap again,
                        // then shows a failure toast.
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        ToastUtils.showShortToast(mContext, "登录失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private ShanYanUIConfig getFullScreenConfig(Context context) {
        // Context.getDrawable needs API 21 or later. All six drawables are loaded fresh on each
        // page build.
        Drawable authBGImgPath = context.getDrawable(R.drawable.bmp_login_bg);
        Drawable loginBtnBg = context.getDrawable(R.drawable.bg_button_login);
        Drawable navReturnImgPath = context.getDrawable(R.drawable.ic_login_close);
        Drawable logoImgPath = context.getDrawable(R.mipmap.login_long_logo);
        Drawable uncheckedImgPath = context.getDrawable(R.drawable.icon_checkbutton_turn_off);
        Drawable checkedImgPath = context.getDrawable(R.drawable.icon_checkbutton_turn_on);

        // "Register" text placed at the parent's end edge with a 10dp end margin. Its click is
        // routed through the ShanYanCustomInterface passed to addCustomView below.
        TextView registerTv = new TextView(context);
        registerTv.setText("注册");
        registerTv.setTextColor(Color.parseColor("#F0560F"));
        registerTv.setTextSize(15);
        registerTv.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams paramsR = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsR.setMargins(0, 0, CommonUtil.dip2px(context, 10), 0);
        paramsR.addRule(RelativeLayout.ALIGN_PARENT_END);
        registerTv.setLayoutParams(paramsR);

        // The inflated view spans the page with a 300dp top and 100dp bottom margin, which places
        // the other-login row and the WeChat icon below the SDK's own controls.
        View custom_wechat = LayoutInflater.from(context).inflate(R.layout.shan_yan_login_custom, null);
        TextView tvOtherLoginType = custom_wechat.findViewById(R.id.tv_other_login);
        ImageView ivWechatLoginIcon = custom_wechat.findViewById(R.id.iv_wechat_login);
        RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeParams1.setMargins(0, CommonUtil.dip2px(context, 300), 0, CommonUtil.dip2px(context, 100));
        relativeParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        custom_wechat.setLayoutParams(relativeParams1);
        // The WeChat icon is hidden when the WeChat app is not installed, so that login path
        // cannot be started.
        if (!mIWXAPI.isWXAppInstalled()) {
            ivWechatLoginIcon.setVisibility(View.GONE);
        } else {
            ivWechatLoginIcon.setVisibility(View.VISIBLE);
        }
        // "Other login type" only closes the auth page, returning to whatever screen opened it.
        tvOtherLoginType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivWechatLoginIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WeChat login is allowed only once the SDK privacy checkbox is ticked. The
                // request then uses scope snsapi_userinfo and closes the page. Unticked, dialog
                // type 1 runs the same request after the user agrees.
                if (OneKeyLoginManager.getInstance().getPrivacyCheckBox().isChecked()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "carjob_wx_login";
                    mIWXAPI.sendReq(req);
                    finish();
                } else {
                    showPrivacyDialog(1);
                }
            }
        });

        // Offsets are passed as plain numbers to the SDK. The privacy box starts unticked. The two
        // agreement links read their URLs from LocalUrlManager on each build, so changed stored
        // URLs apply the next time a page opens.
        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder()
                .setAuthBGImgPath(authBGImgPath)
                .setNavText("")//title名称
                .setNavReturnImgPath(navReturnImgPath)
                .setNavReturnBtnWidth(16)
                .setNavReturnBtnHeight(16)
                .setLogoImgPath(logoImgPath)
                .setLogoWidth(214)
                .setLogoHeight(43)
                .setLogoOffsetX(25)
                .setLogoOffsetY(44)
                .setNumFieldOffsetY(140)
                .setNumberSize(35)
                .setNumberBold(true)
                .setSloganOffsetY(190)
                .setSloganTextSize(12)
                .setLogBtnOffsetY(240)
                .setLogBtnTextSize(16)
                .setLogBtnImgPath(loginBtnBg)
                .setPrivacyState(false)
                .setPrivacyOffsetBottomY(20)
                .setPrivacyOffsetX(20)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(12)
                .setUncheckedImgPath(uncheckedImgPath)
                .setCheckedImgPath(checkedImgPath)
                .setCheckBoxWH(14, 14)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#45A4E8"))
                .setAppPrivacyOne("义采宝用户服务协议",
                        LocalUrlManager.getInstance().getSpUrl(LocalUrlType.registerProtocol.getKey()))
                .setAppPrivacyTwo("隐私政策",
                        LocalUrlManager.getInstance().getSpUrl(LocalUrlType.privacyAgreement.getKey()))
                .setPrivacyText("未注册手机号登录后将自动创建账号，且代表已阅读并同意",
                        "以及", "", "", "")
                .setCheckBoxTipDisable(true)
                .addCustomView(custom_wechat, false, false, null)
                .addCustomView(registerTv, false, true, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        Routers.open("sylarel://userRegister", context);
                    }
                });
        return builder.build();
    }

    /**
     * 半屏自定义授权页
     */
    public void openHalfScreenActivity(Activity activity) {
        // Without one-key support the user is sent straight to the regular login route instead.
        if (!isSupport()) {
            Routers.open("sylarel://userLogin", activity);
            return;
        }
        // The config is built from mContext, not the passed activity. The activity is used only
        // for the fallback route.
        ShanYanUIConfig uiConfig = getHalfScreenConfig(mContext);
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig, null);
        // 一键登录-点击事件监听
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int action, int code, String data) {
                // Here an unticked login tap gets a toast rather than the dialog, since this flow
                // installs no lifecycle listener to record mActivity.
                if (action == 3 && code == 0) {
                    ToastUtils.showShortToast(mContext, "请先同意用户服务协议");
                }
            }
        });
        // 拉起授权页
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                try {
                    if (code != 1000) {
                        Logger.d("闪验-一件登录 拉起授权页失败 result = " + result);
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
                        OperatorInfo info = GsonUtils.string2obj(result, OperatorInfo.class);
                        if (info == null || StringUtils.isEmpty(info.getToken())) {
                            Logger.d("闪验-一件登录 获取token失败 token解析为空");
                            return;
                        }
                        // needFinish false: on success only the auth page is closed, and the
                        // screen beneath stays open.
                        requestOneKeyLogin(info.getToken(), false);
                    } else if (code == 1011) {
                        // Unlike the full-screen flow, code 1011 here closes only the auth page.
                        finish();
                    } else {
                        Logger.d("闪验-一件登录 获取token失败 result = " + result);
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        ToastUtils.showShortToast(mContext, "登录失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private ShanYanUIConfig getHalfScreenConfig(Context context) {
        Drawable authBGImgPath = context.getDrawable(R.drawable.common_white_bg_two_top_corner12);
        Drawable loginBtnBg = context.getDrawable(R.drawable.bg_button_login);
        Drawable logoImgPath = context.getDrawable(R.mipmap.login_logo);
        Drawable navReturnImgPath = context.getDrawable(R.drawable.ic_login_close);
        Drawable unCheckedImgPath = context.getDrawable(R.drawable.icon_checkbutton_turn_off);
        Drawable checkedImgPath = context.getDrawable(R.drawable.icon_checkbutton_turn_on);
        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();

        // Close icon placed 12dp from the top and right edges. It is added with a null click
        // interface.
        ImageView close = new ImageView(context);
        close.setImageDrawable(navReturnImgPath);
        RelativeLayout.LayoutParams lp_clsoe = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_clsoe.setMargins(0, CommonUtil.dip2px(context, 12), CommonUtil.dip2px(context, 12), 0);
        lp_clsoe.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(lp_clsoe);
        // Text centred horizontally 245dp from the top. Its click opens the login route with
        // oneKeyLogin=false.
        TextView otherLoginTv = new TextView(context);
        otherLoginTv.setText("其他方式登录");
        otherLoginTv.setTextSize(14);
        otherLoginTv.setTextColor(Color.parseColor("#F58F23"));
        RelativeLayout.LayoutParams lp_other = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_other.setMargins(0, CommonUtil.dip2px(context, 245), 0, 0);
        lp_other.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginTv.setLayoutParams(lp_other);
        // Dialog-style theme as wide as the screen and 385 high, with back press disabled and the
        // navigation bar hidden, so the custom close icon replaces the nav return button.
        return builder
                .setBackPressedAvailable(false)
                .setDialogTheme(true, CommonUtil.getScreenWidth(mContext, true), 385,
                        0, 0, true)
                .setAuthBGImgPath(authBGImgPath)
                .setAuthNavHidden(true)
                .setNavText("")//title名称
                .setNavReturnImgPath(navReturnImgPath)
                .setNavReturnBtnWidth(16)
                .setNavReturnBtnHeight(16)
                .setNavReturnBtnOffsetRightX(8)//标题栏右侧关闭按钮距右侧的偏移
                .setLogoImgPath(logoImgPath)
                .setLogoWidth(78)
                .setLogoHeight(78)
                .setLogoOffsetY(25)
                .setNumFieldOffsetY(120)
                .setNumberSize(25)
                .setNumberBold(true)
                .setSloganOffsetY(152)
                .setSloganTextSize(11)
                .setLogBtnOffsetY(185)
                .setLogBtnTextSize(16)
                .setLogBtnImgPath(loginBtnBg)
                .setPrivacyState(false)
                .setPrivacyOffsetBottomY(20)
                .setPrivacyOffsetX(20)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(12)
                .setUncheckedImgPath(unCheckedImgPath)
                .setCheckedImgPath(checkedImgPath)
                .setCheckBoxWH(14, 14)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#45A4E8"))
                .setAppPrivacyOne("义采宝用户服务协议",
                        LocalUrlManager.getInstance().getSpUrl(LocalUrlType.registerProtocol.getKey()))
                .setAppPrivacyTwo("隐私政策",
                        LocalUrlManager.getInstance().getSpUrl(LocalUrlType.privacyAgreement.getKey()))
                .setPrivacyText("未注册手机号登录后将自动创建账号，且代表已阅读并同意",
                        "以及", "", "", "")
                .setCheckBoxTipDisable(true)
                .addCustomView(close, true, false, null)
                .addCustomView(otherLoginTv, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        Routers.open("sylarel://userLogin?oneKeyLogin=false", mContext);
                    }
                }).build();
    }

    /**
     * 绑定页自定义配置
     *
     * @return ShanYanUIConfig
     */
    public ShanYanUIConfig getBindPhoneConfig(Context context, CustomEvent customEvent) {
        // Only builds and returns a config for a bind-phone page. Installing it and opening the
        // page are left to the caller.
        Drawable bmp_login_bg = context.getDrawable(R.drawable.bmp_login_bg);
        Drawable bg_button_login = context.getDrawable(R.drawable.bg_button_login);
        Drawable backR = context.getDrawable(R.drawable.icon_back);

        View custom_bind = LayoutInflater.from(context).inflate(R.layout.shan_yan_bind_custom, null);
        TextView tvOtherBindType = custom_bind.findViewById(R.id.tv_other_bind);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeParams.setMargins(0, CommonUtil.dip2px(context, 260), 0, CommonUtil.dip2px(context, 100));
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        custom_bind.setLayoutParams(relativeParams);
        // The click is forwarded to the caller's callback. A null customEvent makes the button do
        // nothing.
        tvOtherBindType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customEvent != null) {
                    customEvent.onOtherBtnClick();
                }
            }
        });

        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();
        // Logo and checkbox are hidden, so the privacy line is only a statement. The button text
        // reads as a binding action.
        return builder
                .setAuthBGImgPath(bmp_login_bg)
                .setNavText("绑定手机号")
                .setNavTextSize(20)
                .setNavTextColor(Color.parseColor("#222222"))
                .setNavReturnImgPath(backR)
                .setNavReturnBtnWidth(20)
                .setNavReturnBtnHeight(20)
                .setNavReturnBtnOffsetX(16)
                .setNumFieldOffsetY(100)//号码栏相对于状态栏下边缘的y偏移量
                .setNumberSize(35)
                .setNumberBold(true)
                .setLogoHidden(true)
                .setSloganOffsetY(150)
                .setSloganTextSize(12)
                .setLogBtnOffsetY(200)
                .setLogBtnTextSize(16)
                .setLogBtnText("本机号码一键绑定")
                .setLogBtnImgPath(bg_button_login)
                .setPrivacyOffsetBottomY(40)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(12)
                .setCheckBoxHidden(true)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#45A4E8"))
                .setPrivacyText("绑定后即表示已阅读并同意", "", "", "", "")
                .setCheckBoxTipDisable(true)
                .addCustomView(custom_bind, false, false, null)
                .build();
    }

    /**
     * 弹窗 点击一键登录时判断隐私协议是否被勾选 类型
     * 0 一键登录
     * 1 微信登录
     */
    private void showPrivacyDialog(int type) {
        // Shows nothing when no auth activity is recorded, as in the half-screen flow or after the
        // page was destroyed.
        if (mActivity == null) {
            return;
        }
        final CustomTipsDialog privacyTipsDialog = new CustomTipsDialog(mActivity, R.layout.dialog_login_tisp);
        ((TextView) privacyTipsDialog.getView(R.id.tv_right)).setText("同意");
        ((TextView) privacyTipsDialog.getView(R.id.tv_left)).setText("不同意");
        // The dialog body is filled from the operator info, with three clickable agreement titles.
        handleResponseDisplay(((TextView) privacyTipsDialog.getView(R.id.tv_content)));
        privacyTipsDialog.setONclickListener(R.id.tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox is ticked before acting, so performLoginClick() passes the privacy
                // check. Type 0 repeats the login tap and type 1 sends the WeChat request. Any
                // other type just dismisses.
                OneKeyLoginManager.getInstance().setCheckBoxValue(true);
                if (type == 0) {
                    OneKeyLoginManager.getInstance().performLoginClick();
                } else if (type == 1) {
                    // 微信登录
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "carjob_wx_login";
                    mIWXAPI.sendReq(req);
                    finish();
                }
                privacyTipsDialog.dismiss();
            }
        });
        privacyTipsDialog.setONclickListener(R.id.tv_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyTipsDialog.dismiss();
            }
        });
        privacyTipsDialog.show();
    }

    private void handleResponseDisplay(final TextView tvContent) {
        // Re-reads the operator info from the SDK and replaces the cached operatorInfo, whose
        // protocol name and URL the message and third link use.
        operatorInfo = GsonUtils.string2obj(OneKeyLoginManager.getInstance().getOperatorInfo(mContext), OperatorInfo.class);

        // The message lists the two fixed agreement titles and then the operator's protocol name
        // wrapped in 《》.
        final StringBuilder sb = new StringBuilder("为了更好的保障您的合法权益，请您阅读并同意《义采宝用户服务协议》《隐私政策》以及");
        sb.append("《");
        sb.append(operatorInfo.getProtocolName());
        sb.append("》，未注册手机号登录后将自动创建账号。");


        SpannableString spannableString = new SpannableString(sb.toString());

        //设置点击字体颜色
        int startIndex = sb.toString().indexOf("《义采宝用户服务协议》");
        // The span covers the whole bracketed title, brackets included. For example, a start at
        // index 21 with an 11-character title spans 21 to 32.
        int endIndex = startIndex + "《义采宝用户服务协议》".length();
        // updateDrawState colours the link text and removes the underline, overriding the default
        // link look.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.registerProtocol.getKey());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#F0560F"));
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置点击字体颜色
        int middleStartIndex = sb.toString().indexOf("《隐私政策》");
        int middleEndIndex = middleStartIndex + "《隐私政策》".length();
        // Same pattern for the privacy-policy title, located by its own bracketed text.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.privacyAgreement.getKey());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#F0560F"));
                ds.setUnderlineText(false);
            }
        }, middleStartIndex, middleEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置点击字体颜色
        startIndex = sb.toString().indexOf(operatorInfo.getProtocolName());
        // indexOf finds the first occurrence of the bare name. The span then widens by one on each
        // side to take in the brackets: a name "ABCD" at index 40 gives the span 39 to 45,
        // covering 《ABCD》.
        endIndex = startIndex + operatorInfo.getProtocolName().length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the operator's protocol URL through the app router rather than
                // LocalUrlManager.
                Routers.open(operatorInfo.getProtocolUrl(), mContext);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#F0560F"));
                ds.setUnderlineText(false);
            }
        }, startIndex - 1, endIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * No-op when unsupported. Otherwise it closes the SDK auth page, which every login, cancel and
     * WeChat path relies on.
     */
    public void finish() {
        if (!isSupport()) {
            return;
        }
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * Callback for the bind page's "other bind" button, supplied to getBindPhoneConfig().
     */
    @ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
    public interface CustomEvent {
        void onOtherBtnClick();
    }

    private void requestOneKeyLogin(String token, boolean needFinish) {
        // An empty token returns at once, so no request is sent and the page stays open.
        if (StringUtils.isEmpty(token)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The server receives the current account type's code with the token, wrapped by
        // composeParams under the oneClickLogin API name.
        map.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        map.put("token", token);
        Map<String, Object> newParams = ParamsManager.composeParams("mtop.user.oneClickLogin", map);
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .oneKeyLogin(newParams)
                .flatMap(new HttpResultFunc())
                .flatMap(new Func1<Object, Observable<String>>() {
                    @Override
                    public Observable<String> call(Object o) {
                        // After the login response, the shop id is queried only when the account
                        // now counts as logged in. Otherwise null is emitted so onNext still runs.
                        if (AccountManager.getInstance().isLogin()) {
                            return ShopManager.getInstance().queryShopId();
                        } else {
                            return Observable.just(null);
                        }
                    }
                })
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Clears operatorInfo so the next prePhoneInfo() fetches afresh. It then
                        // reports success to RxUserAuth and closes the auth page, finishes the
                        // screen beneath only for the full-screen flow, and posts
                        // LoginSuccessEvent last.
                        if (AccountManager.getInstance().isLogin()) {
                            AccountManager.getInstance().notifyAccountChanged();
                        }
                        operatorInfo = null;
                        Logger.d("闪验-一键登录 成功");
                        RxUserAuth.getInstance().onLoginResult(true);
                        finish();
                        if (needFinish) {
                            ActivityManager.getInstance().finishActivity();
                        }
                        EventBus.getDefault().post(new LoginSuccessEvent());
                    }
                });
    }


}
