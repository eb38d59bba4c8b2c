/*
 * Checks the error paths and rules of the product, quantity, shop and shop-info pages by changing
 * the shared server state, driving the app and asserting toasts, routes and stored data. The
 * server starts once for the class through JobSupport, and each test signs in with its own
 * JobSupport driver. Tests that change a seeded product put the old value back in a finally block.
 * Other changes, such as the shop's groups or its unconfirmed info, stay in the server state after
 * the test ends.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.main.activity.ProductDetailSpecificationsActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.StoreHandler;
import cn.sylarel.merchants.server.User;

/** Rules and error paths of the product, quantity, shop and shop-info jobs. */
@RunWith(RobolectricTestRunner.class)
public class ProductAndShopRulesTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // The server is shared by every test in the class, so tests see one another's state
        // changes unless they undo them.
        JobSupport.startServer();
    }

    @Test
    public void aProductTakenOffSaleLeadsToItsShopAndAGuestIsSentToSignInToFavourIt() {
        State state = JobSupport.state();
        Map<String, Object> product = state.product(ProductPageTest.productId("纯银耳钉 简约款"));
        JobSupport app = new JobSupport();
        app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        // Status 0 takes the product off sale. The finally block sets it back to 1 so that the
        // later guest step and other tests see it on sale again.
        product.put("status", 0);
        try {
            Activity page = app.open("sylarel://productDetail?id=" + product.get("id"));
            // The off-sale panel appears only after the detail answer arrives, so the test waits
            // for it before asserting.
            app.until(() -> page.findViewById(R.id.ll_inexistence).isShown());
            assertTrue(page.findViewById(R.id.ll_inexistence).isShown());
            assertEquals("小商品饰品店", ((android.widget.TextView) page.findViewById(R.id.tv_shop_name)).getText().toString());
            Activity shop = app.tap(page.findViewById(R.id.tv_goto_shops));
            assertEquals(ProductPageTest.target("sylarel://shopDetail"), shop.getClass().getName());
        } finally {
            product.put("status", 1);
        }

        // The second half runs as a guest on the same driver. Favouring without a session must
        // lead to the login route instead of a request.
        AccountManager.getInstance().logout();
        Activity page = ProductPageTest.openProduct(app, "纯银耳钉 简约款");
        Activity login = app.tap(page.findViewById(R.id.tv_product_detail_bottom_focus));
        assertEquals(ProductPageTest.target("sylarel://userLogin"), login.getClass().getName());
    }

    @Test
    public void theQuantityPageAsksForAQuantityAndBuyingNeedsTheMinimum() {
        JobSupport app = new JobSupport();
        User buyer = app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        Activity page = ProductPageTest.openProduct(app, "中性笔 0.5mm 黑色");
        Activity specs = ProductPageTest.quantityPage(app, page, R.id.tv_product_detail_bottom_add);
        // Tapping confirm before any quantity is typed must raise the choose-a-specification toast
        // and leave the buyer's purchase list empty.
        app.tap(specs.findViewById(R.id.product_detail_specifications_bottom_tv));
        assertEquals("请先选择产品规格。", JobSupport.toast());
        assertTrue(JobSupport.state().listOf(JobSupport.state().carts, buyer).isEmpty());
        specs.finish();

        Activity buy = ProductPageTest.quantityPage(app, page, R.id.tv_product_detail_bottom_buy_now);
        // 99 is one below the minimum order quantity that the toast names (100). The tap returns
        // the same quantity page, which shows the order was refused.
        AppDriver.type(JobSupport.find(buy.getWindow().getDecorView(), EditText.class), "99");
        Activity still = app.tap(buy.findViewById(R.id.product_detail_specifications_bottom_tv));
        assertEquals("产品最小起订量为100", JobSupport.toast());
        assertEquals(ProductDetailSpecificationsActivity.class, still.getClass());
    }

    @Test
    public void theShopsCategoriesListOnlyGroupsWithGoodsOnSaleAndShowTheirProducts() {
        State state = JobSupport.state();
        String shopId = ShopPageTest.shopId("义乌百货商行");
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(Json.obj("id", "7001", "name", "保温杯系列", "index", 0));
        groups.add(Json.obj("id", "7002", "name", "空的分组", "index", 1));
        // Groups are set straight on the store handler under this shop's id. Group 7002 gets no
        // product, so the category tab must leave it out.
        JobSupport.server.handler(StoreHandler.class).groups.put(shopId, groups);
        state.product(ProductPageTest.productId("不锈钢保温杯 500ml")).put("groupId", "7001");
        JobSupport app = new JobSupport();
        app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        Activity page = ShopPageTest.openShop(app, "义乌百货商行");
        JobSupport.tab(page, "分类");
        // the category page's own product list (the shop's home page beside it lists every product)
        java.util.function.Supplier<List<String>> products = () -> {
            android.view.View list = JobSupport.list(page.getWindow().getDecorView(),
                    cn.sylarel.merchants.app.main.adapter.ShopInCategoryProductAdapter.class);
            // Returns an empty list while the category adapter's list is not attached yet, so the
            // waits can poll this before the page is built.
            return list == null ? new ArrayList<>() : AppDriver.texts(list);
        };
        // the first answer, of every product, is in before the user picks a group
        app.until(() -> app.shows("保温杯系列") && products.get().contains("儿童积木 100 粒"));

        assertTrue(app.shows("保温杯系列"));
        assertFalse(app.shows("空的分组"));
        // The group's text view may not take taps itself, so the tap goes to its nearest clickable
        // parent, the list row.
        app.tap(ProductPageTest.clickable(JobSupport.withText(page.findViewById(R.id.rv_shop_category), "保温杯系列")));
        app.until(() -> !products.get().contains("儿童积木 100 粒") && products.get().contains("不锈钢保温杯 500ml"));
        assertFalse(products.get().contains("儿童积木 100 粒"));
        assertTrue(products.get().contains("不锈钢保温杯 500ml"));
    }

    @Test
    public void theReviewsTabShowsOnlyWhenTheShopHasReviews() {
        JobSupport app = new JobSupport();
        app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        Activity before = ShopPageTest.openShop(app, "小商品饰品店");
        // withText gives null when no tab carries the reviews label, so the tab is missing while
        // no product of this shop has reviews.
        assertNull(JobSupport.withText(JobSupport.find(before.getWindow().getDecorView(), TabLayout.class), "评价"));

        List<Map<String, Object>> reviews = new ArrayList<>();
        reviews.add(Json.obj("nick", "采购商小王", "content", "发夹做工不错，回头再订", "star", 5, "sortTime", 1L,
                "commentTime", "2026-12-01", "prodId", ProductPageTest.productId("合金发夹 10 只装")));
        // Adding reviews to one of the shop's products is enough to show the tab on a newly opened
        // shop page. The finally block removes them so other tests see the shop as before.
        JobSupport.state().product(ProductPageTest.productId("合金发夹 10 只装")).put("evaluations", reviews);
        try {
            Activity page = ShopPageTest.openShop(app, "小商品饰品店");
            JobSupport.tab(page, "评价");
            app.until(() -> app.shows("发夹做工不错，回头再订"));
            assertTrue(app.shows("发夹做工不错，回头再订"));
        } finally {
            JobSupport.state().product(ProductPageTest.productId("合金发夹 10 只装")).remove("evaluations");
        }
    }

    @Test
    public void aShopPhoneInAWrongFormIsRefusedAndTheDialogStaysOpen() {
        JobSupport app = new JobSupport();
        User supplier = app.signIn("13800000002", AccountType.SUPPLIER);
        Map<String, Object> shop = SupplierHomeTest.shopOf(supplier, false);
        app.open("sylarel://supplier");
        // The shop-info dialog opens after the supplier home loads, so the test waits for both the
        // dialog and its confirm button.
        app.until(() -> SupplierHomeTest.dialog() != null
                && SupplierHomeTest.dialog().findViewById(R.id.shop_info_confirmed_button) != null);
        Dialog asked = ShadowDialog.getLatestDialog();
        // Text with no digits goes into the phone field, which fails the phone format check.
        AppDriver.type(((EditText) asked.findViewById(R.id.shop_info_product_number)), "电话");
        app.tap(asked.findViewById(R.id.shop_info_confirmed_button));
        app.until(() -> "电话格式不正确".equals(JobSupport.toast()));

        assertEquals("电话格式不正确", JobSupport.toast());
        assertTrue(asked.isShowing());
        // The refused dialog must send nothing. The shop keeps its unconfirmed flag and its
        // original phone.
        assertEquals(false, shop.get("infoConfirmed"));
        assertEquals("13800000002", shop.get("phone"));
    }
}
