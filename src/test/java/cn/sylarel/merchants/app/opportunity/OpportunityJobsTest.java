/*
 * Covers the supplier's side of buying requests: listing and ignoring, category-based tabs,
 * reading a request, quoting with its form rules and unit picker, settings, my quotes and the
 * daily quote limit. Tests seed data by writing straight into the OpportunityHandler's maps and
 * lists. They open screens by route through JobSupport and read back both screen text and handler
 * state. Before each test the seeded supplier signs in again and shop settings are cleared. The
 * server and its handler live for the whole class, so enquiries and bids added by one test are
 * still there in later tests.
 */
package cn.sylarel.merchants.app.opportunity;

import static cn.sylarel.merchants.app.opportunity.JobSupport.opportunities;
import static cn.sylarel.merchants.app.opportunity.JobSupport.state;
import static cn.sylarel.merchants.app.opportunity.JobSupport.texts;
import static cn.sylarel.merchants.app.opportunity.JobSupport.toast;
import static cn.sylarel.merchants.app.opportunity.JobSupport.type;
import static cn.sylarel.merchants.app.opportunity.JobSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.opportunity.activity.AcceptOpportunityActivity;
import cn.sylarel.merchants.app.opportunity.activity.AcceptSuccessActivity;
import cn.sylarel.merchants.app.opportunity.activity.ChoiceUnitActivity;
import cn.sylarel.merchants.app.opportunity.activity.MyOpportunityActivityNew;
import cn.sylarel.merchants.app.opportunity.activity.OpportunityActivity;
import cn.sylarel.merchants.app.opportunity.activity.OpportunityDetailActivity;
import cn.sylarel.merchants.app.opportunity.activity.OpportunitySettingActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.OpportunityHandler;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/** Buying requests for suppliers, quotes, settings, my quotes; and the quote rules. */
@RunWith(RobolectricTestRunner.class)
public class OpportunityJobsTest {
    /**
     * Made by setUp for each test, so the driver and its started screens are not shared between
     * tests.
     */
    private JobSupport s;
    /**
     * The signed-in supplier, whose id keys the server's ignores, custom units and shop mapping.
     */
    private User supplier;

    @BeforeClass
    public static void startServer() throws IOException {
        JobSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobSupport.server.stop();
    }

    @Before
    public void setUp() {
        s = new JobSupport();
        supplier = s.supplier();
        // Each test starts from the categories of the shop's products.
        opportunities().shopSettings.clear();
    }

    /**
     * Returns the id of the first enquiry whose "pn" equals the product name, and fails the test
     * when none does.
     */
    private static String request(String product) {
        // Calls seed first, so the seeded requests are present before the search.
        opportunities().seed();
        for (Map<String, Object> e : opportunities().enquiries.values()) {
            if (product.equals(e.get("pn"))) {
                return (String) e.get("id");
            }
        }
        throw new AssertionError("no request " + product);
    }

