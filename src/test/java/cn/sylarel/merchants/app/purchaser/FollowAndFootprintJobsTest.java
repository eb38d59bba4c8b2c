/*
 * Robolectric tests that drive the buyer app against the shared server in PurchaserSupport, which
 * is started once before the class and stopped after it. Each test signs a buyer in through a
 * fresh PurchaserSupport and shapes the server state first: it clears the buyer's followed shops,
 * follows a shop through the API or changes a product's sales. It then opens a screen by route or
 * from the home's Me tab, waits with until for the awaited text, and asserts on both the screen
 * and the server state. The helpers reach views the activity's own tree does not give directly:
 * pop-up windows, the pager's chosen page, news rows with their pictures marked, badges and follow
 * buttons.
 */
package cn.sylarel.merchants.app.purchaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.app.purchaser.activity.StoreFocusActivity;
import cn.sylarel.merchants.app.purchaser.activity.mine.FocusShopDynamicsActivity;
import cn.sylarel.merchants.app.purchaser.activity.mine.FocusShopListActivity;
import cn.sylarel.merchants.app.purchaser.activity.mine.FootprintActivity;
import cn.sylarel.merchants.app.purchaser.fragment.ProductFootprintFragment;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.server.Catalog;
import cn.sylarel.merchants.server.User;

