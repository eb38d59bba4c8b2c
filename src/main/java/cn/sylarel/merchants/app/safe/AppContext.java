package cn.sylarel.merchants.app.safe;

import android.app.Application;

import cn.sylarel.merchants.app.safe.activity.CircularListActivity;
import cn.sylarel.merchants.app.safe.activity.FraudCaseListActivity;
import cn.sylarel.merchants.app.safe.activity.YiqichaSearchResultActivity;
import cn.sylarel.merchants.app.safe.activity.TianbaoDetailActivity;
import cn.sylarel.merchants.app.safe.activity.TongbaoDetailActivity;
import cn.sylarel.merchants.app.safe.activity.YiqichaSearchActivity;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.RouteMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Application subclass for this module; registers the module's URI routes once per process at
 * startup, before any activity can request one.
 */
public class AppContext extends Application{
    //初始化模块间路由
    @Override
    public void onCreate() {
        super.onCreate();
        initRouter();
    }

    private void initRouter()
    {
        // The creator only supplies rules; matching a requested URI against them is left to the
        // router.
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                Map<String, RouteMap> map = new HashMap<String, RouteMap>();
                // Keys are whole URI strings; a URI missing from this map opens nothing from this
                // module.
                map.put("sylarel://companySafeResult", new RouteMap(YiqichaSearchResultActivity.class));
                map.put("sylarel://case", new RouteMap(FraudCaseListActivity.class));
                map.put("sylarel://badCompanyBoard", new RouteMap(CircularListActivity.class));
                map.put("sylarel://safeSearch", new RouteMap(YiqichaSearchActivity.class));
                map.put("sylarel://tianbaoDetail", new RouteMap(TianbaoDetailActivity.class));
                map.put("sylarel://tongbaoDetail", new RouteMap(TongbaoDetailActivity.class));
                return map;
            }
        });
    }
}