    /** The view with the id inside the list row that shows the text. */
    private static View inRow(Activity activity, String text, int id) {
        // Depth first, the first shown text view that contains the text.
        View found = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, found);
        // Climbs from that text view and returns the first match of the id found in the nearest
        // ancestor that has one. For a request in the second row, its own row holds a button with
        // the id before the list is reached, so that row's button is returned, not the first
        // row's.
        for (View v = found; v.getParent() instanceof View; v = (View) v.getParent()) {
            View target = v.findViewById(id);
            if (target != null) {
                return target;
            }
        }
        throw new AssertionError("no view in the row of " + text);
    }

    /**
     * Searches depth first in child order and counts only shown views, so text in hidden views is
     * skipped. It matches on contains, unlike exact, which needs the whole text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity openQuote(String product) {
        // Opens the request's detail by route; its right-hand button leads to the quote form.
        Activity detail = s.open("sylarel://businessDetail?id=" + request(product));
        assertTrue(detail instanceof OpportunityDetailActivity);
        return s.tap(detail, R.id.tv_opportunity_right);
    }

    /** A quote of the shop, sent today, as the quote form leaves it on the server. */
    private void quoted(String requestId) {
        // Stored as a HashMap copy so it can be changed later. The time is now, so it counts as
        // sent today, which quotesStopAtTheDailyLimit relies on.
        opportunities().bids.add(new HashMap<>(Json.obj("id", "q" + requestId, "sid", requestId,
                "shopId", state().shopOfUser.get(supplier.id), "userId", supplier.id, "st", 2, "p", 20.0,
                "desc", "可定制包装盒", "time", System.currentTimeMillis())));
    }

    @Test
    public void browseMatchingRequestsAndIgnoreOne() {
        opportunities().seed();
        // The added request gets an id back, and the last argument is 86400000 ms, one day.
        String id = opportunities().addEnquiry(state().userByMobile(Seed.BUYER_MOBILE), "1", "折叠凳", "求购折叠凳 800 张", 86400000L);
        Activity list = s.open("sylarel://business");
        assertTrue(list instanceof OpportunityActivity);
        assertTrue(texts(list), texts(list).contains("求购折叠凳 800 张"));

        // Taps the ignore button inside this request's own row.
        AppDriver.tap(inRow(list, "求购折叠凳 800 张", R.id.ib_opportunity_ignore));
        s.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog sends the ignore with the reason it offers.
        AppDriver.tap(dialog.findViewById(R.id.btn_confirm));
        list = s.run();

        // The server keys the ignore reason by supplier id and then by request id.
        assertEquals("不是我经营的产品", opportunities().ignored.get(supplier.id).get(id));
        // A freshly opened list no longer shows the ignored request.
        assertFalse(texts(s.open("sylarel://business")).contains("求购折叠凳 800 张"));
    }

    @Test
    public void relatedRequestsFollowTheShopsCategories() {
        opportunities().seed();
        String shopId = state().shopOfUser.get(supplier.id);
        // Limits the shop to category "2", so only requests in it should land in the related tab.
        opportunities().shopSettings.put(shopId, new HashMap<>(Json.obj("sysCates", "2", "mainSell", "")));
        Activity list = s.open("sylarel://business");

        String related = null;
        String recommended = null;
        // The activity's first fragment holds the tabs as child fragments. A tab whose EXTRA_TYPE
        // is 1 is read as related; any other value is read as recommended.
        Fragment tabs = ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(0);
        for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
            String shown = String.join("|", AppDriver.texts(tab.getView()));
            if (tab.getArguments().getInt("EXTRA_TYPE") == 1) {
                related = shown;
            } else {
                recommended = shown;
            }
        }
        assertTrue(related, related.contains("求购合金发夹"));
        assertFalse(related, related.contains("采购儿童积木"));
        assertTrue(recommended, recommended.contains("采购儿童积木"));
    }

    @Test
    public void readARequest() {
        Activity detail = s.open("sylarel://businessDetail?id=" + request("儿童积木"));
        assertTrue(texts(detail), texts(detail).contains("采购儿童积木 500 盒，要求 3C 认证"));
        assertTrue(texts(detail).contains("采购商小王"));
        // the quantity asked for and the price guess, not the request's id or "null"
        assertTrue(texts(detail), texts(detail).contains("采购数量：500 盒"));
        // Guards against empty fields being printed as the word "null".
        assertFalse(texts(detail), texts(detail).contains("null"));

        // Contacting the buyer before quoting only shows a toast.
        s.tap(detail, R.id.tv_opportunity_left);
        assertEquals("接单后才可以联系采购商哦!", toast());
    }

    @Test
    public void quoteOnARequest() {
        Activity quote = openQuote("不锈钢保温杯");
        assertTrue(quote instanceof AcceptOpportunityActivity);
        AppDriver.tap(view(quote, R.id.rb_opportunity_in_stock));
        type(quote, R.id.et_opportunity_content, "现货充足，可印 logo，三天发货");
        type(quote, R.id.et_opportunity_price, "11.8");
        Activity done = s.tap(quote, R.id.fl_opportunity_send);

        assertTrue(String.valueOf(done), done instanceof AcceptSuccessActivity);
        // The last bid in the list is the one just sent.
        Map<String, Object> bid = opportunities().bids.get(opportunities().bids.size() - 1);
        assertEquals(request("不锈钢保温杯"), bid.get("sid"));
        // Compared with a 0.001 tolerance because the price is a double.
        assertEquals(11.8, (Double) bid.get("p"), 0.001);
        assertEquals(1, bid.get("st"));
    }

    @Test
    public void pickTheQuantityUnit() {
        Activity quote = openQuote("合金发夹");
        // The unit picker refuses to open until a quantity is filled in.
        s.tap(quote, R.id.tv_accept_min_unit);
        assertEquals("请先填写数量", toast());
        type(quote, R.id.et_accept_min, "500");
        Activity units = s.tap(quote, R.id.tv_accept_min_unit);
        assertTrue(String.valueOf(units), units instanceof ChoiceUnitActivity);
        // a finger on the word 返回, laid on the bar's back button, leaves as the button does
        AppDriver.touch(row(units, "返回"));
        assertTrue(s.run() instanceof AcceptOpportunityActivity);
        // Opens the picker again, this time to choose a unit.
        units = s.tap(quote, R.id.tv_accept_min_unit);
        assertTrue(texts(units), texts(units).contains("箱"));

        // row needs the exact text, so only the row reading 箱 is tapped.
        AppDriver.tap(row(units, "箱"));
        Activity back = s.run();
        assertTrue(back instanceof AcceptOpportunityActivity);
        assertTrue(texts(back), ((TextView) view(back, R.id.tv_accept_min_unit)).getText().toString().contains("箱"));
    }

    @Test
    public void aUnitChosenAndDeletedBeforeAnotherIsClearedFromTheQuote() {
        // Gives the supplier two custom units, which the picker lists with delete buttons.
        opportunities().customUnits.put(supplier.id, new ArrayList<>(Json.list(
                new HashMap<>(Json.obj("id", "c901", "name", "托", "nameEn", "")),
                new HashMap<>(Json.obj("id", "c902", "name", "卷", "nameEn", "")))));
        Activity quote = openQuote("合金发夹");
        type(quote, R.id.et_accept_min, "500");
        // Picks 托 from the picker, which sends the form back with that unit set.
        AppDriver.tap(row(s.tap(quote, R.id.tv_accept_min_unit), "托"));
        // The run returns the form, and the picker is opened from it again.
        Activity units = s.tap(s.run(), R.id.tv_accept_min_unit);
        // The units are deleted one at a time, with a run after each, so each delete is handled
        // before the next tap.
        AppDriver.tap(inRow(units, "托", R.id.item_choice_unit_add_delete));
        s.run();
        AppDriver.tap(inRow(units, "卷", R.id.item_choice_unit_add_delete));
        s.run();
        AppDriver.touch(row(units, "返回"));

        Activity back = s.run();
        assertTrue(back instanceof AcceptOpportunityActivity);
        // The deleted unit chosen earlier is no longer on the form, so the field is empty.
        assertEquals("", ((TextView) view(back, R.id.tv_accept_min_unit)).getText().toString());
    }

    /** The list row showing exactly the text. */
    private static View row(Activity activity, String text) {
        // Equality, not contains, so a longer text that only includes the wanted word does not
        // match.
        View found = exact(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, found);
        return found;
    }

    private static View exact(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = exact(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settingsSaveCategoriesAndPush() {
        Activity settings = s.open("sylarel://businesssetting");
        assertTrue(settings instanceof OpportunitySettingActivity);
        // the shop's main products load (the shop has no categories set yet)
        assertTrue(texts(settings), texts(settings).contains("义乌百货商行"));
        // push is on until the user turns it off
        s.tap(settings, R.id.cb_message_setting_purchaser);
        // The tap is recorded on the supplier's device entry on the server.
        assertEquals("1", state().userByMobile(Seed.SUPPLIER_MOBILE).device.get("mobileSetting"));

        // setUp cleared shopSettings, so the saved categories come from the shop's products, which
        // gives "1,3".
        s.tap(settings, R.id.ib_save);
        String shopId = state().shopOfUser.get(supplier.id);
        assertEquals("1,3", opportunities().shopSettings.get(shopId).get("sysCates"));
    }

    @Test
    public void myQuotesShowTheQuotedRequests() {
        // A quote on the blocks request, as if it had been sent from the form.
        quoted(request("儿童积木"));
        Activity mine = s.open("sylarel://myBusiness");
        assertTrue(mine instanceof MyOpportunityActivityNew);
        assertTrue(texts(mine), texts(mine).contains("儿童积木"));
        assertTrue(texts(mine).contains("可定制包装盒"));
        // not rated yet: the button offers the rating
        assertTrue(texts(mine), texts(mine).contains("评价"));
        assertFalse(texts(mine), texts(mine).contains("已评价"));
    }

    @Test
    public void myQuoteOpensWithItsPriceUnitTextAndPictures() throws IOException {
        // Clears the bid list, so only the quote made here is on the server.
        opportunities().bids.clear();
        opportunities().addEnquiry(state().userByMobile(Seed.BUYER_MOBILE), "1", "折叠伞", "求购折叠伞 2000 把", 86400000L);
        Activity quote = openQuote("折叠伞");
        AppDriver.tap(view(quote, R.id.rb_opportunity_custom));
        type(quote, R.id.et_opportunity_content, "伞面可印字，七天交货");
        type(quote, R.id.et_opportunity_price, "6.8");
        type(quote, R.id.et_accept_min, "800");
        // Chooses 对 as the unit of the least quantity.
        AppDriver.tap(row(s.tap(quote, R.id.tv_accept_min_unit), "对"));
        s.run();
        // Granting storage lets the photo chooser open without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        ChooseImageAndVideoLayout photos = view(quote, R.id.cil_opportunity_photos);
        // The picture layout's first child starts the picking.
        AppDriver.tap(photos.getChildAt(0));
        s.run();
        // Answers the last activity started outside the app with RESULT_OK and the picked photo,
        // as a chooser would.
        shadowOf(quote).receiveResult(s.driver.outside.get(s.driver.outside.size() - 1), Activity.RESULT_OK,
                cn.sylarel.merchants.app.JobSupport.pickedPhoto());
        // Waits up to 5000 for the layout to hold exactly one picture before sending.
        s.driver.until(state(), () -> photos.getPicturesCount() == 1, 5000);
        assertTrue(s.tap(quote, R.id.fl_opportunity_send) instanceof AcceptSuccessActivity);

        Activity mine = s.open("sylarel://myBusiness");
        View item = find(mine.getWindow().getDecorView(), "伞面可印字");
        // Climbs to the RecyclerView's direct child, the whole list item, so the tap goes to the
        // item and not just to its text.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        AppDriver.tap(item);
        Activity detail = s.run();
        assertTrue(String.valueOf(detail), detail instanceof OpportunityDetailActivity);
        // the reply block: 定制, the price per unit, the least quantity in that unit, the text, the picture
        assertTrue(texts(detail), texts(detail).contains("定制|6.8元/对|起订量：|800对|回复：|伞面可印字，七天交货"));
        // One picture in the reply images, the one picked above.
        assertEquals(1, AppDriver.usable((RecyclerView) view(detail, R.id.rv_reply_images)).getChildCount());
    }

    @Test
    public void refusingStorageForQuotePicturesShowsOneSettingsDialog() {
        opportunities().addEnquiry(state().userByMobile(Seed.BUYER_MOBILE), "1", "帆布袋", "求购帆布袋 300 个", 86400000L);
        Activity quote = openQuote("帆布袋");
        String[] storage = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Denied before the tap, so the chooser's request goes to the permission fragment.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        AppDriver.tap(((ViewGroup) view(quote, R.id.cil_opportunity_photos)).getChildAt(0));
        s.run();
        // the user refuses both, never to be asked again
        ((com.tbruyelle.rxpermissions.RxPermissions.PermissionFragment) quote.getFragmentManager()
                .findFragmentByTag("RxPermissionsStandIn")).onRequestPermissionsResult(42, storage, new int[]{-1, -1});
        s.run();
        // Counts settings dialogs that are still showing among all dialogs shown, so two refused
        // permissions must give one dialog, not two.
        long shown = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof cn.sylarel.lib.base.widgets.PermissionSettingDialog && d.isShowing()).count();
        assertEquals(1, shown);
    }

    @Test
    public void quoteRulesOnTheForm() {
        // Bid count before the form, to prove that none of the three sends below reaches the
        // server.
        int before = opportunities().bids.size();
        Activity quote = openQuote("儿童积木");
        // With nothing filled in, the first rule hit is the in-stock choice.
        s.tap(quote, R.id.fl_opportunity_send);
        assertEquals("请选择是否现货", toast());

        AppDriver.tap(view(quote, R.id.rb_opportunity_custom));
        type(quote, R.id.et_opportunity_content, "好的");
        // With the two-character text, sending shows a dialog instead of sending.
        s.tap(quote, R.id.fl_opportunity_send);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        type(quote, R.id.et_opportunity_content, "可以按要求定制");
        // A price of 0 is refused as if no price were given.
        type(quote, R.id.et_opportunity_price, "0");
        s.tap(quote, R.id.fl_opportunity_send);
        assertEquals("请输入产品单价", toast());
        assertEquals(before, opportunities().bids.size());
    }

    @Test
    public void aQuotedRequestIsNotQuotedAgain() {
        String id = request("儿童积木");
        quoted(id);
        int before = opportunities().bids.size();
        Activity detail = s.open("sylarel://businessDetail?id=" + id);
        s.tap(detail, R.id.tv_opportunity_right);
        // A request already quoted by this shop gets the exists message, and no bid is added.
        assertEquals(detail.getString(R.string.tips_quote_exists), toast());
        assertEquals(before, opportunities().bids.size());
    }

    @Test
    public void quotesStopAtTheDailyLimit() {
        // Fills today's quota with bids, each on a fresh request, timed now through quoted.
        for (int i = 0; i < OpportunityHandler.QUOTES_A_DAY; i++) {
            quoted(opportunities().addEnquiry(state().userByMobile(Seed.BUYER_MOBILE), "1", "样品" + i, "求购样品" + i, 86400000L));
        }
        String fresh = opportunities().addEnquiry(state().userByMobile(Seed.BUYER_MOBILE), "1", "水杯", "求购水杯", 86400000L);
        Activity detail = s.open("sylarel://businessDetail?id=" + fresh);
        // The tap leaves the detail screen on top instead of opening the form.
        Activity after = s.tap(detail, R.id.tv_opportunity_right);
        assertTrue(after instanceof OpportunityDetailActivity);
        // the progress dialog stays the latest until the answer comes
        s.driver.until(state(), () -> ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).length() > 0, 5000);
        // Reads the message of the dialog that was waited on.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("今日报价次数已用完", message.getText().toString());
    }
}
