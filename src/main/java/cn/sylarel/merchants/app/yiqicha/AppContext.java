package cn.sylarel.merchants.app.yiqicha;

import android.app.Application;

import cn.sylarel.merchants.app.yiqicha.activity.MallGuardActivity;
import cn.sylarel.merchants.app.yiqicha.activity.WritePostActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaCertificationActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaCertificationErrorActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaMyLikedActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaMyMsgActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaMyPostActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaSearchResultCompanyActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaSearchResultPostActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaSearchResultWarningActivity;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.RouteMap;

import java.util.HashMap;
import java.util.Map;

/**
 * The module's route table, registered when the host creates the module at start.
 */
public class AppContext extends Application {
    @Override
    public void onCreate() {
        // The base Application setup runs first, and only then are the routes added.
        super.onCreate();
        initRouter();
    }

    private void initRouter() {
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                // A new HashMap is built on each call, and a repeated key would keep only its last
                // put. Twelve addresses map to eleven activity classes.
                Map<String, RouteMap> map = new HashMap<>();
                map.put("sylarel://MarketGuard", new RouteMap(MallGuardActivity.class));
                map.put("sylarel://yiqichaCertificationError", new RouteMap(YiqichaCertificationErrorActivity.class));
                // The in-progress and the no-certification addresses both open
                // YiqichaCertificationActivity, and nothing in the map tells them apart.
                map.put("sylarel://yiqichaCertificationIng", new RouteMap(YiqichaCertificationActivity.class));
                map.put("sylarel://yiqichaCertificationNone", new RouteMap(YiqichaCertificationActivity.class));
                map.put("sylarel://yiqichaCompanyWarning", new RouteMap(YiqichaSearchResultWarningActivity.class));
                map.put("sylarel://yiqichaHome", new RouteMap(YiqichaActivity.class));
                map.put("sylarel://yiqichaMyLiked", new RouteMap(YiqichaMyLikedActivity.class));
                map.put("sylarel://yiqichaMyMsg", new RouteMap(YiqichaMyMsgActivity.class));
                map.put("sylarel://yiqichaMyPublished", new RouteMap(YiqichaMyPostActivity.class));
                map.put("sylarel://yiqichaSearchResultCompany", new RouteMap(YiqichaSearchResultCompanyActivity.class));
                map.put("sylarel://yiqichaSearchResultPost", new RouteMap(YiqichaSearchResultPostActivity.class));
                map.put("sylarel://yiqichaWritePost", new RouteMap(WritePostActivity.class));
                return map;
            }
        });
    }
}
