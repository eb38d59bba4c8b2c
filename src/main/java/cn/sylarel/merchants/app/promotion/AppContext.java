package cn.sylarel.merchants.app.promotion;

import android.app.Application;

import cn.sylarel.merchants.app.promotion.activity.ChooseCategoryActivity;
import cn.sylarel.merchants.app.promotion.activity.PromoteHomeActivity;
import cn.sylarel.merchants.app.promotion.activity.PromoteListActivity;
import cn.sylarel.merchants.app.promotion.activity.PromoteSendActivity;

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
        super.onCreate();
        initRouter();
    }

    private void initRouter() {
        // createRouteRules builds a new HashMap on each call, so the returned map is not shared
        // with other creators.
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                Map<String, RouteMap> map = new HashMap<>();
                // Keys must match the URI strings that callers open exactly; a misspelt key leaves
                // that activity unreachable by route.
                map.put("sylarel://chooseCategory", new RouteMap(ChooseCategoryActivity.class));
                map.put("sylarel://promote", new RouteMap(PromoteSendActivity.class));
                map.put("sylarel://promoteHome", new RouteMap(PromoteHomeActivity.class));
                map.put("sylarel://promoteList", new RouteMap(PromoteListActivity.class));
                return map;
            }
        });
    }
}
