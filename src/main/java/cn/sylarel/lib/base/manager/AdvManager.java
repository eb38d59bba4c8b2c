/*
 * Wraps the advertising and tracking endpoints behind one eagerly built singleton. The
 * queryAdvList overloads build a parameter map, hand it to ParamsManager.composeParams under the
 * "mtop.cc.getAdv" method, and return the unsubscribed Observable after HttpResultFunc unwraps the
 * result, so each caller picks its own threads. The upload methods instead subscribe at once on IO
 * schedulers under "mtop.monitor.addTrackInfo". The share methods keep the first returned
 * advertisement in preferences through the application Context held by the singleton.
 */
package cn.sylarel.lib.base.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.request.TrackInfo;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.PreferencesUtils;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

/**
 * <p>
 * Desc : 管理广告模块
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AdvManager {
    public static final int ADV_NULL = 2003;
    public static final int ADV_OPPORTUNITY = 1007;
    public static final int ADV_RFQ_SUCCESS = 1008;
    public static final int ADV_STORE = 1009;
    public static final int ADV_SHARE = 1004;
    public static final int ADV_QRCODE = 1003;
    public static final int ADV_GUIDE = 10021;
    public static final int ADC_MG = 1024;
    public static final int ADC_VIP = 1026;
    public static final int ADC_TIPS = 1020;
    public static final int ADC_TIPSADV = 10201;
    public static final int ADV_SHARE_PUR = 2004;
    public static final int ADV_TDialog = 1005;
    public static final int ADV_TDialog_Buy = 8012;
    public static final int ADV_LOADING_PURCHASER = 20051;
    public static final int ADV_TOPBANNER = 2001;//头部广告
    public static final int ADV_TOPFUNCBAR = 2002;//功能栏图标广告
    public static final int ADC_AUTHENTICATION = 1027;
    public static final int ADV_TOPTIP = 1006;
    public static final int ADV_SHOP = 1001;
    public static final int ADV_I18N_TOPBANNER = 7010;//i18n头部banner广告
    public static final int ADV_I18N_GUIDE = 7001;//i18n引导页广告图
    public static final int ADV_I18N_TDialog_Buy = 7015;//i18n买家弹窗广告
    public static final int ADV_I18N_SHARE_PUR = 7016;//i18n app分享页广告
    public static final int ADV_NEWCOMER_ADVERTISING = 8005;//新手广告
    public static final int ADV_CATEGORY_SEARCH = 2007;//类目搜索广告

    /**
     * Created during class initialisation, so the instance, and with it mContext, exists before
     * the first getInstance call returns.
     */
    private static AdvManager INSTANCE = new AdvManager();

    private AdvManager() {

    }

    public static AdvManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends only the slot id; no request is made until the caller subscribes to the returned
     * Observable.
     */
    public Observable<AdvResponse> queryAdvList(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams("mtop.cc.getAdv", map);
        return HttpClientManager.getInstance().getApiService().getAdvResult(params).flatMap(new HttpResultFunc<AdvResponse>());
    }

    /**
     * The sub id travels as a JSON string under "extra", not as its own parameter: subId 5 gives
     * extra = {"subId":"5"} next to id.
     */
    public Observable<AdvResponse> queryAdvList(int id, int subId) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject extra = new JSONObject();
            extra.put("subId", String.valueOf(subId));
            map.put("extra", extra.toString());
        } catch (Exception e) {
        }
        map.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams("mtop.cc.getAdv", map);
        return HttpClientManager.getInstance().getApiService().getAdvResult(params).flatMap(new HttpResultFunc<AdvResponse>());
    }

    /**
     * Same request with an extra "rnd" value passed through unchanged next to the id.
     */
    public Observable<AdvResponse> queryAdvList(int id, String rnd) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("rnd", rnd);
        Map<String, Object> params = ParamsManager.composeParams("mtop.cc.getAdv", map);
        return HttpClientManager.getInstance().getApiService().getAdvResult(params).flatMap(new HttpResultFunc<AdvResponse>());
    }

    /**
     * Read once when the singleton is built, which happens the first time AdvManager is touched,
     * so BaseApplication must already hold its context by then.
     */
    private Context mContext = BaseApplication.getContext();

    /**
     * Each share getter falls back to an empty string, or false for IS_SHARE, when saveShare has
     * never run.
     */
    public String getSharePic() {
        return PreferencesUtils.getString(mContext, "SHARE_PIC", "");
    }

    public String getShareUrl() {
        return PreferencesUtils.getString(mContext, "SHARE_URL", "");
    }

    public String getShareId() {
        return PreferencesUtils.getString(mContext, "SHARE_ID", "");
    }

    public boolean getIsShare() {
        return PreferencesUtils.getBoolean(mContext, "IS_SHARE", false);
    }

    /**
     * Stores only the first item of the response, so the list must hold at least one item;
     * IS_SHARE is set to true together with the picture, url and id.
     */
    public void saveShare(AdvResponse advResponse) {
        PreferencesUtils.putString(mContext, "SHARE_PIC", advResponse.getItems().get(0).getPic());
        PreferencesUtils.putBoolean(mContext, "IS_SHARE", true);
        PreferencesUtils.putString(mContext, "SHARE_URL", advResponse.getItems().get(0).getUrl());
        PreferencesUtils.putString(mContext, "SHARE_ID", advResponse.getItems().get(0).getId());
    }

    /**
     * Clears only the flag; the last stored picture, url and id stay readable through their
     * getters.
     */
    public void saveNoShare() {
        PreferencesUtils.putBoolean(mContext, "IS_SHARE", false);
    }

    /**
     * Fire-and-forget upload of a caller-built TrackInfo; only a success log line comes back, and
     * the subscription is not returned.
     */
    public void uploadTrackInfo(TrackInfo info) {
        Map<String, Object> map = ParamsManager.composeParams("mtop.monitor.addTrackInfo", info);
        HttpClientManager.getInstance().getApiService().addTrackInfo(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Logger.d("数据埋点添加成功");
                    }
                });
    }

    /**
     * Cached device description, filled lazily by initMobileInfo and reused by every later click
     * or view upload.
     */
    private String mMobileInfo;

    /**
     * Builds a "clickAdv" track record from the area and advertisement ids plus the cached device
     * string, then uploads it on IO schedulers. onError is overridden with an empty body.
     */
    public void uploadTrackInfo(String areaId, String advId) {
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", areaId);
        map.put("advId", advId);
        map.put("action", "clickAdv");
        map.put("mobileInfo", initMobileInfo());
        Map<String, Object> params = ParamsManager.composeParams("mtop.monitor.addTrackInfo", map);
        HttpClientManager.getInstance().getApiService().addTrackInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Logger.d("数据埋点添加成功");
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }

    /**
     * Same upload path as uploadTrackInfo(TrackInfo), with a different success log line; the
     * TrackInfo decides the action itself.
     */
    public void uploadTrackView(TrackInfo info) {
        Map<String, Object> map = ParamsManager.composeParams("mtop.monitor.addTrackInfo", info);
        HttpClientManager.getInstance().getApiService().addTrackInfo(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Logger.d("数据展示埋点统计成功");
                    }
                });
    }

    /**
     * Twin of the click variant with action "viewAdv"; the two differ only in that value and the
     * log line.
     */
    public void uploadTrackView(String areaId, String advId) {
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", areaId);
        map.put("advId", advId);
        map.put("action", "viewAdv");
        map.put("mobileInfo", initMobileInfo());
        Map<String, Object> params = ParamsManager.composeParams("mtop.monitor.addTrackInfo", map);
        HttpClientManager.getInstance().getApiService().addTrackInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Logger.d("数据展示埋点统计成功");
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }

    /**
     * Joins brand, model and OS release with semicolons, for example "Google;Pixel 7;14", and
     * computes it only while the cache is empty.
     */
    private String initMobileInfo() {
        if (TextUtils.isEmpty(mMobileInfo)) {
            mMobileInfo = Build.BRAND + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE;
        }
        return mMobileInfo;
    }

}
