/*
 * Checks the buyer's My Coupons screen under Robolectric: redeeming a code, and the server's rules
 * for when a coupon may be taken. The backend starts once per class and is reached through static
 * accessors, so coupon and holding state can carry over between tests. For that reason each test
 * signs in with its own mobile number, and holdings are filtered by the buyer's id. The redeem
 * helper taps the toolbar item, fills and submits the newest dialog, and returns the page's first
 * list. Tests then poll with s.until, because results arrive asynchronously, and assert on toasts,
 * lists or the handler's coupons and held collections.
 */
package cn.sylarel.merchants.app.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.server.CouponHandler;
import cn.sylarel.merchants.server.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** My coupons, redeeming a code, and the rules a coupon is taken by. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
    /**
     * One day in milliseconds (86,400,000), used to place coupon validity windows relative to the
     * current clock.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Replaced before every test by setUp, so no driver state passes from one test to the next.
     */
    private JobSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        JobSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new JobSupport();
    }

    private static CouponHandler coupons() {
        // The server's coupon handler; tests read its coupons and held collections directly and
        // add coupons through it.
        return JobSupport.server.handler(CouponHandler.class);
    }

    private static String anyShop() {
        // Whichever shop key the map yields first; the tests only need some existing shop to
        // attach coupons to.
        return JobSupport.state().shops.keySet().iterator().next();
    }

    /** Opens my coupons, redeems the code in the dialog the tool bar's menu opens; the list shown first. */
    private RecyclerView redeem(Activity page, String code) {
        // Finds the view labelled "兑换" inside the tool bar, and tapping it opens the redeem
        // dialog.
        s.tap(JobSupport.withText(page.findViewById(R.id.tool_bar), "兑换"));
        // The dialog is fetched as the latest one shown, so this must directly follow the tap that
        // opened it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.type(dialog.findViewById(R.id.et_redeem_code), code);
        s.tap(dialog.findViewById(R.id.tv_redeem_submit));
        // The list may still be empty or lack an adapter when returned; callers poll before
        // asserting on it.
        return JobSupport.find(page.getWindow().getDecorView(), RecyclerView.class);
    }

    @Test
    public void redeemACodeAndSeeTheCouponAmongTheUsableOnes() {
        User buyer = s.signIn("13900000201", AccountType.PURCHASING);
        Activity page = s.open("sylarel://myCoupon");
        RecyclerView usable = redeem(page, "NEW2026");
        // Waits for the redemption to reach the list: an adapter must be attached and hold exactly
        // one coupon.
        s.until(() -> usable.getAdapter() != null && usable.getAdapter().getItemCount() == 1);

        assertEquals(1, usable.getAdapter().getItemCount());
        assertTrue(s.shows("满50元可用"));
        // userId is read through Number so that either an Integer or a Long stored by the server
        // compares correctly; exactly one holding must belong to this buyer.
        assertEquals(1, coupons().held.stream().filter(h -> ((Number) h.get("userId")).longValue() == buyer.id).count());
    }

    @Test
    public void aCodeIsTakenOnceAndAnUnknownCodeIsRefused() {
        s.signIn("13900000202", AccountType.PURCHASING);
        Activity page = s.open("sylarel://myCoupon");
        redeem(page, "NEW2026");
        // Waits for the first redemption's dialog to close before reading stock, so the value
        // reflects the completed redemption.
        s.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        long stock = (Long) coupons().coupons.values().stream().filter(c -> "NEW2026".equals(c.get("code"))).findFirst().get().get("stock");

        // The same code in lower case is still reported as already taken, which shows that
        // matching ignores case.
        redeem(page, "new2026");
        s.until(() -> "您已领取过该优惠券".equals(JobSupport.toast()));
        assertEquals("您已领取过该优惠券", JobSupport.toast());
        redeem(page, "NOPE");
        s.until(() -> "兑换码无效".equals(JobSupport.toast()));
        assertEquals("兑换码无效", JobSupport.toast());
        // Stock must be unchanged after the repeat and the unknown code, so neither refusal
        // consumed a coupon.
        assertEquals(stock, coupons().coupons.values().stream().filter(c -> "NEW2026".equals(c.get("code"))).findFirst().get().get("stock"));
    }

    @Test
    public void aCouponOutsideItsDatesOrSoldOutIsNotGiven() {
        s.signIn("13900000203", AccountType.PURCHASING);
        long now = System.currentTimeMillis();
        // A window from ten days ago to yesterday, so it has already ended.
        coupons().addCoupon(JobSupport.state(), anyShop(), "3", "30", now - 10 * DAY, now - DAY, 10, "OLD1");
        // A window from tomorrow to ten days ahead, so it has not started yet.
        coupons().addCoupon(JobSupport.state(), anyShop(), "3", "30", now + DAY, now + 10 * DAY, 10, "SOON1");
        // Currently valid (yesterday to tomorrow) but with a stock of 0, so only the sold-out rule
        // can refuse it.
        coupons().addCoupon(JobSupport.state(), anyShop(), "3", "30", now - DAY, now + DAY, 0, "GONE1");
        Activity page = s.open("sylarel://myCoupon");

        // Each refusal is told apart only by its toast text, checked in turn.
        redeem(page, "OLD1");
        s.until(() -> "优惠券已过期".equals(JobSupport.toast()));
        assertEquals("优惠券已过期", JobSupport.toast());
        redeem(page, "SOON1");
        s.until(() -> "优惠券还未开始发放".equals(JobSupport.toast()));
        assertEquals("优惠券还未开始发放", JobSupport.toast());
        redeem(page, "GONE1");
        s.until(() -> "优惠券已领完".equals(JobSupport.toast()));
        assertEquals("优惠券已领完", JobSupport.toast());
    }

    @Test
    public void aHeldCouponPastItsEndIsListedAsExpiredNotUsable() {
        User buyer = s.signIn("13900000204", AccountType.PURCHASING);
        long now = System.currentTimeMillis();
        // The returned coupon map is kept so its end can be moved after the buyer holds it.
        Map<String, Object> coupon = coupons().addCoupon(JobSupport.state(), anyShop(), "8", "80", now - DAY, now + DAY, 5, "LATE1");
        Activity page = s.open("sylarel://myCoupon");
        redeem(page, "LATE1");
        // The end must change only after the server has recorded the holding; earlier, redemption
        // itself would be refused as expired.
        s.until(() -> coupons().held.stream().anyMatch(h -> ((Number) h.get("userId")).longValue() == buyer.id));
        // Sets the end one second in the past, turning a held, usable coupon into an expired one.
        coupon.put("end", now - 1000);
        // A fresh screen, so the tab lists load again with the changed end.
        Activity again = s.open("sylarel://myCoupon");
        // Collects the lists present in the new page at the moment of the call, in view-tree
        // order.
        List<RecyclerView> tabs = lists(again.getWindow().getDecorView(), new ArrayList<>());
        // Index 2 is the expired tab; the wait requires all three lists and the expired one to
        // hold the coupon.
        s.until(() -> tabs.size() == 3 && tabs.get(2).getAdapter() != null && tabs.get(2).getAdapter().getItemCount() == 1);

        assertEquals(0, tabs.get(0).getAdapter().getItemCount());
        assertEquals(1, tabs.get(2).getAdapter().getItemCount());
    }

    /** The coupon lists of the tabs (usable, used, expired), in order. */
    private static List<RecyclerView> lists(View root, List<RecyclerView> out) {
        // A RecyclerView is added without searching its own children, so lists nested inside rows
        // are not collected.
        if (root instanceof RecyclerView) {
            out.add((RecyclerView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                lists(((ViewGroup) root).getChildAt(i), out);
            }
        }
        // Returns the same list it was given, so every level of recursion appends to one
        // accumulator.
        return out;
    }
}
