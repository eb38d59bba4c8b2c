/*
 * Checks that the business-licence page shows a shop's registered subject, with missing fields
 * shown as "无". A subject is written onto the first shop in the server state. A plain holder
 * activity is launched so the route has a current activity to open from. The route is then opened
 * and the page's text views are read. The server starts and stops once per class.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.Json;

/** A shop's business licence, by its route. */
@RunWith(RobolectricTestRunner.class)
public class BusinessLicenseTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String text(Activity page, int id) {
        // Casts the view to a TextView, so the id must name a TextView on the page.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theShopsRegisteredSubjectIsShownAndMissingFieldsSayNone() {
        // The shop map is changed in place before the page opens, so the page's request sees the
        // new subject.
        Map<String, Object> shop = server.state().shops.values().iterator().next();
        // The subject has no end date or capital; the assertions expect those fields to show "无".
        shop.put("subject", Json.obj("companyName", "义乌市小商品贸易有限公司", "creditNo", "91330782MA2E000001",
                "legalPerson", "王明", "establishDate", "2015-03-01"));
        AppDriver driver = new AppDriver();
        // A holder activity from another test class serves only as the current screen for
        // Routers.open to start from.
        driver.launch(new Intent(RuntimeEnvironment.getApplication(), WebAndImagePagesTest.ErrorMessageHolder.class), 100);
        Routers.open("sylarel://businessLicense?shopId=" + shop.get("id"), driver.top());
        Activity page = driver.run(1500);

        assertEquals("义乌市小商品贸易有限公司", text(page, R.id.tv_company_name));
        assertEquals("91330782MA2E000001", text(page, R.id.tv_credit_no));
        // The operation period joins establishDate with "无", because the subject has no end date.
        assertEquals("2015-03-01 至 无", text(page, R.id.tv_operation_period));
        assertEquals("无", text(page, R.id.tv_capital));
    }
}
