/*
 * Fetches ad lists from the remote API for a numeric ad slot, keeps one share ad in shared
 * preferences, and reports ad clicks and views as tracking events. The query methods return an
 * Observable that the caller must subscribe to. The tracking methods subscribe themselves on IO
 * schedulers and only log success. saveShare writes the share data that the share getters read
 * back, and the IS_SHARE flag tells whether that data is current. Each tracking request built from
 * plain ids also carries a cached brand;model;release device string.
 */
package cn.sylarel.merchants.lib.base.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.model.request.TrackInfo;
import cn.sylarel.merchants.lib.base.model.response.AdvResponse;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import net.wequick.small.Small;

import org.json.JSONObject;

import rx.Observable;

/**
 * Description 广告相关管理类，包括广告请求，广告展示统计上报。
 */
public class AdvManager {

    /**
     * Created eagerly when the class is first loaded, so the constructor runs once and its context
     * is fixed for the rest of the process.
     */
    private static AdvManager INSTANCE = new AdvManager();

    // 试用账号展示广告
    public static final int ADV_TOPTIP = 1006; // 登录页顶部TIP
    public static final int ADV_TDialog = 1005; // 首页自动弹出视频广告
    public static final int ADV_TDialog_Buy = 2006; // 首页自动弹出视频广告
    public static final int ADV_GUIDE = 1002; // 引导页轮播广告图
    public static final int ADV_QRCODE = 1003; // 首页扫码广告位
    public static final int ADV_SHARE = 1004; // 分享广告位

    // 买家首页广告位
    public static final int ADV_TOPBANNER = 2001; // 首页banner
    public static final int ADV_TOPFUNCBAR = 2002; // 首页FuncBar
    public static final int ADV_STORE = 1009; // 首页供应商门店广告位

    public static final int ADV_NULL = 2003; // 没有广告请求，仅仅是为了查询用户的试用天数等信息
    public static final int ADV_SHARE_PUR = 2004;

    //采购商启动页展示
    public static final int ADV_LOADING_PURCHASER = 2005;
    //行业机会广告位
    public static final int ADV_OPPORTUNITY = 1007;
    //商机行业搜索广告位
    public static final int ADV_CATEGORY_SEARCH = 2007;

    /**
     * Taken from Small.getContext() once in the constructor and used for every preferences read
     * and write below.
     */
    private Context mContext;
    /**
     * Null until the first id-based tracking call fills it through initMobileInfo, then reused by
     * every later call.
     */
    private String mMobileInfo;


    public static AdvManager getInstance() {
        return INSTANCE;
    }

    private AdvManager() {
        mContext = Small.getContext();
    }

    /**
     * 获取广告列表
     */
    public Observable<AdvResponse> queryAdvList(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The id map is passed to composeParams under the "mtop.cc.getAdv" method name, and the
        // map it returns replaces the local one as the request body.
        params = ParamsManager.composeParams("mtop.cc.getAdv", params);
        // No scheduler is applied here, so the caller chooses the threads; the raw result is
        // flat-mapped through HttpResultFunc before it reaches the subscriber.
        return HttpClientManager.getInstance().getApiService()
                .getAdvResult(params)
                .flatMap(new HttpResultFunc<AdvResponse>());
    }

    /**
     * 获取广告列表
     */
    public Observable<AdvResponse> queryAdvList(int id, int subId) {
        Map<String, Object> params = new HashMap<>();
        // The sub id is sent as a JSON string in "extra", so subId 3 gives extra = {"subId":"3"};
        // if building the JSON throws, the exception is dropped and the request goes out without
        // "extra".
        try {
            JSONObject extras = new JSONObject();
            extras.put("subId",String.valueOf(subId));
            params.put("extra", extras.toString());
        } catch (Exception e) {
        }

        // Uses the same method name and call path as the single-argument query; only the extra
        // field differs.
        params.put("id", id);
        params = ParamsManager.composeParams("mtop.cc.getAdv", params);
        return HttpClientManager.getInstance().getApiService()
                .getAdvResult(params)
                .flatMap(new HttpResultFunc<AdvResponse>());
    }

    /**
     * 获取本地Share广告图片 为空字符串说明没有广告图片
     */
    public String getSharePic() {
        // Returns "" when no share ad has ever been saved, which the doc comment treats as having
        // no picture.
        return PreferencesUtils.getString(mContext, "SHARE_PIC", "");
    }

    public String getShareUrl() {
        return  PreferencesUtils.getString(mContext, "SHARE_URL", "");
    }


