package cn.sylarel.lib.base.manager;

import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.ShareInfoResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ShareManager {
    private static ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public static final int SHARE_SHOP_DETAIL = 11;
    public static final int SHARE_PRODUCT_DETAIL = 13;
    public static final int SHARE_SMALL_SALE = 15;
    public static final int SHARE_LIVE_LIVING = 17;
    public static final int SHARE_LIVE_PRODUCT = 18;
    public static final int SHARE_LIVE_YICAIBAO = 19;
    public static final int SHARE_SHOP_INTO = 21;
    public static final int SHARE_CARD = 22;
    public static final int SHARE_PRODUCT = 23;
    public static final int SHARE_APP = 24;
    public static final int SHARE_OPPORTUNITY = 25;
    public static final int SHARE_PROMOTE_PRODUCT = 26;
    public static final int SHARE_PROMOTE_STOCK = 27;
    public static final int SHARE_PRODUCT_TYPE = 28;
    public static final int SHARE_LIVE_PREVIEW = 29;
    public static final int SHARE_YIQICHA_POST = 31;

    public Observable<ShareInfoResult> getShareInfo(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        Map<String, Object> paramsNew = ParamsManager.composeParams("mtop.share.conf", params);
        return HttpClientManager.getInstance().getApiService().getShareInfo(paramsNew)
                .flatMap(new HttpResultFunc<ShareInfoResult>());
    }

    public Observable<ShareInfoResult> getShareInfoVersionSecond(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        Map<String, Object> paramsNew = ParamsManager.composeParams("mtop.share.conf", params, "2.0");
        return HttpClientManager.getInstance().getApiService().getShareInfo(paramsNew)
                .flatMap(new HttpResultFunc<ShareInfoResult>());
    }

    public Observable<HttpResult<ShareInfoResult>> getShareInfoObServable(Map<String, Object> params) {
        return HttpClientManager.getInstance().getApiService().getShareInfo(params);
    }
}
