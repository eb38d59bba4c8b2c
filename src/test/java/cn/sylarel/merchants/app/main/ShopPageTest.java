/*
 * Checks the shop page against the backend that JobSupport starts once for the class, so every
 * test shares its state. Each test signs in a buyer and opens a shop through its route, with the
 * shop id found by name in the server's shop maps. Each test then waits until the page shows the
 * name. Tests that change a seeded product put the old value back in a finally block. The helpers
 * recommended and listed pick the three seeded product names out of a list view in screen order,
 * and the tests poll them with until while the page fills in.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/** A supplier's shop, opened by its route. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Runs before any test in the class; every test here reads and changes this one server's
        // state.
        JobSupport.startServer();
    }

    /**
     * Scans the shops linearly by name; the id comes back as a string whatever type the map stores
     * it as.
     */
    static String shopId(String name) {
        for (Map<String, Object> shop : JobSupport.state().shops.values()) {
            if (name.equals(shop.get("name"))) {
                return String.valueOf(shop.get("id"));
            }
        }
        // Failing here with the name as the message stops a missing seed shop from opening a route
        // with an id of null.
        throw new AssertionError(name);
    }

    static Activity openShop(JobSupport app, String name) {
        Activity page = app.open("sylarel://shopDetail?id=" + shopId(name));
        // Returns only once the name is shown, so callers can look up the page's views straight
        // away.
        app.until(() -> app.shows(name));
        return page;
    }

    @Test
    public void theShopShowsItsProductsItsDynamicsAndItsCard() {
        JobSupport app = new JobSupport();
        app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        // the cup at 面议, as the product form stores a price to be talked over: its cards read the word, no money sign
        Map<String, Object> cup = JobSupport.state().products.values().stream()
                .filter(p -> "不锈钢保温杯 500ml".equals(p.get("name"))).findFirst().get();
        // put returns the seeded price; it is kept so that the finally block can restore it for
        // later tests.
        Object price = cup.put("price", "面议");
        try {
            Activity page = openShop(app, "义乌百货商行");
            // 推荐 lists the shop's main products only: the seed marks 保温杯 and 收纳箱 main, not 积木
            app.until(() -> recommended(page).contains("加厚收纳箱 大号"));
            assertTrue(recommended(page).toString(), recommended(page).contains("不锈钢保温杯 500ml"));
            assertFalse(recommended(page).toString(), recommended(page).contains("儿童积木 100 粒"));
            // The clips are the product the search test finds in 小商品饰品店, so they must not show on
            // this shop.
            assertFalse(JobSupport.texts(page).contains("合金发夹 10 只装"));
            // Finds the view showing 面议 and reads the unit view beside it under the same parent;
            // an empty unit means no money sign goes with the word.
            View word = JobSupport.withText(page.getWindow().getDecorView(), "面议");
            assertEquals("", ((TextView) ((View) word.getParent()).findViewById(R.id.tv_shop_detail_main_product_price_unit))
                    .getText().toString());

            // The dynamics tab lists a new-product entry for the cup, and the cup's price must not
            // appear there as ¥面议.
            app.tap(page.findViewById(R.id.tv_shop_dynamics));
            app.until(() -> app.shows("上新：不锈钢保温杯 500ml"));
            assertTrue(app.shows("上新：不锈钢保温杯 500ml"));
            assertFalse(app.shows("¥面议"));

            // The info tab shows the supplier's phone.
            app.tap(page.findViewById(R.id.tv_shop_info));
            app.until(() -> app.shows(Seed.SUPPLIER_MOBILE));
            assertTrue(JobSupport.texts(page).contains(Seed.SUPPLIER_MOBILE));
        } finally {
            // Restores the seeded price even when an assertion above failed.
            cup.put("price", price);
        }
    }

    /** 义乌百货商行's seeded products. */
    private static final String[] SHOP_PRODUCTS = {"不锈钢保温杯 500ml", "加厚收纳箱 大号", "儿童积木 100 粒"};

    /** The names of the shop's seeded products that the 推荐 tab lists (the list under its header). */
    private static List<String> recommended(Activity page) {
        // Climbs from the 推荐 header to the first RecyclerView above it; with none found it returns
        // an empty list, so until keeps polling instead of throwing.
        View list = page.findViewById(R.id.tv_shop_detail_home_main_product);
        while (list != null && !(list instanceof android.support.v7.widget.RecyclerView)) {
            list = list.getParent() instanceof View ? (View) list.getParent() : null;
        }
        return list == null ? java.util.Collections.<String>emptyList() : AppDriver.textsAmong(list, SHOP_PRODUCTS);
    }

    /** The names of the shop's products in the order the product tab lists them. */
    private static List<String> listed(View tab) {
        // Searches the grandparent of a sort tab, so the product list must sit under the same
        // grandparent as the tab row.
        return AppDriver.textsAmong((View) tab.getParent().getParent(), SHOP_PRODUCTS);
    }

    @Test
    public void theProductTabSortsBySalesByFallingPriceAndNewestFirst() {
        // by sales 收纳箱 (40), 积木 (12), 保温杯 (0): neither price order; by age 保温杯, 积木 (a minute older), 收纳箱 (two)
        synchronized (JobSupport.state()) {
            // Holds the lock on the state while all three products change, so any code that locks
            // the same state sees them all updated together.
            for (Map<String, Object> p : JobSupport.state().products.values()) {
                // Every other product gets 0 sales, so only the box and the blocks stand out.
                p.put("sales", "加厚收纳箱 大号".equals(p.get("name")) ? 40 : "儿童积木 100 粒".equals(p.get("name")) ? 12 : 0);
                int older = "加厚收纳箱 大号".equals(p.get("name")) ? 2 : "儿童积木 100 粒".equals(p.get("name")) ? 1 : 0;
                // A missing createTime counts as 0; the box goes back 2 × 60000 ms and the blocks
                // 60000 ms, so the cup is newest.
                p.put("createTime", cn.sylarel.merchants.server.Json.num(p, "createTime", 0) - older * 60000L);
            }
        }
        JobSupport app = new JobSupport();
        app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        Activity page = openShop(app, "义乌百货商行");
        View word = JobSupport.withText(page.getWindow().getDecorView(), "产品");
        // Climbs from the 产品 label to the tab view that holds it, because the tap is made on the
        // tab view.
        while (!word.getClass().getName().contains("TabView")) {
            word = (View) word.getParent();
        }
        app.tap(word);
        View hot = page.findViewById(R.id.ll_shop_detail_product_hot);
        // Sorting is checked only after all three products are listed.
        app.until(() -> listed(hot).size() == 3);

        app.tap(hot);
        app.until(() -> listed(hot).indexOf("加厚收纳箱 大号") == 0);
        // Sales order: 40, 12, 0.
        assertEquals(java.util.Arrays.asList("加厚收纳箱 大号", "儿童积木 100 粒", "不锈钢保温杯 500ml"), listed(hot));
        // the price tab: rising first, falling on the second tap (its arrow points down)
        app.tap(page.findViewById(R.id.ll_shop_detail_product_price));
        // The first tap sorts by rising price and puts the cup first; the second tap sorts by
        // falling price and puts the blocks first.
        app.until(() -> listed(hot).indexOf("不锈钢保温杯 500ml") == 0);
        app.tap(page.findViewById(R.id.ll_shop_detail_product_price));
        app.until(() -> listed(hot).indexOf("儿童积木 100 粒") == 0);
        assertEquals(java.util.Arrays.asList("儿童积木 100 粒", "加厚收纳箱 大号", "不锈钢保温杯 500ml"), listed(hot));
        // 新品: newest first
        app.tap(page.findViewById(R.id.ll_shop_detail_product_new));
        // Newest first, from the createTime offsets set above.
        app.until(() -> listed(hot).indexOf("不锈钢保温杯 500ml") == 0);
        assertEquals(java.util.Arrays.asList("不锈钢保温杯 500ml", "儿童积木 100 粒", "加厚收纳箱 大号"), listed(hot));
    }

    @Test
    public void aProductWithoutMinimumShowsNoMinimumAfterTheListIsSorted() {
        Map<String, Object> blocks = JobSupport.state().product(ProductPageTest.productId("儿童积木 100 粒"));
        // 0 stands for no minimum; the finally block sets it back to 2.
        blocks.put("minQuantity", 0);
        try {
            JobSupport app = new JobSupport();
            app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
            Activity page = openShop(app, "义乌百货商行");
            View word = JobSupport.withText(page.getWindow().getDecorView(), "产品");
            while (!word.getClass().getName().contains("TabView")) {
                word = (View) word.getParent();
            }
            app.tap(word);
            View price = page.findViewById(R.id.ll_shop_detail_product_price);
            app.until(() -> listed(price).size() == 3);
            app.tap(price);
            // Sorting twice makes the list bind its rows again, and the blocks must still show no
            // minimum after that.
            app.until(() -> listed(price).indexOf("不锈钢保温杯 500ml") == 0);
            app.tap(price);
            app.until(() -> listed(price).indexOf("儿童积木 100 粒") == 0);
            // only the cup's and the box's minimums
            assertEquals(2, AppDriver.textsAmong((View) price.getParent().getParent(), "10个起批", "5个起批").size());
        } finally {
            blocks.put("minQuantity", 2);
        }
    }

    @Test
    public void followingTheShopMakesTheBuyerAFanAndUnfollowingIsConfirmed() {
        JobSupport app = new JobSupport();
        User buyer = app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        Activity page = openShop(app, "小商品饰品店");
        TextView follow = page.findViewById(R.id.tv_shop_detail_top_goto_focus);
        // Read once and checked after each tap without being fetched again.
        List<String> followed = JobSupport.state().listOf(JobSupport.state().followedShops, buyer);
        assertEquals("+关注", follow.getText().toString());

        app.tap(follow);
        app.until(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(followed.contains(shopId("小商品饰品店")));

        // Unfollowing asks first; here the negative button is the one that confirms.
        app.tap(follow);
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppDriver.tap(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE));
        app.until(() -> "+关注".contentEquals(follow.getText()));
        assertFalse(followed.contains(shopId("小商品饰品店")));
    }

    @Test
    public void searchingInTheShopFindsOnlyItsMatchingProducts() {
        JobSupport app = new JobSupport();
        User buyer = app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        Activity page = openShop(app, "小商品饰品店");
        // Tapping the search entrance returns the search activity it opens.
        Activity search = app.tap(page.findViewById(R.id.et_shop_detail_top_search_entrance));
        AppDriver.type(((EditText) search.findViewById(R.id.et_shop_search)), "耳钉");
        Activity results = app.tap(search.findViewById(R.id.tv_shop_search));
        app.until(() -> app.shows("纯银耳钉 简约款"));

        assertTrue(app.shows("纯银耳钉 简约款"));
        assertFalse(app.shows("合金发夹 10 只装"));
        // The newest term comes first in the buyer's search history.
        assertEquals("耳钉", JobSupport.state().listOf(JobSupport.state().searchHistory, buyer).get(0));
        // The search page finishes itself once the results open.
        assertTrue(search.isFinishing());
        assertEquals("cn.sylarel.merchants.app.main.activity.ShopSearchResultActivity", results.getClass().getName());
    }

    @Test
    public void aBeltFactorysShopOpensItsFactoryPage() {
        JobSupport app = new JobSupport();
        app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        Activity page = openShop(app, "小商品饰品店");

        // The belt label opens the factory page.
        Activity factory = app.tap(page.findViewById(R.id.tv_shop_belt));
        assertEquals(cn.sylarel.merchants.app.purchaser.activity.belt.BeltFactoryDetailActivity.class, factory.getClass());
    }
}
