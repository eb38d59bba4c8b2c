/*
 * Drives the shop's data-centre screen against an in-process backend that the class starts once
 * and stops at the end. Each test seeds server state, either through `buy` or by editing the
 * stored orders and views directly, then signs in as the supplier and opens the route. It then
 * reads figures by view id from the real-time grid, the visitor feed and the fragments of three
 * pagers. Sign-ins must come in this order: `buy` leaves the buyer's session behind, so the
 * supplier has to sign in after it.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.OrderHandler;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/** The shop's data centre: today's figures, visitors, the funnel, the trend and the product ranking. */
@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // The server sits in a static field of MainJobSupport, where every helper reads it, so it
        // must be set before any test instance uses the support.
        MainJobSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainJobSupport.server.stop();
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own driver and its own
     * screens.
     */
    private final MainJobSupport s = new MainJobSupport();

    @After
    public void closeScreens() {
        s.driver.closeAll();
    }

    private static String text(View root, int id) {
        // Throws if the id is missing from this view tree or is not a TextView, which fails the
        // test at the figure that is missing.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The real-time cell's figure for today: 0 visitors, 1 views, 2 paid orders, 3 amount paid. */
    private static String today(Activity centre, int cell) {
        // Rows exist only after a layout pass, so without this step `getChildAt(cell)` would
        // return null.
        RecyclerView grid = MainJobSupport.laidOut(centre.findViewById(R.id.rc_real_time_list));
        return text(grid.getChildAt(cell), R.id.tv_today_amount);
    }

    /** The page of a tab of one of the data centre's pagers. */
    private static View page(Activity centre, int pager, int tab) {
        // Takes the page from the adapter instead of swiping the pager, so tab 0 is read without
        // changing the pager's current page.
        Fragment fragment = ((FragmentPagerAdapter) ((ViewPager) centre.findViewById(pager)).getAdapter()).getItem(tab);
        return fragment.getView();
    }

    /** A buyer looks at a product of the shop and buys units of it; the order is paid. */
    private String buy(String prodId, long units) {
        User buyer = s.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        // Opening the product detail page as the buyer is the visit that the visitor figure and
        // feed count; the screen is closed at once and `run(300)` lets its requests reach the
        // server.
        s.open("sylarel://productDetail?id=" + prodId).finish();
        s.driver.run(300);
        OrderHandler orders = MainJobSupport.server.handler(OrderHandler.class);
        // The order is seeded and paid on the server directly, not placed through the app's
        // checkout.
        String orderId = orders.seedOrder(buyer, prodId, units);
        orders.markPaid(orderId);
        return orderId;
    }

    @Test
    public void todaysVisitAndPaymentShowInTheFiguresTheFunnelTheTrendAndTheRanking() {
        User supplier = MainJobSupport.server.state().userByMobile("13800000002");
        Map<String, Object> product = MainJobSupport.productOf(MainJobSupport.shopOf(supplier));
        String orderId = buy(String.valueOf(product.get("id")), 20);
        // The expected amount is read back from the server, so the test never computes price times
        // 20 units itself.
        String amount = String.valueOf(MainJobSupport.server.state().orders.get(orderId).get("amount"));
        s.signIn(supplier.mobile, AccountType.SUPPLIER);

        Activity centre = s.open("sylarel://dataCenter");

        assertEquals("1", today(centre, 0));
        // Views are counted from the server's view log for this shop, because seeded data or
        // earlier tests may already have added views.
        assertEquals(String.valueOf(MainJobSupport.main().views.stream()
                .filter(v -> product.get("shopId").equals(v.get("shopId"))).count()), today(centre, 1));
        assertEquals("1", today(centre, 2));
        assertEquals(amount, today(centre, 3));
        RecyclerView visits = MainJobSupport.laidOut(centre.findViewById(R.id.rc_visitor_dynamisc));
        assertTrue(AppDriver.texts(visits.getChildAt(0)).contains(product.get("name")));

        View funnel = page(centre, R.id.vp_transacion_overview, 0);
        assertEquals("1", text(funnel, R.id.tv_product_visitors_num));
        assertEquals("1", text(funnel, R.id.tv_payment_orders_num));
        assertEquals(amount, text(funnel, R.id.tv_payment_amount));
        // With one paying buyer, the price per customer equals the whole amount paid.
        assertEquals(amount, text(funnel, R.id.tv_customer_unit_price));

        View trend = page(centre, R.id.vp_ata_trend, 0);
        assertEquals("1", text(trend, R.id.current_order_num));
        // the first tab's rows are named before any other tab is tapped
        assertTrue(AppDriver.texts(trend).toString(), AppDriver.texts(trend).containsAll(java.util.Arrays.asList("本月支付订单", "本周支付订单")));

        // Only the product bought today has sales, so the ranking holds exactly one row.
        RecyclerView ranking = MainJobSupport.laidOut(page(centre, R.id.vp_product_ranking, 0).findViewById(R.id.rv_product_ranking_list));
        assertEquals(1, ranking.getAdapter().getItemCount());
        assertEquals(product.get("name"), text(ranking.getChildAt(0), R.id.iv_product_ranking_name));
    }

    @Test
    public void aPaymentOfYesterdayCountsForYesterdayAndTheLastSevenDaysButNotToday() {
        User supplier = MainJobSupport.server.state().userByMobile(Seed.SUPPLIER_MOBILE);
        Map<String, Object> product = MainJobSupport.productOf(MainJobSupport.shopOf(supplier));
        String orderId = buy(String.valueOf(product.get("id")), 10);
        Map<String, Object> order = MainJobSupport.server.state().orders.get(orderId);
        // Moving the payment back 24 hours takes it out of today's count, so paid orders read 0
        // today and 1 in tabs 1 and 2, which the test's name calls yesterday and the last seven
        // days.
        order.put("payTime", System.currentTimeMillis() - 24L * 3600 * 1000);
        s.signIn(supplier.mobile, AccountType.SUPPLIER);

        Activity centre = s.open("sylarel://dataCenter");

        assertEquals("0", today(centre, 2));
        RecyclerView grid = MainJobSupport.laidOut(centre.findViewById(R.id.rc_real_time_list));
        assertEquals("1", text(grid.getChildAt(2), R.id.tv_yesterday_amount));
        assertEquals("0", text(page(centre, R.id.vp_transacion_overview, 0), R.id.tv_payment_orders_num));
        assertEquals("1", text(page(centre, R.id.vp_transacion_overview, 1), R.id.tv_payment_orders_num));
        assertEquals("1", text(page(centre, R.id.vp_transacion_overview, 2), R.id.tv_payment_orders_num));
    }

    @Test
    public void aShopWithoutVisitorsTodayShowsAnEmptyVisitorFeed() {
        // Empties the view log for every shop, so no visitor is counted today.
        MainJobSupport.main().views.clear();
        s.signIn(Seed.SUPPLIER_MOBILE, AccountType.SUPPLIER);

        Activity centre = s.open("sylarel://dataCenter");

        assertEquals("0", today(centre, 0));
        assertTrue(AppDriver.texts(centre.findViewById(R.id.visitor_dynamisc_layout_loading)).contains("暂无数据"));
    }

    @Test
    public void aUserWithoutAShopGetsNoFigures() {
        // signIn adds a user for an unknown number, and that user owns no shop.
        s.signIn("13900000077", AccountType.SUPPLIER);

        Activity centre = s.open("sylarel://dataCenter");

        assertEquals("0", today(centre, 0));
        // the ranking's answer may come after the figures' on a loaded machine
        long end = System.currentTimeMillis() + 10000;
        while (!AppDriver.texts(page(centre, R.id.vp_product_ranking, 0)).contains("加载失败") && System.currentTimeMillis() < end) {
            s.driver.run(100);
        }
        // On failure, the message lists every text on the screen.
        assertTrue(AppDriver.texts(centre.getWindow().getDecorView()).toString(),
                AppDriver.texts(page(centre, R.id.vp_product_ranking, 0)).contains("加载失败"));
    }
}
