package cn.sylarel.merchants.app.order;

import static cn.sylarel.merchants.app.order.OrderSupport.placeOrder;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderActivity;

/** Jobs O1-O7: the purchaser's orders. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderJobsTest {
    private OrderSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        OrderSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        OrderSupport.server.stop();
    }

    @Before
    public void setUp() {
        s = new OrderSupport();
    }

    @Test
    public void o1_myOrdersByStatus() {
        s.buyer();
        String id = placeOrder(3);
        Activity list = s.open("sylarel://buyerorderlist");
        assertTrue(list instanceof BuyerOrderActivity);
        System.out.println("TEXTS " + AppDriver.screenTexts(list));
    }
}