/** Followed shops (news, list, remarks, suggested suppliers) and the browsing footprint, from the buyer's "Me" tab. */
@RunWith(RobolectricTestRunner.class)
public class FollowAndFootprintJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PurchaserSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // The server lives for the whole class, so data one test changes is still there in the
        // next; that is why several tests clear the buyer's followed shops before relying on them.
        PurchaserSupport.server.stop();
    }

    /** Follows the shop as its page's "+关注" does. */
    private static void follow(String shopName) {
        // Calls the server API with the signed-in buyer's token, so it only works after
        // signInBuyer; the shop id comes from the seeded shop found by its name.
        PurchaserSupport.call(AccountManager.getInstance().getToken(), "mtop.shop.store.changeFollow",
                "{\"shopId\":\"" + PurchaserSupport.shop(shopName).get("id") + "\",\"status\":\"1\"}");
    }

    /** Opens the buyer home's "Me" tab and taps the entry. */
    private static void fromMeTab(PurchaserSupport s, int entry) {
        Activity home = s.open("sylarel://purchaser");
        // ib_purchaser_5 is the Me tab; the entry is looked up on the same home activity after the
        // tab's page has had time to show.
        AppDriver.tap(home.findViewById(R.id.ib_purchaser_5));
        // Runs the driver for 1500 ms so the Me page is laid out before its entry is searched for
        // and tapped.
        s.driver.run(1500);
        AppDriver.tap(home.findViewById(entry));
    }

    @Test
    public void followedShopsNewsShowsWhatTheyPutOnSale() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        // Clearing leaves the shop followed next as the only one, so the news shown comes from
        // that shop alone.
        PurchaserSupport.state().listOf(PurchaserSupport.state().followedShops, buyer).clear();
        follow("义乌百货商行");

        fromMeTab(s, R.id.purchaser_my_shop_all);
        // The news loads from the server after the activity starts, so the wait needs both the
        // activity type and the text.
        Activity news = s.until(() -> s.driver.top() instanceof FocusShopDynamicsActivity
                && PurchaserSupport.shows(s.driver.top(), "上新了3款商品"));

        assertEquals(FocusShopDynamicsActivity.class, news.getClass());
        // The screen's texts are the failure message, so a failing run shows what was on screen
        // instead.
        assertTrue(PurchaserSupport.texts(news).toString(), PurchaserSupport.shows(news, "上新了3款商品"));
    }

    @Test
    public void aRemarkOnAFollowedShopIsKeptByTheServer() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        follow("小商品饰品店");
        fromMeTab(s, R.id.purchaser_my_shop_all);
        // Waits for tv_all as well, because it is tapped next and the activity can be on top
        // before that view exists.
        Activity news = s.until(() -> s.driver.top() instanceof FocusShopDynamicsActivity
                && s.driver.top().findViewById(R.id.tv_all) != null);
        AppDriver.tap(news.findViewById(R.id.tv_all));
        Activity list = s.until(() -> s.driver.top() instanceof FocusShopListActivity
                && PurchaserSupport.shows(s.driver.top(), "小商品饰品店"));
        // the shop's product previews show their prices
        assertTrue(PurchaserSupport.texts(list).toString(), PurchaserSupport.shows(list, "¥3.20"));

        // iv_more_opt opens a pop-up menu in its own window, so list.findViewById could not reach
        // the remark entry; shownWindow searches every window.
        AppDriver.tap(list.findViewById(R.id.iv_more_opt));
        s.driver.run(500);
        android.view.View menu = shownWindow(R.id.tv_setting_remark);
        AppDriver.tap(menu.findViewById(R.id.tv_setting_remark));
        s.driver.run(500);
        // The remark editor is the latest dialog shown, taken after the 500 ms run that lets it
        // open.
        Dialog remark = ShadowDialog.getLatestDialog();
        AppDriver.type(remark.findViewById(R.id.et_remark), "月结老客户");
        AppDriver.tap(remark.findViewById(R.id.tv_ok));
        // Saving the remark goes through the server, so the test waits until the buyer's settings
        // hold it under the shop's id.
        s.until(() -> "月结老客户".equals(remarks(buyer).get(PurchaserSupport.shop("小商品饰品店").get("id"))));

        assertEquals("月结老客户", remarks(buyer).get(PurchaserSupport.shop("小商品饰品店").get("id")));
    }

    /** The window on screen (a pop-up menu) that holds the view with the id. */
    @SuppressWarnings("unchecked")
    private static android.view.View shownWindow(int id) {
        try {
            // WindowManagerGlobal and its getWindowViews are reached by reflection, so any lookup
            // failure only shows up at run time and is rethrown below.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.util.List<android.view.View> roots = (java.util.List<android.view.View>) global.getClass().getMethod("getWindowViews").invoke(global);
            // Searches from the last window to the first so the newest window wins when several
            // hold the id.
            for (int i = roots.size() - 1; i >= 0; i--) {
                if (roots.get(i).findViewById(id) != null) {
                    return roots.get(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no window shows the view");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> remarks(User buyer) {
        // getOrDefault hands back a new empty map, not stored, when the buyer has no remarks, so a
        // lookup then gives null instead of throwing.
        return (Map<String, Object>) buyer.appSettings.getOrDefault("shopRemarks", new java.util.HashMap<>());
    }

    @Test
    public void aBuyerWhoFollowsNoShopIsShownSuppliersToFollow() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        // With no followed shops the feed shows suppliers to follow, which is the case under test.
        PurchaserSupport.state().listOf(PurchaserSupport.state().followedShops, buyer).clear();

        Activity feed = s.open("sylarel://storeFocus");
        feed = s.until(() -> PurchaserSupport.shows(s.driver.top(), "义乌百货商行"));

        assertEquals(StoreFocusActivity.class, feed.getClass());
        assertTrue(PurchaserSupport.texts(feed).toString(), PurchaserSupport.shows(feed, "义乌百货商行"));

        // 关注 on the suggested supplier follows it and the button turns to 已关注
        Activity shown = feed;
        AppDriver.tap(followButton(shown, "义乌百货商行"));
        // The button text changes only after the server answers the follow, hence the wait before
        // the toast and button are checked.
        s.until(() -> "已关注".contentEquals(followButton(shown, "义乌百货商行").getText()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", followButton(shown, "义乌百货商行").getText().toString());
        // The followed-shop list stores ids as strings, so the seeded id is turned into one before
        // contains.
        assertTrue(PurchaserSupport.state().listOf(PurchaserSupport.state().followedShops, buyer)
                .contains(String.valueOf(PurchaserSupport.shop("义乌百货商行").get("id"))));
    }

    @Test
    public void theFeedOfAFollowedShopShowsItsNewsWithItsBadge() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        PurchaserSupport.state().listOf(PurchaserSupport.state().followedShops, buyer).clear();
        follow("小商品饰品店");
        // The null filters with the shop's id give that shop's products; only the first gets sales
        // 5, so the 热销 tab should list exactly one product.
        Map<String, Object> sold = Catalog.find(PurchaserSupport.state(), null, null,
                String.valueOf(PurchaserSupport.shop("小商品饰品店").get("id"))).get(0);
        sold.put("sales", 5);

        s.open("sylarel://storeFocus");
        // A BitmapDrawable in the badge means its picture has loaded, which happens after the text
        // appears.
        Activity feed = s.until(() -> PurchaserSupport.shows(s.driver.top(), "上新了3款商品")
                && badge(s.driver.top()).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        assertEquals(StoreFocusActivity.class, feed.getClass());
        assertTrue(AppDriver.usable(badge(feed)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // the news reads in full after its type's name and the separator
        assertTrue(drawnNews(shownPage(feed)).toString(), drawnNews(shownPage(feed)).contains("上新▮上新了3款商品"));

        // the 热销 tab lists the shop's sold products only
        JobSupport.tab(feed, "热销");
        s.until(() -> drawnNews(shownPage(feed)).toString().contains("1款商品热销中"));
        assertEquals(java.util.Arrays.asList("热销▮1款商品热销中"), drawnNews(shownPage(feed)));
        // The product map is shared server state, so its sales go back to 0 for later tests.
        sold.put("sales", 0);
    }

    /** The feed's chosen page. */
    private static android.view.View shownPage(Activity feed) {
        android.support.v4.view.ViewPager pager = JobSupport.find(feed.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays pages side by side, so the chosen page starts at currentItem × width;
            // on a 1080 px pager, item 1 has its left edge at 1080.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // If no child lines up, the whole pager is returned, so the search then covers every page.
        return pager;
    }

    /** The news rows' texts as drawn: a character under a picture (the separator) reads ▮. */
    private static java.util.List<String> drawnNews(android.view.View page) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // Every news row holds 款商品, so this finds the rows of all news types on the page.
        page.findViewsWithText(found, "款商品", android.view.View.FIND_VIEWS_WITH_TEXT);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (android.view.View row : found) {
            // The cast assumes the row's text carries spans, as the separator picture makes it a
            // Spanned.
            android.text.Spanned text = (android.text.Spanned) ((android.widget.TextView) row).getText();
            // The text is copied so the marks change only the result, not the view.
            StringBuilder drawn = new StringBuilder(text);
            for (android.text.style.ImageSpan picture : text.getSpans(0, text.length(), android.text.style.ImageSpan.class)) {
                // Each character under an image span becomes ▮; "上新", a span character, then
                // "上新了3款商品" reads "上新▮上新了3款商品".
                for (int i = text.getSpanStart(picture); i < text.getSpanEnd(picture); i++) {
                    drawn.setCharAt(i, '▮');
                }
            }
            out.add(drawn.toString());
        }
        return out;
    }

    /** The badge shown beside the shop of the news row "上新了…". */
    private static android.widget.ImageView badge(Activity activity) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "上新了", android.view.View.FIND_VIEWS_WITH_TEXT);
        // The badge sits in the same parent as the first "上新了" text found; with no such row,
        // get(0) throws.
        return ((android.view.View) found.get(0).getParent()).findViewById(R.id.iv_state);
    }

    /** The shown 关注 button of the suggested shop's row. */
    private static android.widget.Button followButton(Activity activity, String shopName) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, shopName, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View name : found) {
            // The button is looked up two levels above the name, in the shop's row.
            android.view.View button = ((android.view.View) name.getParent().getParent()).findViewById(R.id.btn_focus);
            // The name must be the tv_shop_name view and the button shown, since the same name can
            // appear in other views or in rows that are not on screen.
            if (name.getId() == R.id.tv_shop_name && button != null && button.isShown()) {
                return (android.widget.Button) button;
            }
        }
        throw new AssertionError("no 关注 shown for " + shopName);
    }

    @Test
    public void footprintListsTheProductTheBuyerLookedAt() {
        PurchaserSupport s = new PurchaserSupport();
        s.signInBuyer();
        // Opening the product's detail is what makes the server record it in the buyer's
        // footprint.
        s.open("sylarel://productDetail?id=" + PurchaserSupport.product("儿童积木 100 粒").get("id"));

        fromMeTab(s, R.id.purchaser_my_footprint);
        Activity footprint = s.until(() -> s.driver.top() instanceof FootprintActivity
                && PurchaserSupport.shows(s.driver.top(), "儿童积木 100 粒"));

        assertEquals(FootprintActivity.class, footprint.getClass());
        assertTrue(PurchaserSupport.texts(footprint).toString(), PurchaserSupport.shows(footprint, "儿童积木 100 粒"));
        // on sale: not marked 已下架
        assertFalse(footprint.findViewById(R.id.iv_sold_out).isShown());
    }

    @Test
    public void clearingTheFootprintEmptiesItOnTheServer() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        s.open("sylarel://productDetail?id=" + PurchaserSupport.product("中性笔 0.5mm 黑色").get("id"));
        // Checks the footprint is not empty before clearing, so the zero count later comes from
        // the clear.
        assertTrue(!PurchaserSupport.state().listOf(PurchaserSupport.state().footprints, buyer).isEmpty());

        fromMeTab(s, R.id.purchaser_my_footprint);
        Activity footprint = s.until(() -> PurchaserSupport.shows(s.driver.top(), "中性笔 0.5mm 黑色"));
        AppDriver.tap(footprint.findViewById(R.id.tv_clear_all));
        s.driver.run(500);
        // The dialog's negative button is the one tapped to confirm the clear.
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // Waits for both the server count and the product tab, since the tab reloads after the
        // server clears.
        s.until(() -> productsSeen(buyer) == 0 && !productTab(footprint).contains("中性笔 0.5mm 黑色"));

        assertEquals(0, productsSeen(buyer));
        assertTrue(productTab(footprint).toString(), !productTab(footprint).contains("中性笔 0.5mm 黑色"));
    }

    private static long productsSeen(User buyer) {
        // Only entries of type "prod" are counted, so footprints of other types do not affect the
        // result.
        return PurchaserSupport.state().listOf(PurchaserSupport.state().footprints, buyer).stream()
                .filter(r -> "prod".equals(r.get("type"))).count();
    }

    /** The texts of the footprint's product tab. */
    private static java.util.List<String> productTab(Activity footprint) {
        // The product tab is a fragment of the footprint activity, so its texts are read from that
        // fragment's view only.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) footprint).getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductFootprintFragment) {
                return AppDriver.texts(f.getView());
            }
        }
        throw new IllegalStateException("no product tab");
    }
}
