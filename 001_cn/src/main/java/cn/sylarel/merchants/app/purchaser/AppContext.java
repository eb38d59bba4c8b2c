package cn.sylarel.merchants.app.purchaser;

import cn.sylarel.merchants.app.purchaser.activity.CategorySearchActivity;
import cn.sylarel.merchants.app.purchaser.activity.SearchActivity;
import cn.sylarel.merchants.app.purchaser.activity.SearchResultActivity;
import cn.sylarel.merchants.app.purchaser.activity.SubmitOrderActivity;
import cn.sylarel.merchants.lib.base.BaseApplication;
import cn.sharesdk.framework.ShareSDK;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.RouteMap;

import java.util.HashMap;
import java.util.Map;

public class AppContext extends BaseApplication {
    public static AppContext appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        ShareSDK.initSDK(this);
        initRouter();
    }

    private void initRouter() {
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                Map<String, RouteMap> noticeMap = new HashMap<>();
                noticeMap.put("sylarel://classifyFind", new RouteMap(CategorySearchActivity.class));
                noticeMap.put("sylarel://search", new RouteMap(SearchActivity.class));
                noticeMap.put("sylarel://search", new RouteMap(SearchResultActivity.class));
                noticeMap.put("sylarel://order", new RouteMap(SubmitOrderActivity.class));
                noticeMap.put("sylarel://purchaser", new RouteMap(MainActivity.class));
                return noticeMap;
            }
        });

    }

    public static AppContext getApplication() {
        return appContext;
    }
}
