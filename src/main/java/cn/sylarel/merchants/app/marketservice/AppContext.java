package cn.sylarel.merchants.app.marketservice;

import android.app.Application;
import cn.sylarel.merchants.app.marketservice.activity.SpeechActivity;
import cn.sylarel.merchants.app.marketservice.activity.ServiceActivity;

import com.iflytek.cloud.SpeechUtility;
import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.RouteMap;

import java.util.HashMap;
import java.util.Map;

public class AppContext extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.speech_app_id));
        initRouter();
    }

    private void initRouter() {
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                Map<String, RouteMap> map = new HashMap<>();
                // Each key is the exact URI string the router matches, and its RouteMap names the
                // activity class started for it.
                map.put("sylarel://translate", new RouteMap(SpeechActivity.class));
                map.put("sylarel://marketservices", new RouteMap(ServiceActivity.class));
                return map;
            }
        });
    }
}
