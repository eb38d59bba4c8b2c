/*
 * Checks the product page reached by its route: what it shows, favouring, adding to the purchase
 * list, buying now, price steps, negotiable prices, sharing to a shop's fans and switching from
 * supplier to purchaser. Its static helpers are also used by other test classes. They look up
 * seeded products by name, turn a route into its target activity's class name, open a product and
 * wait for its answer, and follow the quantity page. Tests change the shared server state
 * directly. Most undo their product or cart changes in finally blocks.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzh.nonview.router.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.main.activity.BusinessLicenseActivity;
import cn.sylarel.merchants.app.main.activity.ProductDetailSpecificationsActivity;
import cn.sylarel.merchants.app.main.activity.SelectContactListActivity;
import cn.sylarel.merchants.server.MainHandler;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.StoreHandler;
import cn.sylarel.merchants.server.User;

/** The product page, opened by its route, and switching roles from it. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {

    @BeforeClass
    public static void startServer() throws IOException {
        JobSupport.startServer();
    }

    /**
     * Scans the seeded products for an exact name match and returns the id as a string, whatever
     * its stored type. An unknown name fails the test with an AssertionError that carries the
     * name.
     */
    static String productId(String name) {
        for (Map<String, Object> p : JobSupport.state().products.values()) {
            if (name.equals(p.get("name"))) {
                return String.valueOf(p.get("id"));
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Gives the class name of the activity the router maps the route to. The tests compare this
     * with the class of the page that actually opened.
     */
    static String target(String route) {
        return Router.findRoute(Uri.parse(route)).getTarget().getName();
    }

    /** Opens the product's page as the signed-in user and waits for its answer. */
    static Activity openProduct(JobSupport app, String name) {
        Activity page = app.open("sylarel://productDetail?id=" + productId(name));
        // The product's name appears only once the detail answer has arrived, so callers get a
        // page that is already filled.
        app.until(() -> app.shows(name));
        return page;
    }

    /** Taps a button of the product page and follows the quantity page it opens. */
    static Activity quantityPage(JobSupport app, Activity page, int button) {
        Activity specs = app.tap(page.findViewById(button));
        // Fails at once if the button opened anything other than the quantity page.
        assertEquals(ProductDetailSpecificationsActivity.class, specs.getClass());
        // The quantity field is built after the page loads its specifications. Callers type into
        // it, so the test waits until it exists.
        app.until(() -> JobSupport.find(specs.getWindow().getDecorView(), EditText.class) != null);
        return specs;
    }

    /** The view, or the nearest of its parents, that takes taps (a list row). */
    static View clickable(View view) {
        // Climbs through parents until a view takes taps. It stops at the root, whose parent is
        // not a View, and returns that root if no view on the way is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theProductPageShowsTheProductItsShopAndMoreOfTheShop() {
        JobSupport app = new JobSupport();
        User buyer = app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        // the years in business and the mode its owner entered for the shop
        Map<String, Object> shop = JobSupport.state().shop(ShopPageTest.shopId("义乌百货商行"));
        // The shop's years in business and its mode must show together as a single line on the
        // product page, in the form "5年 自有工厂". These edits, and the subject, are not undone after
        // the test.
        shop.put("mgrPeriod", "5");
        shop.put("mgrType", "0");
        // Setting a subject gives the shop a registered subject, which makes the licence icon
        // appear on the page.
        shop.put("subject", cn.sylarel.merchants.server.Json.obj("companyName", "义乌百货商行有限公司", "creditNo", "91330782MA2E000002"));
        Activity page = openProduct(app, "不锈钢保温杯 500ml");
        // Another product of the same shop must show, which proves the more-of-this-shop section
        // has loaded.
        app.until(() -> app.shows("加厚收纳箱 大号"));

        List<String> texts = JobSupport.texts(page);
        assertTrue(texts.toString(), texts.contains("12.50"));
        assertTrue(texts.contains("义乌百货商行"));
        assertTrue(texts.contains("5年 自有工厂"));
        // a shop with a registered subject shows its licence icon, which opens the licence
        assertEquals(BusinessLicenseActivity.class,
                app.tap(page.findViewById(R.id.img_shop_business_license)).getClass());
        assertTrue(texts.contains("加厚收纳箱 大号"));
        List<Map<String, Object>> seen = JobSupport.state().listOf(JobSupport.state().footprints, buyer);
        // Opening the product must append a footprint, so the buyer's newest footprint points at
        // this product.
        assertEquals(productId("不锈钢保温杯 500ml"), seen.get(seen.size() - 1).get("targetId"));
    }

    @Test
    public void favouringKeepsTheProductInTheBuyersFavouritesAndTappingAgainDropsIt() {
        JobSupport app = new JobSupport();
        User buyer = app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        Activity page = openProduct(app, "加厚收纳箱 大号");
        View favourite = page.findViewById(R.id.tv_product_detail_bottom_focus);
        // This list is read live from the server state, so it reflects each tap without being
        // fetched again.
        List<String> favourites = JobSupport.state().listOf(JobSupport.state().favoriteProducts, buyer);

        app.tap(favourite);
        app.until(favourite::isSelected);
        assertTrue(favourites.contains(productId("加厚收纳箱 大号")));
        assertEquals("收藏成功", JobSupport.toast());

        // A second tap on the selected button removes the product from the favourites and clears
        // the selection.
        app.tap(favourite);
        app.until(() -> !favourite.isSelected());
        assertFalse(favourites.contains(productId("加厚收纳箱 大号")));
    }

    @Test
    public void theChosenQuantityGoesIntoThePurchaseListAndBuyNowOpensTheOrder() {
        JobSupport app = new JobSupport();
        User buyer = app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        Activity page = openProduct(app, "儿童积木 100 粒");
        Activity specs = quantityPage(app, page, R.id.tv_product_detail_bottom_add);
        AppDriver.type(JobSupport.find(specs.getWindow().getDecorView(), EditText.class), "6");
        // the footer counts in the product's unit
        assertTrue(((TextView) specs.findViewById(R.id.product_detail_specifications_total)).getText().toString().startsWith("共6盒"));
        app.tap(specs.findViewById(R.id.product_detail_specifications_bottom_tv));
        List<Map<String, Object>> cart = JobSupport.state().listOf(JobSupport.state().carts, buyer);
        app.until(() -> !cart.isEmpty());

        assertEquals(productId("儿童积木 100 粒"), cart.get(0).get("prodId"));
        // The server stores the quantity as a long, so the expected value is 6L and not an int.
        assertEquals(6L, cart.get(0).get("quantity"));
        assertEquals("成功加入进货单", JobSupport.toast());

        Activity buy = quantityPage(app, page, R.id.tv_product_detail_bottom_buy_now);
        AppDriver.type(JobSupport.find(buy.getWindow().getDecorView(), EditText.class), "4");
        Activity order = app.tap(buy.findViewById(R.id.product_detail_specifications_bottom_tv));
        assertEquals(target("sylarel://order"), order.getClass().getName());
        // The order page receives the chosen SKU in the skuInfo extra, which ends with the
        // quantity, here 4.
        assertTrue(order.getIntent().getStringExtra("skuInfo").endsWith(":4;"));
    }

    @Test
    public void belowTheShopsMinimumOrderAmountTheToastNamesItToTheFen() {
        Map<String, Object> shop = JobSupport.state().shop(String.valueOf(JobSupport.state().product(productId("儿童积木 100 粒")).get("shopId")));
        // the shop's trade setting: orders from ¥1000.50
        shop.put("minOrderMoney", 100050L);
        try {
            JobSupport app = new JobSupport();
            app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
            Activity page = openProduct(app, "儿童积木 100 粒");
            Activity buy = quantityPage(app, page, R.id.tv_product_detail_bottom_buy_now);
            AppDriver.type(JobSupport.find(buy.getWindow().getDecorView(), EditText.class), "6");
            assertEquals(buy, app.tap(buy.findViewById(R.id.product_detail_specifications_bottom_tv)));
            assertEquals("该商铺的订单起订额为¥1000.50", JobSupport.toast());
        } finally {
            shop.remove("minOrderMoney");
        }
    }

    @Test
    public void eachPriceStepShowsOnBothPagesAndTheQuantityTakesItsStep() {
        Map<String, Object> p = JobSupport.state().product(productId("合金发夹 10 只装"));
        // three steps, as the product form saves them
        Object grads = p.put("priceGrads", "20,3.20:100,2.90:500,2.50");
        try {
            JobSupport app = new JobSupport();
            User buyer = app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
            Activity page = openProduct(app, "合金发夹 10 只装");
            List<String> steps = java.util.Arrays.asList("3.20", "20", "2.90", "100", "2.50", "500");
            assertTrue(JobSupport.texts(page).toString(), JobSupport.texts(page).containsAll(steps));
            Activity specs = quantityPage(app, page, R.id.tv_product_detail_bottom_add);
            assertTrue(JobSupport.texts(specs).containsAll(steps));
            AppDriver.type(JobSupport.find(specs.getWindow().getDecorView(), EditText.class), "120");
            // 120 reaches the second step
            String total = ((TextView) specs.findViewById(R.id.product_detail_specifications_total)).getText().toString();
            // 120 is at least 100 but below 500, so the 2.90 price applies: 120 × 2.90 = 348.00.
            assertTrue(total, total.startsWith("共120包") && total.endsWith("¥348.00"));

            // and so does the purchase list, once the line is chosen
            List<Map<String, Object>> cart = JobSupport.state().listOf(JobSupport.state().carts, buyer);
            // Emptying the list first makes the wait below end on this test's own entry.
            cart.clear();
            app.tap(specs.findViewById(R.id.product_detail_specifications_bottom_tv));
            app.until(() -> !cart.isEmpty());
            app.tap(page.findViewById(R.id.iv_product_detail_toolbar_shop_cart));
            app.until(() -> app.shows("合金发夹 10 只装"));
            // The purchase list shows the line price and the total only for chosen lines, so the
            // test ticks choose-all first.
            app.tap(app.driver.top().findViewById(R.id.cb_shop_cart_choose_all));
            assertTrue(JobSupport.texts(app.driver.top()).toString(), app.shows("￥2.90/包") && app.shows("￥348.00"));
        } finally {
            p.put("priceGrads", grads);
            JobSupport.state().listOf(JobSupport.state().carts, JobSupport.state().userByMobile(Seed.BUYER_MOBILE)).clear();
        }
    }

    @Test
    public void aNegotiableProductIsNotBoughtAndThePurchaseListKeepsTheOthers() {
        State state = JobSupport.state();
        Map<String, Object> p = state.product(productId("加厚收纳箱 大号"));
        @SuppressWarnings("unchecked")
        Map<String, Object> sku = ((List<Map<String, Object>>) p.get("skus")).get(0);
        // saved at 面议 after the buyer had put it in the purchase list beside another product
        p.put("price", "面议");
        // These price steps go with the negotiable price, matching the form the product form
        // saves.
        p.put("priceGrads", "0,-1");
        sku.put("price", "面议");
        try {
            JobSupport app = new JobSupport();
            User buyer = app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
            List<Map<String, Object>> cart = state.listOf(state.carts, buyer);
            cart.clear();
            // Both products go straight into the server's purchase list, one of them the product
            // now marked negotiable, each with quantity 6 and a SKU id formed from the product id
            // plus "01".
            for (String name : new String[]{"儿童积木 100 粒", "加厚收纳箱 大号"}) {
                cart.add(cn.sylarel.merchants.server.Json.obj("cartId", String.valueOf(state.nextId()), "prodId", productId(name),
                        "skuId", productId(name) + "01", "quantity", 6L, "time", System.currentTimeMillis()));
            }
            Activity page = openProduct(app, "加厚收纳箱 大号");
            assertTrue(JobSupport.texts(page).toString(), JobSupport.texts(page).contains("价格面议，如需购买请联系商家"));
            for (int button : new int[]{R.id.tv_product_detail_bottom_add, R.id.tv_product_detail_bottom_buy_now}) {
                // Both the add and the buy-now buttons must stay on the product page and show the
                // negotiable toast.
                assertEquals(page, app.tap(page.findViewById(button)));
                assertEquals("面议产品不能在线购买哦～如需购买请联系商家", JobSupport.toast());
            }
            // The refused taps add nothing, so the list still holds exactly the two lines added
            // above.
            assertEquals(2, cart.size());

            app.tap(page.findViewById(R.id.iv_product_detail_toolbar_shop_cart));
            app.until(() -> app.shows("儿童积木 100 粒"));
            assertTrue(JobSupport.texts(app.driver.top()).toString(), app.shows("儿童积木 100 粒"));
            // The purchase list keeps the other product and marks the negotiable line with its
            // label instead of dropping it.
            assertTrue(app.shows("价格面议"));
        } finally {
            // The finally block writes back a fixed price and price steps, with no saved copy, and
            // then empties the buyer's purchase list.
            p.put("price", "18.00");
            p.put("priceGrads", "5,18.00");
            sku.put("price", "18.00");
            state.listOf(state.carts, state.userByMobile(Seed.BUYER_MOBILE)).clear();
        }
    }

    @Test
    public void minusOnASpecNotChosenLeavesItsQuantityAtNothing() {
        Map<String, Object> p = JobSupport.state().product(productId("儿童积木 100 粒"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> skus = (List<Map<String, Object>>) p.get("skus");
        // A second specification is added, so the quantity page shows two rows. The finally block
        // removes it again by index.
        skus.add(cn.sylarel.merchants.server.Json.obj("skuId", p.get("id") + "02", "spec", "彩色", "price", "18.00", "stock", 10000));
        try {
            JobSupport app = new JobSupport();
            app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
            Activity specs = quantityPage(app, openProduct(app, "儿童积木 100 粒"), R.id.tv_product_detail_bottom_add);
            RecyclerView rows = MainJobSupport.laidOut(specs.findViewById(R.id.product_detail_specifications_recycler));
            app.tap(rows.getChildAt(0).findViewById(R.id.item_product_detail_specifications_plus));
            // Minus on the second row, whose quantity is still empty, must not go below nothing.
            // The total stays at the one box added through the first row.
            app.tap(rows.getChildAt(1).findViewById(R.id.item_product_detail_specifications_minus));
            String total = ((TextView) specs.findViewById(R.id.product_detail_specifications_total)).getText().toString();
            assertTrue(total, total.startsWith("共1盒"));
        } finally {
            skus.remove(1);
        }
    }

    @Test
    public void aSupplierSendsTheirProductToAFanOfTheShop() {
        State state = JobSupport.state();
        User fan = state.userByMobile(Seed.BUYER_MOBILE);
        String shopId = String.valueOf(state.product(productId("不锈钢保温杯 500ml")).get("shopId"));
        // Making the buyer follow the shop of the product turns them into a fan the supplier can
        // pick as a recipient. This follow is not undone.
        state.listOf(state.followedShops, fan).add(shopId);
        JobSupport app = new JobSupport();
        app.signInSupplier();
        Activity page = openProduct(app, "不锈钢保温杯 500ml");

        app.tap(page.findViewById(R.id.iv_product_detail_toolbar_share));
        // The share sheet opens in its own window. The test waits for the customer entry, then
        // taps that entry's clickable row.
        app.until(() -> JobSupport.withText(JobSupport.lastWindow(), "义采宝客户") != null);
        Activity contacts = app.tap(clickable(JobSupport.withText(JobSupport.lastWindow(), "义采宝客户")));
        assertEquals(SelectContactListActivity.class, contacts.getClass());
        app.until(() -> app.shows(fan.nickname));
        app.tap(clickable(JobSupport.withText(contacts.getWindow().getDecorView(), fan.nickname)));
        app.tap(contacts.findViewById(R.id.tv_finish));
        app.tap(JobSupport.lastWindow().findViewById(R.id.btn_comfirm));
        // The contact list closes once the send is confirmed, which marks the request as done.
        app.until(contacts::isFinishing);

        List<Map<String, Object>> sent = JobSupport.server.handler(MainHandler.class).batchMessages;
        // The newest batch message must be addressed to the fan, and its title must name the
        // product.
        assertEquals(fan.id, sent.get(sent.size() - 1).get("to"));
        assertTrue(String.valueOf(sent.get(sent.size() - 1).get("title")).contains("不锈钢保温杯 500ml"));
    }

    @Test
    public void aGroupChosenAndThenUnchosenIsNotNamedOnTheSendSheet() {
        State state = JobSupport.state();
        User fan = state.userByMobile(Seed.BUYER_MOBILE);
        state.listOf(state.followedShops, fan).add(String.valueOf(state.product(productId("不锈钢保温杯 500ml")).get("shopId")));
        JobSupport app = new JobSupport();
        User supplier = app.signInSupplier();
        // as the supplier home does at its start
        cn.sylarel.lib.base.manager.ShopManager.getInstance().refreshShopId();
        app.until(() -> cn.sylarel.lib.base.manager.ShopManager.getInstance().checkShopExists());
        List<Map<String, Object>> groups = state.listOf(JobSupport.server.handler(StoreHandler.class).customerGroups, supplier);
        // An empty customer group is stored for this supplier on the store handler. The finally
        // block clears the supplier's groups.
        groups.add(cn.sylarel.merchants.server.Json.obj("id", String.valueOf(state.nextId()), "name", "秋季老客户",
                "customerIds", new java.util.ArrayList<String>()));
        try {
            Activity page = openProduct(app, "不锈钢保温杯 500ml");
            app.tap(page.findViewById(R.id.iv_product_detail_toolbar_share));
            app.until(() -> JobSupport.withText(JobSupport.lastWindow(), "义采宝客户") != null);
            Activity contacts = app.tap(clickable(JobSupport.withText(JobSupport.lastWindow(), "义采宝客户")));
            app.until(() -> app.shows(fan.nickname));
            // the group is ticked, then ticked off again
            for (int pick = 0; pick < 2; pick++) {
                Activity chooser = app.tap(contacts.findViewById(R.id.choose_my_group_entrance));
                app.until(() -> app.shows("秋季老客户"));
                app.tap(chooser.findViewById(R.id.cb_select));
                chooser.onBackPressed();
                app.until(() -> app.driver.top() == contacts);
            }
            app.tap(clickable(JobSupport.withText(contacts.getWindow().getDecorView(), fan.nickname)));
            app.tap(contacts.findViewById(R.id.tv_finish));
            // Only the fan is chosen, so the send sheet must not name the group that was unticked.
            assertFalse(AppDriver.texts(JobSupport.lastWindow()).toString(), AppDriver.texts(JobSupport.lastWindow()).contains("秋季老客户"));
        } finally {
            groups.clear();
        }
    }

    @Test
    public void aSupplierSwitchesToPurchaserFromTheProductPageAndComesBackToIt() {
        JobSupport app = new JobSupport();
        User supplier = app.signInSupplier();
        Activity page = openProduct(app, "合金发夹 10 只装");
        View toPurchaser = page.findViewById(R.id.tv_product_detail_bottom_not_in_purchaser);
        assertTrue(toPurchaser.isShown());
        // A supplier gets the switch-to-purchaser button in place of the add button.
        assertFalse(page.findViewById(R.id.tv_product_detail_bottom_add).isShown());

        app.tap(toPurchaser);
        // until returns the activity on top once the condition holds. Here that is a new product
        // page, not the original one.
        Activity again = app.until(() -> app.driver.top() != page && app.shows("合金发夹 10 只装"));

        // the purchaser home opens and takes the buyer back to the product, now with the buyer's buttons
        assertEquals(User.ROLE_BUYER, supplier.roleType);
        assertEquals(AccountType.PURCHASING, AccountManager.getInstance().getCurrentAccountType());
        assertEquals(target("sylarel://productDetail"), again.getClass().getName());
        assertTrue(again.findViewById(R.id.tv_product_detail_bottom_add).isShown());
    }
}
