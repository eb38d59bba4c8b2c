package cn.sylarel.merchants.app.order;

import cn.sylarel.merchants.app.order.activity.BuyerOrderActivity;
import cn.sylarel.merchants.app.order.activity.BuyerOrderDetailActivity;
import cn.sylarel.merchants.app.order.activity.BuyerRefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.RefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.SellerOrderActivity;
import cn.sylarel.merchants.app.order.activity.SellerOrderDetailActivity;
import cn.sylarel.merchants.lib.base.BaseApplication;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.RouteMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the route table once per process, at application start, before any activity can
 * resolve a route.
 */
public class AppContext extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate so that the base application setup is already done when routes
        // are registered.
        initRouter();
    }

    private void initRouter() {
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                Map<String, RouteMap> map = new HashMap<>();
                // Keys are matched as exact strings, so a caller's URI must use this spelling and
                // case, including "sellersorderDetail".
                map.put("sylarel://buyerorderDetail", new RouteMap(BuyerOrderDetailActivity.class));
                map.put("sylarel://sellersorderDetail", new RouteMap(SellerOrderDetailActivity.class));
                map.put("sylarel://buyerorderlist", new RouteMap(BuyerOrderActivity.class));
                map.put("sylarel://sellerorderlist", new RouteMap(SellerOrderActivity.class));
                map.put("sylarel://sellerrefund", new RouteMap(RefundDetailActivity.class));
                map.put("sylarel://buyerrefund", new RouteMap(BuyerRefundDetailActivity.class));
                return map;
            }
        });
    }
}