    public String getShareId() {
        return  PreferencesUtils.getString(mContext, "SHARE_ID", "");
    }


    /**
     * Defaults to false, so no share ad is reported until saveShare has run.
     */
    public boolean getIsShare() {
        return  PreferencesUtils.getBoolean(mContext, "IS_SHARE", false);
    }

    /**
     * 保存分享广告本地
     * @param advResponse
     */
    public void saveShare(AdvResponse advResponse) {
         // Only the first item is stored, so the response needs at least one item; with an empty
         // list, get(0) fails here before anything is written.
         PreferencesUtils.putString(mContext, "SHARE_PIC",
                advResponse.getItems().get(0).getPic());
        PreferencesUtils.putBoolean(mContext, "IS_SHARE", true);
         PreferencesUtils.putString(mContext, "SHARE_URL",
                advResponse.getItems().get(0).getUrl());
        PreferencesUtils.putString(mContext, "SHARE_ID",
                advResponse.getItems().get(0).getId());
    }

    /**
     * 置为无广告页图片
     */
    public void saveNoShare() {
        // Only the flag is cleared, and the old picture, url and id stay stored, so readers must
        // check getIsShare before using them.
        PreferencesUtils.putBoolean(mContext, "IS_SHARE", false);
    }

    /**
     * 上报广告点击
     */
    public void uploadTrackInfo(TrackInfo trackInfo) {
        // The TrackInfo object goes to composeParams as it is, under the same
        // "mtop.monitor.addTrackInfo" method as the id-based overloads.
        final Map<String, Object> params = ParamsManager.composeParams("mtop.monitor.addTrackInfo",
                trackInfo);

        // Subscribes at once, so the report is sent when this method is called and nothing is
        // returned; onError is not overridden, so errors go to BaseSubscriber's own handling.
        HttpClientManager.getInstance()
                .getApiService()
                .addTrackInfo(params)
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
     * 上报广告点击
     */
    public void uploadTrackInfo(String requestId, String adId) {
        //上报本地埋点数据

        Map<String, Object> parm = new HashMap<>();
        // The request id is sent under "areaId", and the action "clickAdv" marks a click, where
        // uploadTrackView sends "viewAdv".
        parm.put("areaId", requestId);
        parm.put("advId", adId);
        parm.put("action", "clickAdv");
        parm.put("mobileInfo", initMobileInfo());

        final Map<String, Object> params = ParamsManager.composeParams("mtop.monitor.addTrackInfo",
                parm);

        HttpClientManager.getInstance()
                .getApiService()
                .addTrackInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Logger.d("数据埋点添加成功");
                    }

                    // The empty override means a failed click report is dropped without logging.
                    @Override
                    public void onError(Throwable e) {}
                });
    }

    /**
     * 上报广告展示记录
     */
    public void uploadTrackView(TrackInfo trackInfo) {
        // Builds the same request as uploadTrackInfo(TrackInfo) and differs only in its log
        // message, so the event kind comes from the TrackInfo contents.
        final Map<String, Object> params = ParamsManager.composeParams("mtop.monitor.addTrackInfo",
                trackInfo);

        HttpClientManager.getInstance()
                .getApiService()
                .addTrackInfo(params)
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
     * 上报广告展示记录
     */
    public void uploadTrackView(String requestId, String adId) {

        Map<String, Object> parm = new HashMap<>();
        parm.put("areaId", requestId);
        parm.put("advId", adId);
        // Mirrors the click overload except for this action value; the empty onError below
        // likewise drops failures.
        parm.put("action", "viewAdv");
        parm.put("mobileInfo", initMobileInfo());

        final Map<String, Object> params = ParamsManager.composeParams("mtop.monitor.addTrackInfo",
                parm);

        HttpClientManager.getInstance()
                .getApiService()
                .addTrackInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Logger.d("数据展示埋点统计成功");
                    }

                    @Override
                    public void onError(Throwable e) {}
                });

    }

    private String initMobileInfo() {
        // Builds the string once, so brand "B", model "M" and release "10" give "B;M;10", and
        // later calls return the cached value.
        if (TextUtils.isEmpty(mMobileInfo)) {
            StringBuffer sb = new StringBuffer();
            sb.append(android.os.Build.BRAND)
                    .append(";")
                    .append(android.os.Build.MODEL)
                    .append(";")
                    .append(android.os.Build.VERSION.RELEASE);
            mMobileInfo = sb.toString();
        }
        return mMobileInfo;

    }
}
