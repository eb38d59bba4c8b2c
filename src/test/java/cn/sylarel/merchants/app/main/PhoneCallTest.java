/*
 * Checks the phone button on a product page: a buyer signs in, opens a product of the seeded
 * supplier's shop and taps the button. The test then reads two records. The server's last phone
 * log must name the shop, the supplier's number and the buyer. The last intent the app sent
 * outside itself must be a dial intent to that number. The server starts once for the class and
 * stops after it.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/** Phoning a supplier from its product page; the call is logged. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallTest {

    @BeforeClass
    public static void startServer() throws IOException {
        MainJobSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainJobSupport.server.stop();
    }

    @Test
    public void thePhoneButtonDialsTheShopAndTheServerLogsTheCall() {
        MainJobSupport s = new MainJobSupport();
        User buyer = s.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        String shopId = MainJobSupport.shopOf(MainJobSupport.server.state().userByMobile(Seed.SUPPLIER_MOBILE));
        Map<String, Object> product = MainJobSupport.productOf(shopId);
        Activity page = s.open("sylarel://productDetail?id=" + product.get("id"));

        AppDriver.tap(page.findViewById(R.id.iv_product_detail_home_bottom_make_phone));
        s.driver.run(1000);

        List<Map<String, Object>> logs = MainJobSupport.main().phoneLogs;
        // Takes the latest entry, because the shared log may already hold calls from earlier runs
        // in this class.
        Map<String, Object> call = logs.get(logs.size() - 1);
        assertEquals("mtop.shop.store.receivePhone", call.get("api"));
        assertEquals(Seed.SUPPLIER_MOBILE, call.get("mobile"));
        assertEquals("2102", call.get("type"));
        assertEquals(shopId, call.get("shopId"));
        assertEquals(buyer.id, call.get("from"));
        // `outside` collects intents that leave the app; the last one is the dial this tap
        // started.
        Intent dial = s.driver.outside.get(s.driver.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Seed.SUPPLIER_MOBILE, dial.getDataString());
    }
}
