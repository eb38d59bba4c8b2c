package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.MyCustomerActivity;
import cn.sylarel.merchants.app.store.activity.VisitorInfoActivity;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/** Jobs S15 (a buyer's profile: add as customer) and S14 (my customers). */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {
    private StoreSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }


    @Before
    public void setUp() {
        s = new StoreSupport();
    }

    @Test
    public void s15_s14_addAVisitorAsCustomerAndSeeItInMyCustomers() {
        User seller = s.seller();
        User buyer = StoreSupport.state().userByMobile(Seed.BUYER_MOBILE);
        Activity visitor = s.open("sylarel://visitorInfo?id=" + buyer.id + "&key_show_bottom=true");
        assertTrue(visitor instanceof VisitorInfoActivity);
        assertTrue(AppDriver.screenTexts(visitor).contains(buyer.nickname));
        s.tap(visitor, R.id.btn_visitor_add_customer);
        List<Map<String, Object>> customers = StoreSupport.store().customers.get(seller.id);
        assertEquals(String.valueOf(buyer.id), customers.get(0).get("bizUid"));

        Activity mine = s.open("sylarel://myCustomer");
        assertTrue(mine instanceof MyCustomerActivity);
        assertTrue(AppDriver.screenTexts(mine).toString(), AppDriver.screenTexts(mine).contains(buyer.nickname));
    }
}
