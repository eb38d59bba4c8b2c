package cn.sylarel.ai;

import android.app.Application;

import cn.sylarel.ai.ui.activity.AiOperationActivity;
import cn.sylarel.ai.ui.activity.AiToolActivity;
import cn.sylarel.ai.ui.activity.CaiDouPaySuccessActivity;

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
        // The routes are added during application creation, before any screen can try to open one
        // of these URIs.
        initRouter();
    }

    private void initRouter() {
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                // Each call to createRouteRules returns a fresh map with one RouteMap per address.
                Map<String, RouteMap> map = new HashMap<>();
                // Keys must match the URI a caller opens exactly, case included: compare "AITools"
                // with "AiOperation".
                map.put("sylarel://AITools", new RouteMap(AiToolActivity.class));
                map.put("sylarel://AiOperation", new RouteMap(AiOperationActivity.class));
                map.put("sylarel://DouPaySuccess", new RouteMap(CaiDouPaySuccessActivity.class));
                return map;
            }
        });
    }
}
