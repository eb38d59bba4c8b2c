package cn.sylarel.merchants.app.opportunity;

import android.app.Application;
import cn.sylarel.merchants.app.opportunity.activity.MyOpportunityActivityNew;
import cn.sylarel.merchants.app.opportunity.activity.OpportunityActivity;
import cn.sylarel.merchants.app.opportunity.activity.OpportunityDetailActivity;
import cn.sylarel.merchants.app.opportunity.activity.OpportunitySettingActivity;
import cn.sylarel.merchants.app.opportunity.activity.ChoiceUnitActivity;
import cn.sylarel.merchants.app.opportunity.activity.EnChoiceUnitActivity;
import cn.sharesdk.framework.ShareSDK;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.RouteMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Application entry for this module. It sets up sharing and registers the deep-link routes before
 * any screen of the module can open.
 */
public class AppContext extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        // Sharing is set up before the routes, so both are ready before any activity of the app
        // starts.
        ShareSDK.initSDK(this);
        initRouter();
    }

    private void initRouter() {
        // Only the creator is registered here. Its map is built when the router calls
        // createRouteRules, and each call returns a fresh HashMap.
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                Map<String, RouteMap> routes = new HashMap<>();
                // Keys are matched exactly as written. A repeated key in this map would silently
                // replace the earlier mapping.
                routes.put("sylarel://myBusiness", new RouteMap(MyOpportunityActivityNew.class));
                routes.put("sylarel://businessDetail", new RouteMap(OpportunityDetailActivity.class));
                routes.put("sylarel://businesssetting", new RouteMap(OpportunitySettingActivity.class));
                routes.put("sylarel://business", new RouteMap(OpportunityActivity.class));
                routes.put("sylarel://choiceUnit", new RouteMap(ChoiceUnitActivity.class));
                // The en_ link opens a different activity from choiceUnit, so the key alone
                // decides which screen opens.
                routes.put("sylarel://en_choiceUnit", new RouteMap(EnChoiceUnitActivity.class));
                return routes;
            }
        });
    }
}
