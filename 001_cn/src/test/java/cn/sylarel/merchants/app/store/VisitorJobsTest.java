package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.FansListActivity;
import cn.sylarel.merchants.app.store.activity.VisitorListActivity;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/** Job S16: who follows and who visited the shop. */
@RunWith(RobolectricTestRunner.class)
public class VisitorJobsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }

    @Test
    public void s16_fansAndVisitorsOfTheShop() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        User buyer = StoreSupport.state().userByMobile(Seed.BUYER_MOBILE);
        String shopId = StoreSupport.shopOf(seller);
        // the buyer follows the shop and looks at it (the buyer's side of the app records both)
        synchronized (StoreSupport.state()) {
            StoreSupport.state().followedShops.computeIfAbsent(buyer.id, k -> new ArrayList<>()).add(shopId);
            List<java.util.Map<String, Object>> seen = StoreSupport.state().footprints
                    .computeIfAbsent(buyer.id, k -> new ArrayList<>());
            seen.add(cn.sylarel.merchants.server.Json.obj("type", "shop", "targetId", shopId,
                    "time", System.currentTimeMillis()));
        }
        Activity fans = s.open("sylarel://latentVisitor");
        assertTrue(fans instanceof FansListActivity);
        assertTrue(AppDriver.screenTexts(fans).toString(), AppDriver.screenTexts(fans).contains(buyer.nickname));
        Activity visitors = s.open("sylarel://visitorList");
        assertTrue(visitors instanceof VisitorListActivity);
        assertTrue(AppDriver.screenTexts(visitors).toString(), AppDriver.screenTexts(visitors).contains(buyer.nickname));
    }
}
