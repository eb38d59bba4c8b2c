/*
 * Robolectric tests for the buyer home shell and its tabs, the first-time choice pop-up, the home
 * feed, the category tab and search, run against the server PurchaserSupport starts once for the
 * class. Each test opens a route through a fresh PurchaserSupport, lets the driver run for a fixed
 * time or waits until a condition holds, and checks the screen against products, orders and user
 * settings held by the server. Helpers find the visible fragment, the order of listed products
 * under a sort bar, and every view of open pop-up windows.
 */
package cn.sylarel.merchants.app.purchaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import cn.sylarel.merchants.server.User;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.purchaser.activity.MainActivity;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchResultActivity;
import cn.sylarel.merchants.app.purchaser.fragment.CategoryFragment;
import cn.sylarel.merchants.app.purchaser.fragment.PurchaserSearchResultFactoryProductFragment;

/** The buyer home shell, the first-time channel choice, the home page, categories and search. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndSearchJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PurchaserSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        PurchaserSupport.server.stop();
    }

    private static Fragment shown(Activity activity) {
        // Returns the first visible fragment, or null, which makes the instanceof check fail.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void purchaserRouteOpensTheShellAndItsTabsSwitchPages() {
        PurchaserSupport s = new PurchaserSupport();
        Activity home = s.open("sylarel://purchaser");
        assertEquals(MainActivity.class, home.getClass());
        // The first tab is selected as soon as the shell opens.
        assertTrue(home.findViewById(R.id.ib_purchaser_1).isSelected());

        AppDriver.tap(home.findViewById(R.id.ib_purchaser_2));
        // The 1500 ms run lets the fragment switch finish before the visible fragment is checked.
        s.driver.run(1500);
        assertTrue(shown(home) instanceof CategoryFragment);
        assertTrue(home.findViewById(R.id.ib_purchaser_2).isSelected());
        assertFalse(home.findViewById(R.id.ib_purchaser_1).isSelected());
    }

    @Test
    public void homePageListsTheProductsTheServerRecommends() {
        PurchaserSupport s = new PurchaserSupport();
        // a market with two orders: the buyers' barrage goes round a list shorter than its four pictures
        User buyer = PurchaserSupport.state().userByMobile(cn.sylarel.merchants.server.Seed.BUYER_MOBILE);
        cn.sylarel.merchants.server.OrderHandler orders = PurchaserSupport.server.handler(cn.sylarel.merchants.server.OrderHandler.class);
        // Two orders of quantities 2 and 100 give the barrage two entries, fewer than its four
        // pictures.
        orders.seedOrder(buyer, (String) PurchaserSupport.product("儿童积木 100 粒").get("id"), 2);
        orders.seedOrder(buyer, (String) PurchaserSupport.product("中性笔 0.5mm 黑色").get("id"), 100);
        Activity home = s.open("sylarel://purchaser");
        // A fixed 3000 ms run lets the feed load before its texts are read.
        s.driver.run(3000);
        assertTrue(PurchaserSupport.texts(home).toString(), PurchaserSupport.shows(home, "加厚收纳箱 大号"));
        // the feed's products are on the page, in its pager
        android.view.View pager = home.findViewById(R.id.home_page_loading_product_viewpager);
        assertTrue(PurchaserSupport.texts(home).toString(), AppDriver.texts(AppDriver.usable(pager)).size() > 0);
        // a card tells its product's 发货 promise, saved as 48 hours
        assertTrue(AppDriver.texts(pager).toString(), AppDriver.texts(pager).contains("48小时内发货"));
    }

    @Test
    public void categoryTabShowsTheBackendCategories() {
        PurchaserSupport s = new PurchaserSupport();
        Activity home = s.open("sylarel://purchaser");
        AppDriver.tap(home.findViewById(R.id.ib_purchaser_2));
        s.driver.run(2000);
        assertTrue(PurchaserSupport.texts(home).toString(), PurchaserSupport.shows(home, "日用百货"));
    }

    /** The names of 小商品饰品店's products listed under the sort bar of the given word, in their order. */
    private static List<String> listed(View word) {
        // Climbs two parents from the sort word to the page holding the list; textsAmong keeps
        // only these three names, in on-screen order.
        return AppDriver.textsAmong((View) word.getParent().getParent(), "合金发夹 10 只装", "纯银耳钉 简约款", "中性笔 0.5mm 黑色");
    }

    @Test
    public void searchRouteFindsTheProductsNamedByTheKeywordAndItsPriceWordSortsThemRisingAndItsNewTabListsTheNewestFirst() {
        PurchaserSupport s = new PurchaserSupport();
        // 中性笔 (0.80) the oldest, then 合金发夹: newest first is neither the rising price order nor the stored one
        PurchaserSupport.product("中性笔 0.5mm 黑色").put("createTime", 0L);
        PurchaserSupport.product("合金发夹 10 只装").put("createTime", 1L);
        Activity search = s.open("sylarel://search");
        EditText keyword = search.findViewById(R.id.et_purchaser_search);
        AppDriver.type(keyword, "小商品饰品店");
        AppDriver.tap(search.findViewById(R.id.tv_purchaser_to_search));
        Activity result = s.until(() -> s.driver.top() instanceof PurchaserSearchResultActivity);
        View price = result.findViewById(R.id.ll_search_result_product_price);
        // Waiting for all three names keeps the later order checks from running on a half-loaded
        // list.
        s.until(() -> listed(price).size() == 3);

        assertEquals(PurchaserSearchResultActivity.class, result.getClass());
        // The keyword is a shop's name, so a product of another shop must not be listed.
        assertFalse(PurchaserSupport.shows(result, "加厚收纳箱 大号"));
        AppDriver.tap(price);
        // A tap on the price word sorts rising, so the cheapest, 中性笔 at 0.80, comes first.
        s.until(() -> listed(price).indexOf("中性笔 0.5mm 黑色") == 0);
        assertEquals(java.util.Arrays.asList("中性笔 0.5mm 黑色", "合金发夹 10 只装", "纯银耳钉 简约款"), listed(price));

        TabLayout tabs = result.findViewById(R.id.purchaser_search_result_tab_layout);
        // The tap goes to the tab view holding the custom view, which is what selects tab 1.
        AppDriver.tap((View) tabs.getTabAt(1).getCustomView().getParent());
        // The new tab's fragment has its own sort bar, so it is looked up in that fragment's view
        // and not in the activity, which holds both.
        View newPrice = ((FragmentActivity) result).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PurchaserSearchResultFactoryProductFragment).findFirst().get()
                .getView().findViewById(R.id.ll_search_result_product_price);
        s.until(() -> listed(newPrice).size() == 3);
        assertEquals(java.util.Arrays.asList("纯银耳钉 简约款", "合金发夹 10 只装", "中性笔 0.5mm 黑色"), listed(newPrice));
    }

    /** Every view of the pop-up windows shown. */
    private static List<View> popupViews() {
        List<View> views = new ArrayList<>();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Only roots whose class name contains PopupDecorView count, so activity and dialog
            // windows are left out.
            if (root.getClass().getName().contains("PopupDecorView")) {
                collect(root, views);
            }
        }
        return views;
    }

    private static void collect(View view, List<View> out) {
        // Adds the view before its children, so the list is in tree order, parents first.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void newBuyerTellsWhatTheyBuyAndWhereTheySell() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        s.open("sylarel://purchaser");
        // the pop-up comes with the answer of the home's first call, later on a loaded machine
        s.until(() -> popupViews().stream().anyMatch(v -> v instanceof CheckBox));
        List<View> views = popupViews();
        List<CheckBox> boxes = new ArrayList<>();
        Button confirm = null;
        for (View v : views) {
            if (v instanceof CheckBox) {
                boxes.add((CheckBox) v);
            } else if (v instanceof Button) {
                // When several buttons exist the last one found becomes confirm.
                confirm = (Button) v;
            }
        }
        // The first box is the first category and the last is the last sales channel.
        CheckBox firstCategory = boxes.get(0);
        CheckBox lastChannel = boxes.get(boxes.size() - 1);
        assertEquals("日用百货", firstCategory.getText().toString());
        AppDriver.tap(firstCategory);
        AppDriver.tap(lastChannel);
        AppDriver.tap(confirm);
        s.driver.run(1000);

        // The answers are checked in the buyer's settings on the server: the chosen channel's text
        // and "1" for the bought products.
        assertEquals(lastChannel.getText().toString(), buyer.appSettings.get("sellChannel"));
        assertEquals("1", buyer.appSettings.get("buyProducts"));
    }
}
