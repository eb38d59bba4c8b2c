/*
 * Tests sublease and transfer offers: listing and opening them, publishing one with a pin from the
 * form, taking one down and pinning it from the user's own list, and listing the assets for lease.
 * Offers are made either through the publish form or directly through the upsert call in offer,
 * which AuctionRulesTest also uses. Checks read the handler's offers and pinOrders maps, where a
 * pin order finds its offer through offerId, as well as the screens shown. Pickers open as
 * dialogs, so pick waits for a choice in the activity or in a dialog fragment before tapping it.
 */
package cn.sylarel.merchants.app.yiqipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.account.activity.AuthPayActivity;
import cn.sylarel.merchants.app.yiqipai.activity.IPostedListActivity;
import cn.sylarel.merchants.app.yiqipai.activity.SubleasePublishActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiSubleaseDetailActivity;
import cn.sylarel.merchants.server.User;

/** Sublease and transfer offers, publishing and pinning them, my offers, assets for lease. */
@RunWith(RobolectricTestRunner.class)
public class SubleaseJobsTest {

    /**
     * A fresh support object per test, holding the driver.
     */
    private final YiqipaiSupport app = new YiqipaiSupport();

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the class; each test uses its own booth numbers and mobile numbers.
        YiqipaiSupport.startServer();
    }

    @After
    public void closeScreens() {
        app.driver.closeAll();
    }

    /** An offer the signed-in user put up, through the publishing call. */
    static String offer(String booth) {
        // Posts a fixed sublet offer with no pin (top 0) for the given booth and returns the id
        // the server gives it. The booth goes into the JSON unescaped, so it must hold no quotes.
        return YiqipaiSupport.call("mtop.auction.sublease.upsert", "{\"type\":\"1\",\"submarket\":\"二区\",\"floor\":\"一楼\","
                + "\"subindustry\":\"箱包\",\"boothmodel\":\"" + booth + "\",\"construction\":\"3\",\"name\":\"李四\","
                + "\"mobile\":\"13900000021\",\"top\":\"0\"}").getAsJsonObject("data").get("id").getAsString();
    }

    @Test
    public void theSubleaseTabListsOffersAndOpensOne() {
        app.signIn("13900000021");
        // The offer is made before the tab opens, so the tab's first load includes it.
        offer("B2-1021");
        Activity home = app.open("sylarel://yiqipai");
        AppDriver.tap(home.findViewById(R.id.ll_yqp_main_sublease));
        app.until(() -> AppDriver.screenTexts(home).toString().contains("B2-1021"));

        // Taps the row by its booth number. The detail screen must then be on top and show the
        // same booth.
        app.tap(home, "B2-1021");
        Activity detail = app.until(() -> app.driver.top() instanceof YiQiPaiSubleaseDetailActivity
                && AppDriver.screenTexts(app.driver.top()).toString().contains("B2-1021"));
        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).toString().contains("B2-1021"));
    }

    /** Picks the choice with the text once the picker shows it. */
    private void pick(Activity activity, String text) {
        // Either place counts, because a choice may be drawn in the activity itself or in a picker
        // dialog over it.
        app.until(() -> YiqipaiSupport.clickable(activity.getWindow().getDecorView(), text) != null || pickerShows(activity, text));
        app.tap(activity, text);
    }

    private static boolean pickerShows(Activity activity, String text) {
        // Only support-library dialog fragments that hold a dialog are searched. The activity must
        // be an AppCompatActivity, or the cast fails.
        for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && YiqipaiSupport.clickable(((DialogFragment) f).getDialog().getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void publishingAPinnedOfferKeepsItAndOrdersThePin() {
        User user = app.signIn("13900000022");
        Activity home = app.open("sylarel://yiqipai");
        AppDriver.tap(home.findViewById(R.id.ll_yqp_main_sublease));
        // The publish button shows only once the sublease tab has loaded.
        app.until(() -> home.findViewById(R.id.fab_sublease_publish) != null && home.findViewById(R.id.fab_sublease_publish).isShown());
        AppDriver.tap(home.findViewById(R.id.fab_sublease_publish));
        Activity form = app.until(() -> app.driver.top() instanceof SubleasePublishActivity);

        AppDriver.tap(form.findViewById(R.id.rb_sublet));
        AppDriver.tap(form.findViewById(R.id.tv_shop_market));
        pick(form, "三区");
        AppDriver.tap(form.findViewById(R.id.tv_shop_floor));
        pick(form, "二楼");
        AppDriver.tap(form.findViewById(R.id.tv_shop_industry));
        pick(form, "眼镜");
        AppDriver.type(form.findViewById(R.id.et_shop_numb), "C3-2088");
        AppDriver.tap(form.findViewById(R.id.tv_shop_structure));
        pick(form, "全摊");
        AppDriver.type(form.findViewById(R.id.et_shop_contact), "王五");
        AppDriver.type(form.findViewById(R.id.et_shop_phone), "13900000022");
        // Choosing pinned brings up the period, and 7 days becomes the pin order's days.
        AppDriver.tap(form.findViewById(R.id.rb_pinned));
        AppDriver.tap(form.findViewById(R.id.tv_pinned_time));
        pick(form, "7天");
        AppDriver.tap(form.findViewById(R.id.tv_pay_and_publish));
        // Done when the offer exists and a pin order points at it. Both are checked because
        // publishing both creates the offer and orders the pin.
        app.until(() -> YiqipaiSupport.handler().offers.values().stream().anyMatch(o -> "C3-2088".equals(o.get("boothmodel"))
                && YiqipaiSupport.handler().pinOrders.values().stream().anyMatch(p -> o.get("id").equals(p.get("offerId")))));

        Map<String, Object> offer = YiqipaiSupport.handler().offers.values().stream()
                .filter(o -> "C3-2088".equals(o.get("boothmodel"))).findFirst().orElse(null);
        assertNotNull(offer);
        assertEquals("三区", offer.get("submarket"));
        assertEquals("眼镜", offer.get("subindustry"));
        // The offer belongs to the signed-in user.
        assertEquals(user.id, ((Number) offer.get("userId")).longValue());
        Map<String, Object> pin = YiqipaiSupport.handler().pinOrders.values().stream()
                .filter(p -> offer.get("id").equals(p.get("offerId"))).findFirst().get();
        assertEquals(7L, ((Number) pin.get("days")).longValue());

        // back from the pay page unpaid, publishing again orders a pin for the same offer
        app.until(() -> app.driver.top() instanceof AuthPayActivity).finish();
        app.until(() -> app.driver.top() == form);
        // The count before the second tap lets the wait below see a new pin order, and the offer
        // count after it must still be one.
        int pins = YiqipaiSupport.handler().pinOrders.size();
        AppDriver.tap(form.findViewById(R.id.tv_pay_and_publish));
        app.until(() -> YiqipaiSupport.handler().pinOrders.size() > pins);
        assertEquals(1, YiqipaiSupport.handler().offers.values().stream().filter(o -> "C3-2088".equals(o.get("boothmodel"))).count());
    }

    @Test
    public void takingDownMyOfferHidesItFromTheList() {
        app.signIn("13900000023");
        String id = offer("D4-3001");
        Activity mine = app.open("sylarel://iPostedList");
        app.until(() -> AppDriver.screenTexts(mine).toString().contains("D4-3001"));
        assertEquals("IPostedListActivity", mine.getClass().getSimpleName());

        // Row 0 of the first list is this user's only offer.
        AppDriver.tap(YiqipaiSupport.firstList(mine.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.tv_remove_or_release));
        app.driver.run(300);
        // Taking an offer down only happens through the confirmation dialog's positive button.
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        app.until(() -> "0".equals(YiqipaiSupport.handler().offers.get(id).get("status")));

        assertEquals("0", YiqipaiSupport.handler().offers.get(id).get("status"));
        // The taken-down offer, at status 0, no longer appears in the public list.
        assertTrue(!YiqipaiSupport.call("mtop.auction.sublet.getSubletOrTransferList", "{\"pageNo\":1,\"pageSize\":50}")
                .toString().contains("D4-3001"));
        assertTrue(mine instanceof IPostedListActivity);
    }

    @Test
    public void pinningMyOfferOrdersThePin() {
        app.signIn("13900000024");
        String id = offer("D4-3002");
        Activity mine = app.open("sylarel://iPostedList");
        app.until(() -> AppDriver.screenTexts(mine).toString().contains("D4-3002"));

        // This button opens the pin dialog, and pick waits for its 3-day choice.
        AppDriver.tap(YiqipaiSupport.firstList(mine.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.tv_repositioning));
        pick(mine, "3天");
        DialogFragment dialog = AuctionJobsTest.dialog(mine);
        AppDriver.tap(dialog.getDialog().findViewById(R.id.tv_pay_and_publish));
        app.until(() -> YiqipaiSupport.handler().pinOrders.values().stream().anyMatch(o -> id.equals(o.get("offerId"))));

        Map<String, Object> pin = YiqipaiSupport.handler().pinOrders.values().stream()
                .filter(o -> id.equals(o.get("offerId"))).findFirst().get();
        assertEquals(3L, ((Number) pin.get("days")).longValue());
        // The offer stays unpinned, with top at 0, until the pin is paid.
        assertEquals("0", YiqipaiSupport.handler().offers.get(id).get("top"));
        // the pay page names the pin and its price
        Activity pay = app.until(() -> app.driver.top() instanceof AuthPayActivity
                && AppDriver.screenTexts(app.driver.top()).contains("10.00"));
        assertTrue(AppDriver.screenTexts(pay).toString(), AppDriver.screenTexts(pay).contains("置顶 3 天"));
    }

    @Test
    public void assetsForLeaseAreListed() {
        // The asset list is opened without any sign-in in this test.
        Activity assets = app.open("sylarel://auctionForRent");
        app.until(() -> AppDriver.screenTexts(assets).contains("写字楼 A-1203"));

        assertEquals("YiQiPaiAssetLeaseActivity", assets.getClass().getSimpleName());
        assertTrue(AppDriver.screenTexts(assets).contains("展厅 2 号"));
    }
}
