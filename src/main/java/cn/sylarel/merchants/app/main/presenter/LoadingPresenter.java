/*
 * Drives the launch screen: it shows the cached splash entry or reports that there is none, and
 * asks SplashManager to refresh it. It sends the user on to the purchaser route or to MainActivity
 * depending on the current account type, carrying over the push, IM and scheme extras from the
 * launching intent. The other start-up calls fire requests whose results go into AdvManager,
 * LocalUrlManager or AccountManager rather than to the view.
 */
package cn.sylarel.merchants.app.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.CrashManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.SplashManager;
import cn.sylarel.lib.base.model.SharedPreferencesManagerKey;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.merchants.app.main.MainActivity;
import cn.sylarel.merchants.app.main.service.UpgradeService;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class LoadingPresenter extends BasePresenter<LoadingContract.View> implements LoadingContract.Presenter {

    private Context mContext;
    private ApiService mApiService;

    public LoadingPresenter(Context context) {
        mContext = context;
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 检查是否是第一次打开
     */
    @Override
    public void checkIsFirst() {
        // No first-launch check happens here; the first page is always shown.
        mView.showFirstPage();
    }

    /**
     * 直接读出启动图
     */
    @Override
    public void readLoadingImage() {
        // Reads the stored entry synchronously; getLoadingImage refreshes it but passes nothing to
        // the view.
        AdvResponse.AdvItemEntity entity = SplashManager.getInstance().readSplash();
        if (entity != null) {
            mView.showAdvImage(entity);
        } else {
            mView.showAdvNull();
        }
    }

    /**
     * 刷新启动图
     */
    @Override
    public void getLoadingImage() {
        SplashManager.getInstance().refreshSplash();
    }

    @Override
    public void gotoMainPage(Activity context, int flag) {
        AccountType currentType = AccountManager.getInstance().getCurrentAccountType();
        Intent intent;
        // Purchasing accounts go through the router with the purchaser scheme; supplier and every
        // other type open MainActivity.
        switch (currentType) {
            case PURCHASING:
                intent = Routers.resolve("sylarel://purchaser", context);
                break;
            case SUPPLIER:
                intent = new Intent(context, MainActivity.class);
                break;
            default:
                intent = new Intent(context, MainActivity.class);
        }
        //获取intent是否包含推送内容
        String pushContent = context.getIntent().getStringExtra("MESSAGE_NOTICE");
        // Push, IM and scheme extras from the launching intent are copied across so they reach the
        // next screen. Each one is added only when present, and the IM list is cast from a
        // Serializable extra.
        ArrayList<IMMessage> messageList = (ArrayList<IMMessage>) context.getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        String uri = context.getIntent().getStringExtra("KEY_SCHEME_URI");
        if (messageList != null) {
            intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messageList);
        }
        if (!TextUtils.isEmpty(pushContent)) {
            intent.putExtra("MESSAGE_NOTICE", pushContent);
        }
        if (!TextUtils.isEmpty(uri)) {
            intent.putExtra("KEY_SCHEME_URI", uri);
        }
        // A flag of 0 adds nothing; any other value is OR-ed into the intent's flags.
        if (flag != 0) {
            intent.addFlags(flag);
        }
        context.startActivity(intent);
        // The launch activity finishes right after starting the next one, and
        // overridePendingTransition(0, 0) turns off the switch animation.
        context.finish();
        context.overridePendingTransition(0, 0);

    }

    @Override
    public void startUpgradeService(Context context) {
        Intent intent = new Intent(context, UpgradeService.class);
        context.startService(intent);
    }

    /**
     * Advert slot queried by getShareImage. For an account type other than purchasing or supplier
     * it keeps its previous value, which is 0 before the first call.
     */
    private int adv_share = 0;

    @Override
    public void getShareImage() {
        AccountType currentType = AccountManager.getInstance().getCurrentAccountType();
        if (currentType == AccountType.PURCHASING) {
            adv_share = AdvManager.ADV_SHARE_PUR;
        } else if (currentType == AccountType.SUPPLIER) {
            adv_share = AdvManager.ADV_SHARE;
        }
        AdvManager.getInstance().queryAdvList(adv_share)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    // Failures are swallowed, so neither saveShare nor saveNoShare runs and the
                    // stored share state stays as it was.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A response with at least one item is saved as the share advert; a null
                        // or empty result records that there is none.
                        if (advResponse != null && advResponse.getItems() != null && !advResponse.getItems().isEmpty()) {
                            AdvManager.getInstance().saveShare(advResponse);
                        } else {
                            AdvManager.getInstance().saveNoShare();
                        }
                    }
                });
    }

    @Override
    public void requestSoundSetting() {
        // No scheduler is applied here, unlike the other requests in this class.
        AccountManager.getInstance().refreshSoundSetting().subscribe(new BaseSubscriber<SoundSetting>() {
            @Override
            public void onNext(SoundSetting s) {

            }
        });
    }

    @Override
    public void uploadTrackInfo(AdvResponse.AdvItemEntity itemEntity) {
        int mShowPlaceId;
        AccountType type = AccountManager.getInstance().getCurrentAccountType();

        // Supplier and unknown types both report 10021 and purchasing reports 20051;
        // uploadTrackView repeats the same mapping.
        if (type == AccountType.SUPPLIER) {
            mShowPlaceId = 10021;
        } else if (type == AccountType.PURCHASING) {
            mShowPlaceId = 20051;
        } else {
            mShowPlaceId = 10021;
        }
        // itemEntity must be non-null, since its id is read directly.
        AdvManager.getInstance().uploadTrackInfo(String.valueOf(mShowPlaceId), itemEntity.getId());
    }

    @Override
    public void uploadTrackView(AdvResponse.AdvItemEntity itemEntity) {
        int mShowPlaceId;
        AccountType type = AccountManager.getInstance().getCurrentAccountType();

        if (type == AccountType.SUPPLIER) {
            mShowPlaceId = 10021;
        } else if (type == AccountType.PURCHASING) {
            mShowPlaceId = 20051;
        } else {
            mShowPlaceId = 10021;
        }
        AdvManager.getInstance().uploadTrackView(String.valueOf(mShowPlaceId), itemEntity.getId());
    }


    /**
     * 对im的状态进行检测，并刷新im token等信息
     */
    @Override
    public void checkIMStatus() {
        StatusCode code = NIMClient.getStatus();
        // The IM info is refreshed only when the app account is logged in but the NIM client
        // reports UNLOGIN; any other status leaves it alone.
        if (AccountManager.getInstance().isLogin() && code == StatusCode.UNLOGIN) {
            AccountManager.getInstance().refreshIMInfo();
        }
    }

    /**
     * 检测并上传错误日志
     */
    @Override
    public void checkCrashLog() {
        CrashManager.getInstance().uploadCrashLog();
    }

    /**
     * 检测并刷新本地url
     */
    @Override
    public void checkLocalUrl() {
        Map<String, Object> paramsMap = new HashMap<>();
        // No business parameters are sent, and no version argument is passed.
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.getSeoUrls", paramsMap);

        // A fresh service lookup is used here instead of mApiService, from the same ApiService
        // class.
        HttpClientManager.getInstance()
                .getApiService(ApiService.class)
                .getLocalUrl(params)
                .flatMap(new HttpResultFunc<Map>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Map>() {

                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onNext(Map map) {
                        // A null or empty map leaves the previously saved URLs in place, and
                        // errors are ignored the same way.
                        if (map != null && !map.isEmpty()) {
                            LocalUrlManager.getInstance().saveUrl(map);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 显示uc协议
     */
    @Override
    public void getUcPrivacyAgreementCheck(Context context) {
        // 检测是否第一次点击
        boolean firstApp = SharedPreferencesManager.getBoolean(SharedPreferencesManagerKey.FRIST_APP, true);
        // FRIST_APP defaults to true, so a launch with no stored value shows the agreement with
        // its protocol. The flag is not changed here.
        mView.showUcPrivacyAgreementCheck(firstApp);
    }
}
