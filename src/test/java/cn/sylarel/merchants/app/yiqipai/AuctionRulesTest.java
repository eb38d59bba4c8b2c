/*
 * Checks the server's auction and offer rules together with what the app screens show for them,
 * against a local server that the support class starts once per class. Each test signs in with its
 * own mobile number and creates its own lots or offers through the handler. It then calls the mtop
 * APIs directly through the support class and reads results back from the handler's maps. The
 * server and its state outlive a single test, so each test here uses lot ids, booths and mobile
 * numbers that no other test in this class uses, and sees no other test's deposits, bids or
 * orders.
 */
package cn.sylarel.merchants.app.yiqipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.User;

/** The rules the auction jobs rest on: deposits before bids, bid steps, the end of an auction, pinning offers. */
@RunWith(RobolectricTestRunner.class)
public class AuctionRulesTest {

    /**
     * JUnit makes a new test object for each test, so each test gets its own support object and
     * driver.
     */
    private final YiqipaiSupport app = new YiqipaiSupport();

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves the whole class; tests keep apart only through the ids and numbers
        // they use.
        YiqipaiSupport.startServer();
    }

    @After
    public void closeScreens() {
        // Closes every screen the driver opened, so the next test starts with none on the stack.
        app.driver.closeAll();
    }

    /**
     * Bids as the signed-in user and returns the whole response, so callers read either success or
     * the error code. Both values go into the JSON unescaped, so they must hold no quotes.
     */
    private static JsonObject bid(String itemId, String price) {
        return YiqipaiSupport.call("mtop.auction.app.bid", "{\"itemId\":\"" + itemId + "\",\"bidPrice\":\"" + price + "\"}");
    }

    /**
     * Makes a lot whose start and end are millisecond offsets from now: -3_600_000 and 3_600_000
     * give a lot that opened an hour ago and closes in an hour. The three trailing amounts are the
     * same for every lot made here.
     */
    private static String lot(String id, long startOffset, long endOffset) {
        long now = System.currentTimeMillis();
        YiqipaiSupport.handler().addLot(id, "规则测试 " + id, now + startOffset, now + endOffset, "10000", "500", "1000");
        return id;
    }

    @Test
    public void noBidWithoutAPaidDepositAndTheLotPageOffersTheDepositInstead() {
        User user = app.signIn("13900000031");
        String id = lot("3001", -3_600_000L, 3_600_000L);
        // With no deposit order at all, the bid is refused.
        assertEquals("deposit_not_paid", bid(id, "10000").get("code").getAsString());

        // A deposit order that is created but unpaid still keeps bidding closed. The order token
        // joins the lot id and the user id.
        YiqipaiSupport.call("mtop.auction.deposit.order.create", "{\"itemId\":\"" + id + "\",\"createOrderToken\":\"T" + id
                + "-" + user.id + "\",\"payType\":\"2\"}");
        assertEquals("deposit_not_paid", bid(id, "10000").get("code").getAsString());
        Activity page = app.open("sylarel://auctionDetail?itemId=" + id);
        app.until(() -> AppDriver.screenTexts(page).contains("交保证金报名"));
        // The page offers the deposit sign-up instead, and the bid button stays hidden.
        assertFalse(page.findViewById(R.id.tv_bottom1_cj).isShown());

        // Payment is simulated on the server by marking this user's deposit order for the lot as
        // paid. Only then does the same bid go through.
        YiqipaiSupport.handler().markDepositPaid((String) YiqipaiSupport.handler().depositOf(user, id).get("orderNo"));
        assertTrue(bid(id, "10000").get("success").getAsBoolean());
    }

    @Test
    public void bidsGoUpByWholeIncrementsFromTheCurrentPrice() {
        User user = app.signIn("13900000032");
        String id = lot("3002", -3_600_000L, 3_600_000L);
        YiqipaiSupport.paidDeposit(user, id);

        // Traced: 9500 is under the 10000 start and is refused. 10000 is accepted and becomes the
        // current price, so a second 10000 no longer beats it. 10700 is 700 above, which is not a
        // whole number of steps. 11000 is two steps of 500 and is accepted.
        assertEquals("bid_price_error", bid(id, "9500").get("code").getAsString());
        assertTrue(bid(id, "10000").get("success").getAsBoolean());
        assertEquals("bid_price_error", bid(id, "10000").get("code").getAsString());
        assertEquals("bid_price_error", bid(id, "10700").get("code").getAsString());
        assertTrue(bid(id, "11000").get("success").getAsBoolean());
        assertEquals("11000", YiqipaiSupport.handler().lots.get(id).get("currentCost"));

        Activity page = app.open("sylarel://auctionDetail?itemId=" + id);
        app.until(() -> page.findViewById(R.id.tv_bottom1_cj).isShown());
        AppDriver.tap(page.findViewById(R.id.tv_bottom1_cj));
        app.until(() -> AuctionJobsTest.dialog(page) != null);
        // The bid sheet opens one step above the current 11000, at 11500. Minus can't take it
        // below that first step, and plus adds one step to reach 12000.
        android.view.View sheet = AuctionJobsTest.dialog(page).getDialog().getWindow().getDecorView();
        TextView price = sheet.findViewById(R.id.tv_bid_price);
        assertEquals("11500.00", price.getText().toString());
        AppDriver.tap(sheet.findViewById(R.id.opt_jian));
        assertEquals("11500.00", price.getText().toString());
        AppDriver.tap(sheet.findViewById(R.id.opt_jia));
        assertEquals("12000.00", price.getText().toString());

        // on a phone whose decimal separator is a comma, the bid shown is the bid sent
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, yet the sheet's 12000.00 must still
        // reach the server as 12000.
        Locale.setDefault(Locale.GERMANY);
        try {
            AppDriver.tap(sheet.findViewById(R.id.tv_bid_sure));
            // The wait stays inside the try so the request the tap starts runs while the German
            // locale is set. The finally restores the default even if the wait fails.
            app.until(() -> "12000".equals(YiqipaiSupport.handler().lots.get(id).get("currentCost")));
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("12000", YiqipaiSupport.handler().lots.get(id).get("currentCost"));
    }

    @Test
    public void anAuctionEndsOnTimeUnlessALateBidExtendsItAndOnlyTheWinnerOwesTheBalance() {
        User user = app.signIn("13900000033");
        // The lot closes in one minute, so this first bid counts as late and pushes the end out to
        // more than 250 seconds from now.
        String id = lot("3003", -3_600_000L, 60_000L);
        YiqipaiSupport.paidDeposit(user, id);
        assertTrue(bid(id, "10000").get("success").getAsBoolean());
        long extended = ((Number) YiqipaiSupport.handler().lots.get(id).get("endMillis")).longValue();
        assertTrue(extended - System.currentTimeMillis() > 250_000L);

        // A second user pays its own deposit and outbids at 10500, which makes it the last bidder.
        String rival = YiqipaiSupport.otherUser("13900000034");
        User other = YiqipaiSupport.state().userByMobile("13900000034");
        YiqipaiSupport.call(rival, "mtop.auction.deposit.order.create", "{\"itemId\":\"" + id + "\",\"createOrderToken\":\"T"
                + id + "-" + other.id + "\",\"payType\":\"2\"}");
        YiqipaiSupport.handler().markDepositPaid((String) YiqipaiSupport.handler().depositOf(other, id).get("orderNo"));
        assertTrue(YiqipaiSupport.call(rival, "mtop.auction.app.bid", "{\"itemId\":\"" + id + "\",\"bidPrice\":\"10500\"}")
                .get("success").getAsBoolean());
        // Ends the auction at once by writing an end time in the past straight into the lot.
        YiqipaiSupport.handler().lots.get(id).put("endMillis", System.currentTimeMillis() - 1000);

        assertEquals("auction_not_bidding", bid(id, "11000").get("code").getAsString());
        Activity page = app.open("sylarel://auctionDetail?itemId=" + id);
        app.until(() -> AppDriver.screenTexts(page).contains("已结束"));
        assertFalse(page.findViewById(R.id.tv_bottom1_cj).isShown());
        // Only the rival, the last bidder, gets a final order; the outbid signed-in user has none.
        assertEquals(1, YiqipaiSupport.call(rival, "mtop.auction.finalOrder.list", "{}").getAsJsonArray("data").size());
        assertEquals(0, YiqipaiSupport.call("mtop.auction.finalOrder.list", "{}").getAsJsonArray("data").size());
        // A lot that ended a second ago without any bid reports the unsold status.
        String unsold = lot("3004", -7_200_000L, -1000L);
        assertEquals(cn.sylarel.merchants.server.YiqipaiHandler.UNSOLD, YiqipaiSupport.call("mtop.auction.app.auctionItem.details",
                "{\"itemId\":\"" + unsold + "\"}").getAsJsonObject("data").get("status").getAsString());
    }

    @Test
    public void anOfferIsPinnedOnlyWhenPaidWhileOnlineAndOnlyByItsOwner() {
        app.signIn("13900000035");
        // The extMap string carries the offer id unquoted, so the id has to stand as a JSON value
        // on its own.
        String id = SubleaseJobsTest.offer("E5-5001");
        JsonObject order = YiqipaiSupport.call("mtop.buy.ssCreateOrder", "{\"comboId\":\"31\",\"extMap\":\"{\\\"rid\\\":" + id + "}\"}");
        assertTrue(order.get("success").getAsBoolean());
        // An unpaid pin order does not put the offer among the recommendations.
        assertFalse(recommended("E5-5001"));

        YiqipaiSupport.handler().markPinPaid(order.getAsJsonObject("data").get("orderIds").getAsString());
        assertTrue(recommended("E5-5001"));
        Map<String, Object> offer = YiqipaiSupport.handler().offers.get(id);
        // Moving the pin's expiry into the past drops the offer from the recommendations again.
        offer.put("topUntil", System.currentTimeMillis() - 1000);
        assertFalse(recommended("E5-5001"));

        // Operation type 1 sent by the owner takes the offer down, and a pin can't then be ordered
        // for it.
        YiqipaiSupport.call("mtop.auction.sublease.operation", "{\"id\":\"" + id + "\",\"type\":1}");
        assertFalse(YiqipaiSupport.call("mtop.buy.ssCreateOrder", "{\"comboId\":\"31\",\"extMap\":\"{\\\"rid\\\":" + id + "}\"}")
                .get("success").getAsBoolean());
        // The same operation sent by another user leaves the offer's status at 0.
        YiqipaiSupport.call(YiqipaiSupport.otherUser("13900000036"), "mtop.auction.sublease.operation",
                "{\"id\":\"" + id + "\",\"type\":1}");
        assertEquals("0", offer.get("status"));
    }

    /**
     * True when the booth number appears anywhere in the response, so a booth used here must
     * appear in no other offer.
     */
    private static boolean recommended(String booth) {
        return YiqipaiSupport.call("mtop.auction.sublet.getSubletOrTransfeRecommend", "{}").toString().contains(booth);
    }
}
