/*
 * Fetches share configuration from mtop.share.conf for a numeric share type, with the constants
 * listing the types. getShareInfo and getShareInfoVersionSecond differ only in passing "2.0" to
 * composeParams. getShareInfoObServable sends the caller's map unchanged and returns the raw
 * HttpResult without HttpResultFunc. There is one eagerly created instance.
 */
package cn.sylarel.merchants.lib.base.manager;

import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("lib.base")
public class ShareManager {

    /**
     * Values are not contiguous, and each is sent as an Integer under the "type" key.
     */
    public static final int SHARE_SHOP_DETAIL = 11;         // 分享店铺详情
    public static final int SHARE_PRODUCT_DETAIL = 13;      // 分享产品详情
    public static final int SHARE_SMALL_SALE = 15;          // 分享小量卖样
    public static final int SHARE_LIVE_LIVING = 17;         // 分享正在直播页面
    public static final int SHARE_LIVE_PRODUCT = 18;        // 分享直播选款页
    public static final int SHARE_LIVE_YICAIBAO = 19;       // 分享一采保
    public static final int SHARE_SHOP_INTO = 21;           // 分享轻店铺
    public static final int SHARE_CARD = 22;                // 分享名片
    public static final int SHARE_PRODUCT = 23;             // 分享本店铺单个产品
    public static final int SHARE_APP = 24;                 // 分享APP
    public static final int SHARE_OPPORTUNITY = 25;         // 分享商机
    public static final int SHARE_LIVE_PREVIEW = 29;
    public static final int SHARE_PRODUCT_TYPE = 28;        // 分享货源搜索预览
    public static final int SHARE_YIQICHA_POST = 31;        // 货源搜索没结果分享

    private static ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public Observable<ShareInfoResult> getShareInfo(int PType) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", PType);
        Map<String, Object> map = ParamsManager.composeParams("mtop.share.conf", data);
        return HttpClientManager.getInstance().getApiService().getShareInfo(map)
                .flatMap(new HttpResultFunc());
    }

    /**
     * Same request as getShareInfo, except the three-argument composeParams also receives "2.0".
     */
    public Observable<ShareInfoResult> getShareInfoVersionSecond(int PType) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", PType);
        Map<String, Object> map = ParamsManager.composeParams("mtop.share.conf", data, "2.0");
        return HttpClientManager.getInstance().getApiService().getShareInfo(map)
                .flatMap(new HttpResultFunc());
    }

    /**
     * data is passed straight to the API without composeParams, so it must already be a complete
     * parameter map. The caller unpacks the HttpResult itself.
     */
    public Observable<HttpResult<ShareInfoResult>> getShareInfoObServable(Map<String, Object> data) {
        return HttpClientManager.getInstance().getApiService().getShareInfo(data);
    }
}
