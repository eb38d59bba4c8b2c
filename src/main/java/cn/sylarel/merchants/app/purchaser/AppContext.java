/*
 * Application class for the purchaser module. onCreate first saves this instance in a static
 * field, then initializes ShareSDK, then registers routing rules. The rules map URI keys under the
 * app's custom scheme to the activities they open. Other code reaches the application through
 * getApplication, which returns null until onCreate has run.
 */
package cn.sylarel.merchants.app.purchaser;

import android.app.Application;

import cn.sylarel.merchants.app.purchaser.activity.BrandPavilionActivity;
import cn.sylarel.merchants.app.purchaser.activity.CategorySearchActivity;
import cn.sylarel.merchants.app.purchaser.activity.CouponMappingProductActivity;
import cn.sylarel.merchants.app.purchaser.activity.FactoryDirectSupplyActivity;
import cn.sylarel.merchants.app.purchaser.activity.LeaderboardDetailsActivity;
import cn.sylarel.merchants.app.purchaser.activity.MainActivity;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchActivity;
import cn.sylarel.merchants.app.purchaser.activity.PushRecommendedOrLikedListActivity;
import cn.sylarel.merchants.app.purchaser.activity.ScanQRLoginActivity;
import cn.sylarel.merchants.app.purchaser.activity.SelfSupportActivity;
import cn.sylarel.merchants.app.purchaser.activity.ShippingAddressListActivity;
import cn.sylarel.merchants.app.purchaser.activity.ShopCartActivity;
import cn.sylarel.merchants.app.purchaser.activity.ShopModelFiveActivity;
import cn.sylarel.merchants.app.purchaser.activity.ShopModelTwoActivity;
import cn.sylarel.merchants.app.purchaser.activity.SmallSaleActivity;
import cn.sylarel.merchants.app.purchaser.activity.SmallSaleCategoryActivity;
import cn.sylarel.merchants.app.purchaser.activity.StoreFocusActivity;
import cn.sylarel.merchants.app.purchaser.activity.SubmitOrderActivity;
import cn.sylarel.merchants.app.purchaser.activity.belt.BeltFactoryDetailActivity;
import cn.sylarel.merchants.app.purchaser.activity.belt.IndustrialBeltActivity;
import cn.sylarel.merchants.app.purchaser.activity.integral.IntegralCenterActivity;
import cn.sylarel.merchants.app.purchaser.activity.meeting.TradeMeetingActivity;
import cn.sylarel.merchants.app.purchaser.activity.mine.FocusProductActivity;
import cn.sylarel.merchants.app.purchaser.activity.mine.MySettingActivity;
import cn.sylarel.merchants.app.purchaser.activity.rfq.BuyerRFQActivity;
import cn.sylarel.merchants.app.purchaser.activity.tiktok.TikTokActivity;
import cn.sylarel.merchants.app.purchaser.browse_only.BrowseOnlyActivity;
import cn.sharesdk.framework.ShareSDK;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.RouteMap;

import java.util.HashMap;
import java.util.Map;

public class AppContext extends Application {
    /**
     * Public, static and writable, so it is set once in onCreate and shared by every caller for
     * the life of the process.
     */
    public static AppContext appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDK and router setup, so code run during that setup can already get
        // the application.
        appContext = this;
        // Initialized once per process, because Application.onCreate runs once.
        ShareSDK.initSDK(this);
        initRouter();
    }

    private void initRouter() {
        // The map is built inside createRouteRules, so it exists only when the router calls that
        // method, not at registration time.
        Router.addRouteCreator(new RouteCreator() {
            @Override
            public Map<String, RouteMap> createRouteRules() {
                // There are 27 entries, each with a distinct key. Because this is a HashMap,
                // adding an existing key would quietly replace the earlier activity.
                Map<String, RouteMap> noticeMap = new HashMap<>();
                noticeMap.put("sylarel://classifyFind", new RouteMap(CategorySearchActivity.class));
                noticeMap.put("sylarel://search", new RouteMap(PurchaserSearchActivity.class));
                noticeMap.put("sylarel://order", new RouteMap(SubmitOrderActivity.class));
                // Changing a key breaks every link that uses the old one, even if the activity
                // stays the same.
                noticeMap.put("sylarel://purchaser", new RouteMap(MainActivity.class));
                noticeMap.put("sylarel://browseOnly", new RouteMap(BrowseOnlyActivity.class));
                noticeMap.put("sylarel://buyerRFQ", new RouteMap(BuyerRFQActivity.class));
                noticeMap.put("sylarel://purchaserShopCart", new RouteMap(ShopCartActivity.class));
                // Keys need not match the activity names: this address list key opens
                // ShippingAddressListActivity.
                noticeMap.put("sylarel://logisticsAddressList", new RouteMap(ShippingAddressListActivity.class));
                noticeMap.put("sylarel://integralCenter", new RouteMap(IntegralCenterActivity.class));
                noticeMap.put("sylarel://myFocusProduct", new RouteMap(FocusProductActivity.class));
                noticeMap.put("sylarel://mySetting", new RouteMap(MySettingActivity.class));
                // The "theCharts" key opens LeaderboardDetailsActivity.
                noticeMap.put("sylarel://theCharts", new RouteMap(LeaderboardDetailsActivity.class));
                // The "pcLoginConfirm" key opens the QR login screen.
                noticeMap.put("sylarel://pcLoginConfirm", new RouteMap(ScanQRLoginActivity.class));
                noticeMap.put("sylarel://storeFocus", new RouteMap(StoreFocusActivity.class));
                noticeMap.put("sylarel://brandPavilion", new RouteMap(BrandPavilionActivity.class));
                noticeMap.put("sylarel://factoryDirectSupply", new RouteMap(FactoryDirectSupplyActivity.class));
                noticeMap.put("sylarel://selfSupport", new RouteMap(SelfSupportActivity.class));
                noticeMap.put("sylarel://shopModelTwo", new RouteMap(ShopModelTwoActivity.class));
                noticeMap.put("sylarel://shopModelFive", new RouteMap(ShopModelFiveActivity.class));
                // The "productRecommend" key opens PushRecommendedOrLikedListActivity.
                noticeMap.put("sylarel://productRecommend", new RouteMap(PushRecommendedOrLikedListActivity.class));
                noticeMap.put("sylarel://smallSale", new RouteMap(SmallSaleActivity.class));
                noticeMap.put("sylarel://smallSaleCategory", new RouteMap(SmallSaleCategoryActivity.class));
                // Two keys share the "industryBelt" prefix but are separate entries, one for the
                // belt page and one for a factory detail page.
                noticeMap.put("sylarel://industryBelt", new RouteMap(IndustrialBeltActivity.class));
                noticeMap.put("sylarel://industryBeltFactoryDetail", new RouteMap(BeltFactoryDetailActivity.class));
                noticeMap.put("sylarel://tiktok", new RouteMap(TikTokActivity.class));
                noticeMap.put("sylarel://tradeMeeting", new RouteMap(TradeMeetingActivity.class));
                // The "myCouponMapProduct" key opens CouponMappingProductActivity.
                noticeMap.put("sylarel://myCouponMapProduct", new RouteMap(CouponMappingProductActivity.class));
                // A new route is added by putting another entry before this return. An activity
                // left out of the map cannot be reached through the router.
                return noticeMap;
            }
        });

    }

    /**
     * Returns the instance stored in onCreate, or null if called before then.
     */
    public static AppContext getApplication() {
        return appContext;
    }
}
