package cn.sylarel.merchants.app.yiqipai;

import android.app.Application;

import cn.sylarel.merchants.app.yiqipai.activity.AuctionDetailActivity;
import cn.sylarel.merchants.app.yiqipai.activity.IPostedListActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiAssetLeaseActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiBalancePaymentDetailActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiBondDetailActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiFeesDetailActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiPayActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiSearchActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiSubleaseDetailActivity;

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
        // Routes are added once per process start, before any activity of the app is created.
        initRouter();
    }

    private void initRouter() {
        // Router receives a creator rather than a finished map; the table is built only when
        // createRouteRules runs.
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                // A new HashMap is made on each call, so no two calls share one table; keys are
                // full URIs with the scheme, and putting an existing key again would replace its
                // activity.
                Map<String, RouteMap> map = new HashMap<>();
                map.put("sylarel://auctionCommissionDetail", new RouteMap(YiQiPaiFeesDetailActivity.class));
                map.put("sylarel://auctionDesposit", new RouteMap(YiQiPaiBondDetailActivity.class));
                map.put("sylarel://auctionDetail", new RouteMap(AuctionDetailActivity.class));
                map.put("sylarel://auctionFinalOrderDetai", new RouteMap(YiQiPaiBalancePaymentDetailActivity.class));
                map.put("sylarel://auctionForRent", new RouteMap(YiQiPaiAssetLeaseActivity.class));
                map.put("sylarel://auctionPay", new RouteMap(YiQiPaiPayActivity.class));
                map.put("sylarel://iPostedList", new RouteMap(IPostedListActivity.class));
                map.put("sylarel://subleaseDetail", new RouteMap(YiQiPaiSubleaseDetailActivity.class));
                map.put("sylarel://yiqipai", new RouteMap(YiQiPaiActivity.class));
                map.put("sylarel://yiqipaiSearchItem", new RouteMap(YiQiPaiSearchActivity.class));
                return map;
            }
        });
    }
}
