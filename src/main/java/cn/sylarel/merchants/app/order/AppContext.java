package cn.sylarel.merchants.app.order;

import android.app.Application;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderDetailActivity;
import cn.sylarel.merchants.app.order.activity.RefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.seller.SellerOrderActivity;
import cn.sylarel.merchants.app.order.activity.seller.SellerOrderDetailActivity;
import cn.sylarel.merchants.app.order.activity.BarcodeScanningActivity;
import cn.sylarel.merchants.app.order.activity.CommentManagementListActivity;
import cn.sylarel.merchants.app.order.activity.P2PBuyerOrderActivity;
import cn.sylarel.merchants.app.order.activity.P2PSellerActivity;
import cn.sylarel.merchants.app.order.activity.PayActivity;
import cn.sylarel.merchants.app.order.activity.TradeListActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerRefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.seller.ToBeSettledActivity;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.RouteMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the route table once per process, at application start, before any activity can
 * resolve a route.
 */
public class AppContext extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate so that the base application setup is already done when routes
        // are registered.
        initRouter();
    }

    /**
     * The map is not built here; a new HashMap is built each time the router calls
     * createRouteRules.
     */
    private void initRouter() {
        // The creator is an anonymous class with no fields, so each map it returns depends only on
        // the put calls below.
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
                // Two keys lead to this screen: sellerrefund and sellerRefundDetail both open
                // RefundDetailActivity, so either URI may be used.
                map.put("sylarel://sellerrefund", new RouteMap(RefundDetailActivity.class));
                // Likewise, buyerrefund and buyerRefundDetail are two keys for
                // BuyerRefundDetailActivity.
                map.put("sylarel://buyerrefund", new RouteMap(BuyerRefundDetailActivity.class));
                map.put("sylarel://buyerRefundDetail", new RouteMap(BuyerRefundDetailActivity.class));
                map.put("sylarel://codeScanning", new RouteMap(BarcodeScanningActivity.class));
                map.put("sylarel://commentManagement", new RouteMap(CommentManagementListActivity.class));
                map.put("sylarel://orderPay", new RouteMap(PayActivity.class));
                map.put("sylarel://p2PBuyerOrder", new RouteMap(P2PBuyerOrderActivity.class));
                map.put("sylarel://p2PSellerOrder", new RouteMap(P2PSellerActivity.class));
                map.put("sylarel://sellerRefundDetail", new RouteMap(RefundDetailActivity.class));
                map.put("sylarel://toBeSettled", new RouteMap(ToBeSettledActivity.class));
                map.put("sylarel://tradeBillList", new RouteMap(TradeListActivity.class));
                // There are fifteen put calls with fifteen distinct keys, so the map holds fifteen
                // routes and no later put overwrites an earlier one.
                return map;
            }
        });
    }
}
