package cn.sylarel.merchants.app.coupon;

import android.app.Application;

import cn.sylarel.merchants.app.coupon.activity.MyCouponActivity;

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
        // Only the creator is handed over here; createRouteRules builds a new map each time the
        // router calls it.
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                Map<String, RouteMap> map = new HashMap<>();
                map.put("sylarel://myCoupon", new RouteMap(MyCouponActivity.class));
                return map;
            }
        });
    }
}
