/*
 * Tests the auction module end to end: the home's two lot lists, lot search with its market
 * filter, bidding from a lot's page, applying with a deposit offline or online, and a lot's
 * attachments. The server is started once, and each test instance has its own YiqipaiSupport whose
 * driver closes every screen after the test. Tests that change the shared lot table do it under
 * the state's lock and undo or remove their changes in finally blocks, since later tests read the
 * same seeded lots. Small helpers count how often a text shows, pick a filter row, and find the
 * latest popup or the dialog a page shows.
 */
package cn.sylarel.merchants.app.yiqipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.yiqipai.activity.AuctionDetailActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiBondDetailActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiPayActivity;
import cn.sylarel.merchants.server.User;
import cn.sylarel.merchants.wxapi.WXEntryActivity;

/** The auction home, lot search, a lot's page with bidding and its attachments, the deposit. */
@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest {

    /**
     * JUnit makes a new instance for each test, so each test has its own driver and screen list.
     */
    private final YiqipaiSupport app = new YiqipaiSupport();

    @BeforeClass
    public static void startServer() throws Exception {
        YiqipaiSupport.startServer();
    }

    @After
    public void closeScreens() {
        // Closing every screen after each test keeps one test's activities from being the top
        // screen of the next.
        app.driver.closeAll();
    }

    @Test
    public void homeShowsTheLotsEndingSoonAndTheRecommendedOnes() {
        Activity home = app.open("sylarel://yiqipai");
        // The seeded lot's title must show twice: once among the lots ending soon and once among
        // the recommended. until waits for both loads.
        app.until(() -> shown(home, "商铺使用权 一区 F2-3456") == 2);

        // The home's class is checked by its simple name.
        assertEquals("YiQiPaiActivity", home.getClass().getSimpleName());
        assertEquals(AppDriver.screenTexts(home).toString(), 2, shown(home, "商铺使用权 一区 F2-3456"));
    }

    @Test
    public void aLotThatStartsWhileTheHomeIsOpenJoinsTheLotsEndingSoonOnReturn() {
        // the home opens while no lot is in auction
        Map<Object, Object> starts = new java.util.HashMap<>();
        // Declared before the try so the home can be used after the finally has restored the start
        // times.
        Activity home;
        try {
            synchronized (YiqipaiSupport.state()) {
                // Every lot's start moves an hour ahead. Map.put returns the old value, which
                // starts keeps by itemId, so the finally can restore each one even when opening
                // the home fails.
                for (Map<String, Object> lot : YiqipaiSupport.handler().lots.values()) {
                    starts.put(lot.get("itemId"), lot.put("startMillis", System.currentTimeMillis() + 3_600_000L));
                }
            }
            home = app.open("sylarel://yiqipai");
            // With no lot in auction the title shows once, among the recommended only.
            app.until(() -> shown(home, "商铺使用权 一区 F2-3456") == 1);
        } finally {
            // Restoring the starts on the server puts the lot back in auction before the home is
            // left and revisited.
            synchronized (YiqipaiSupport.state()) {
                for (Map<String, Object> lot : YiqipaiSupport.handler().lots.values()) {
                    lot.put("startMillis", starts.get(lot.get("itemId")));
                }
            }
        }

        // back from another tab, the lot that has started is among the lots ending soon
        AppDriver.tap(home.findViewById(R.id.ll_yqp_main_sublease));
        // A switch to the sublease tab and back to home must reload the lots ending soon; 300 ms
        // lets the tab change settle.
        app.driver.run(300);
        AppDriver.tap(home.findViewById(R.id.ll_yqp_main_home));
        // After the return the title must show twice again.
        app.until(() -> shown(home, "商铺使用权 一区 F2-3456") == 2);
        assertEquals(AppDriver.screenTexts(home).toString(), 2, shown(home, "商铺使用权 一区 F2-3456"));
    }

    @Test
    public void anEndedLotScrolledIntoViewShowsNoTimeOfTheLotBefore() {
        long now = System.currentTimeMillis();
        synchronized (YiqipaiSupport.state()) {
            // Twelve lots with ids 3200 to 3211, all starting two hours back. Even indexes get a
            // time a day ahead and odd ones a time an hour back, so in-auction and ended lots
            // alternate; for example i = 1 gives id 3201 with now − 3,600,000 ms.
            for (int i = 0; i < 12; i++) {
                YiqipaiSupport.handler().addLot(String.valueOf(3200 + i), "商铺使用权 二区 A1-" + i, now - 7_200_000L,
                        i % 2 == 0 ? now + 86_400_000L : now - 3_600_000L, "1000", "100", "100");
            }
        }
        try {
            Activity home = app.open("sylarel://yiqipai");
            android.support.v7.widget.RecyclerView list = YiqipaiSupport.find(
                    home.findViewById(R.id.yiqipai_home_page_pull_to_refresh), android.support.v7.widget.RecyclerView.class);
            // Waits for the recommended header and more than twelve rows, so the added lots are in
            // the list and scrolling will rebind reused holders.
            app.until(() -> AppDriver.screenTexts(home).contains("为你推荐") && list.getAdapter().getItemCount() > 12);
            // rows of ended lots come back into view on holders that showed lots in auction
            for (int step = 0; step < 20; step++) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    java.util.List<String> row = AppDriver.texts(list.getChildAt(i));
                    // In every visible row, a row showing the ended text may show no text starting
                    // with the estimated-time prefix, which a holder reused from an in-auction lot
                    // would keep.
                    assertTrue(row.toString(), !row.contains("已结束流拍") || row.stream().noneMatch(t -> t.startsWith("预计")));
                }
                // Ten steps of 400 px down and then ten up, so rows bound on the way down are
                // bound again on the way back.
                list.scrollBy(0, step < 10 ? 400 : -400);
                app.driver.run(100);
            }
        } finally {
            // The added lots are removed in the finally so other tests see only the seeded lots.
            synchronized (YiqipaiSupport.state()) {
                for (int i = 0; i < 12; i++) {
                    YiqipaiSupport.handler().lots.remove(String.valueOf(3200 + i));
                }
            }
        }
    }

    /** How often the text shows on the screen (a lot ending soon is also among the recommended). */
    private static long shown(Activity activity, String text) {
        // Exact equality, not substring, so each list the title appears in adds one to the count.
        return AppDriver.screenTexts(activity).stream().filter(text::equals).count();
    }

    @Test
    public void searchFindsLotsByKeywordAndKeepsTheHistory() {
        User user = app.signIn("13900000001");
        long now = System.currentTimeMillis();
        // addLot returns the lot's map, which is changed in place to give it the kind and market
        // the filter lists.
        Map<String, Object> lot = YiqipaiSupport.handler().addLot("3101", "仓库租赁权 三区 C1-08", now - 3_600_000L,
                now + 86_400_000L, "8000", "100", "800");
        lot.put("assetsType", "仓库租赁权");
        lot.put("market", "国际商贸城三区");
        Activity search = app.open("sylarel://yiqipaiSearchItem");
        android.widget.EditText box = YiqipaiSupport.find(search.getWindow().getDecorView(), android.widget.EditText.class);
        AppDriver.type(box, "仓库");
        AppDriver.tap(search.findViewById(R.id.tv_to_search));
        // until returns the top screen once both warehouse titles show: one from the seed and the
        // one just added.
        Activity result = app.until(() -> AppDriver.screenTexts(app.driver.top()).contains("仓库租赁权 五区 B1-12")
                && AppDriver.screenTexts(app.driver.top()).contains("仓库租赁权 三区 C1-08"));

        assertEquals("YiQiPaiSearchResultActivity", result.getClass().getSimpleName());
        // The shop-use lot must not match the keyword.
        assertTrue(!AppDriver.screenTexts(result).contains("商铺使用权 一区 F2-3456"));
        // Read through the server's API method: the first history entry must be the searched word.
        assertEquals("仓库", YiqipaiSupport.call("mtop.auction.app.search.history", "{}").getAsJsonArray("data").get(0).getAsString());
        assertNotNull(user);

        // the market filter names the lots' kinds and markets; a market picked narrows the results to it
        AppDriver.tap(result.findViewById(R.id.btnAnimal));
        // The region view holds the filter's columns; the wait makes sure at least the kind and
        // the market columns exist.
        android.view.ViewGroup columns = result.findViewById(R.id.lvRegion);
        app.until(() -> columns.getChildCount() > 1);
        pick((android.widget.ListView) columns.getChildAt(0), "仓库租赁权");
        pick((android.widget.ListView) columns.getChildAt(1), "国际商贸城五区");
        // Picking the kind and then a market must keep the lot of that market and drop the one
        // just added in another market.
        app.until(() -> AppDriver.screenTexts(result).contains("仓库租赁权 五区 B1-12")
                && !AppDriver.screenTexts(result).contains("仓库租赁权 三区 C1-08"));
        // The filter's button must then name the picked market followed by the down mark.
        assertEquals("国际商贸城五区 ▾", ((android.widget.TextView) YiqipaiSupport.find(result.findViewById(R.id.btnAnimal),
                android.widget.TextView.class)).getText().toString());
        assertTrue(AppDriver.screenTexts(result).toString(), AppDriver.screenTexts(result).contains("仓库租赁权 五区 B1-12")
                && !AppDriver.screenTexts(result).contains("仓库租赁权 三区 C1-08"));
    }

    /** Taps the row of the filter's column that shows the text. */
    private void pick(android.widget.ListView column, String text) {
        // A 300 ms run lays out the column's rows first. performItemClick gets the adapter
        // position as the first visible position plus the child index, and the child index as the
        // id; a column with no matching row throws with its texts listed.
        app.driver.run(300);
        for (int i = 0; i < column.getChildCount(); i++) {
            if (text.equals(((android.widget.TextView) column.getChildAt(i)).getText().toString())) {
                column.performItemClick(AppDriver.usable(column.getChildAt(i)), column.getFirstVisiblePosition() + i, i);
                return;
            }
        }
        throw new AssertionError("the filter's column shows no " + text + ": " + AppDriver.texts(column));
    }

    @Test
    public void aBidFromTheLotPageIsRecordedAndPushedBackToThePage() {
        User user = app.signIn("13900000002");
        // A paid deposit lets the bid button show. The second wait holds until the server's
        // auction socket follows item 1001, so a bid pushed later reaches this page.
        YiqipaiSupport.paidDeposit(user, "1001");
        Activity page = app.open("sylarel://auctionDetail?itemId=1001");
        app.until(() -> page.findViewById(R.id.tv_bottom1_cj).isShown());
        app.until(() -> YiqipaiSupport.server.auctionSocket().followedItems().contains("1001"));

        AppDriver.tap(page.findViewById(R.id.tv_bottom1_cj));
        app.until(() -> dialog(page) != null);
        // get(indexOf(...)) can only return the amount when the dialog's texts contain it; with no
        // match indexOf gives -1 and get throws.
        assertEquals("50000.00", AppDriver.texts(dialog(page).getDialog().getWindow().getDecorView()).get(
                AppDriver.texts(dialog(page).getDialog().getWindow().getDecorView()).indexOf("50000.00")));
        AppDriver.tap(dialog(page).getDialog().findViewById(R.id.tv_bid_sure));
        // The page's bid count must reach one, which comes back over the socket after the bid.
        app.until(() -> AppDriver.screenTexts(page).contains("竞买记录(1)"));

        // The server's first bid on 1001 must carry the price as a string and the signed-in user's
        // id.
        Map<String, Object> bid = YiqipaiSupport.handler().bids.get("1001").get(0);
        assertEquals("50000", bid.get("bidPrice"));
        assertEquals(user.id, ((Number) bid.get("userId")).longValue());
        assertTrue(AppDriver.screenTexts(page).contains("竞买记录(1)"));
        // No text anywhere on the page may contain null.
        assertTrue(AppDriver.screenTexts(page).toString(), !AppDriver.screenTexts(page).toString().contains("null"));
        // the lot's bidding period: from an hour ago to a day ahead
        assertEquals("1天1小时", ((android.widget.TextView) page.findViewById(R.id.tv_auction_info_jjzq)).getText().toString());
    }

    @Test
    public void applyingWithTheDepositMakesTheOrderAndOpensItsPage() {
        User user = app.signIn("13900000003");
        Activity page = app.open("sylarel://auctionDetail?itemId=1002");
        // Lot 1002's sheet must show a deposit of 2000 before large transfer and the agreement are
        // chosen.
        app.until(() -> AppDriver.screenTexts(page).contains("交保证金报名"));

        AppDriver.tap(page.findViewById(R.id.ll_bottom1_jbzj));
        app.until(() -> popup() != null && popup().isShowing());
        View sheet = popup().getContentView();
        app.until(() -> "¥2000".equals(((android.widget.TextView) sheet.findViewById(R.id.tv_price)).getText().toString()));
        AppDriver.tap(sheet.findViewById(R.id.rl_large_transfer));
        AppDriver.tap(sheet.findViewById(R.id.rl_agreement));
        AppDriver.tap(sheet.findViewById(R.id.tv_ok));
        // OK must open the bond detail screen and record a deposit with payType 0 and status 0.
        Activity bond = app.until(() -> app.driver.top() instanceof YiQiPaiBondDetailActivity);

        Map<String, Object> deposit = YiqipaiSupport.handler().depositOf(user, "1002");
        assertNotNull(deposit);
        assertEquals(0, ((Number) deposit.get("payType")).intValue());
        assertEquals(0, ((Number) deposit.get("status")).intValue());
        assertTrue(bond instanceof YiQiPaiBondDetailActivity);
    }

    @Test
    public void applyingOnlineOpensThePaymentOfTheDeposit() {
        User user = app.signIn("13900000004");
        Activity page = app.open("sylarel://auctionDetail?itemId=1001");
        // Without the large transfer row, OK for lot 1001 opens the pay screen showing 5000 and
        // records the deposit with payType 2.
        app.until(() -> AppDriver.screenTexts(page).contains("交保证金报名"));

        AppDriver.tap(page.findViewById(R.id.ll_bottom1_jbzj));
        app.until(() -> popup() != null && popup().isShowing()
                && "¥5000".equals(((android.widget.TextView) popup().getContentView().findViewById(R.id.tv_price)).getText().toString()));
        View sheet = popup().getContentView();
        AppDriver.tap(sheet.findViewById(R.id.rl_agreement));
        AppDriver.tap(sheet.findViewById(R.id.tv_ok));
        Activity pay = app.until(() -> app.driver.top() instanceof YiQiPaiPayActivity
                && "5000".equals(((android.widget.TextView) app.driver.top().findViewById(R.id.tv_pay_amount)).getText().toString()));

        assertTrue(pay instanceof YiQiPaiPayActivity);
        assertEquals("5000", ((android.widget.TextView) pay.findViewById(R.id.tv_pay_amount)).getText().toString());
        assertEquals(2, ((Number) YiqipaiSupport.handler().depositOf(user, "1001").get("payType")).intValue());
        // WeChat comes back from the pay mini program without a result: its callback screen closes
        WXLaunchMiniProgram.Resp cancelled = new WXLaunchMiniProgram.Resp();
        // A user-cancel response delivered to the WeChat callback screen must finish it.
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity wx = app.driver.launch(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class), 100);
        ((WXEntryActivity) wx).onResp(cancelled);
        assertTrue(wx.isFinishing());
        // After the cancel the order's pay completion must still report that the buyer has not
        // paid.
        assertEquals("WAIT_BUYER_PAY", YiqipaiSupport.call("mtop.auction.order.payCompletion", "{\"orderId\":\""
                + YiqipaiSupport.handler().depositOf(user, "1001").get("orderNo") + "\"}").get("data").getAsString());

        // back from the pay page, the lot page is still there
        pay.finish();
        // Finishing the pay screen must leave the lot page on top.
        app.until(() -> app.driver.top() == page);
        assertTrue(String.valueOf(app.driver.top()), app.driver.top() == page);
    }

    @Test
    public void aLotsAttachmentThatIsNoPdfOpensInAViewerAppThroughAContentUri() throws Exception {
        byte[] doc;
        synchronized (YiqipaiSupport.state()) {
            // The attachment's bytes are read from the server's object store under the lock, to
            // compare with what the viewer reads.
            doc = YiqipaiSupport.state().objects.get("auction/1001/notice.txt");
        }
        // a phone whose shared storage holds its Download folder, all-files access switched on
        Application phone = RuntimeEnvironment.getApplication();
        // Shared storage is an emulated directory that also serves as the public directory, and
        // all-files access is allowed for the app's uid and package.
        ShadowEnvironment.addExternalDir("emulated/0");
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(phone.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                phone.getApplicationInfo().uid, phone.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Activity page = app.open("sylarel://auctionDetail?itemId=1001");
        app.until(() -> AppDriver.screenTexts(page).contains("竞买须知.txt"));

        // the lot's attachment row, a text file
        AppDriver.tap((View) JobSupport.withText(page.getWindow().getDecorView(), "竞买须知.txt").getParent());
        // Tapping the attachment's row, the parent of its file name, must send an intent out of
        // the app. The last one must be ACTION_VIEW, its Uri must open to the same bytes, and the
        // lot page must stay on top.
        app.until(() -> !app.driver.outside.isEmpty());
        Intent viewer = app.driver.outside.get(app.driver.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // the viewer reads the downloaded file through the Uri
        AppDriver.opensTo(viewer, doc);
        assertTrue(app.driver.top() == page);
    }

    @Test
    public void theLotPageListsItsAttachmentAgainWhenTheScreenTurns() {
        // Built through a controller with the itemId extra, so recreate() can rebuild the page;
        // its lifecycle is ended by hand through the same controller.
        ActivityController<AuctionDetailActivity> page = Robolectric.buildActivity(AuctionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuctionDetailActivity.class).putExtra("itemId", "1001")).setup();
        app.until(() -> AppDriver.screenTexts(page.get()).contains("竞买须知.txt"));

        page.recreate();
        app.until(() -> AppDriver.screenTexts(page.get()).contains("竞买须知.txt"));
        assertTrue(AppDriver.screenTexts(page.get()).toString(), AppDriver.screenTexts(page.get()).contains("竞买须知.txt"));
        page.pause().stop().destroy();
    }

    static PopupWindow popup() {
        // The application's latest popup window by Robolectric's shadow, or null before any;
        // callers also check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static DialogFragment dialog(Activity page) {
        // The first fragment of the page that is a DialogFragment with a live dialog, or null,
        // which callers poll through until.
        for (Fragment f : ((AppCompatActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
