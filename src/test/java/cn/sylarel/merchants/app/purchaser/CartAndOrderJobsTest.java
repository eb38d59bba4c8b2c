package cn.sylarel.merchants.app.purchaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.purchaser.activity.ShopCartActivity;
import cn.sylarel.merchants.app.purchaser.activity.SubmitOrderActivity;
import cn.sylarel.merchants.server.User;

/** The purchase list and placing an order. */
@RunWith(RobolectricTestRunner.class)
public class CartAndOrderJobsTest {

    /**
     * Starts the shared server once before the first test of the class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        PurchaserSupport.startServer();
    }

    /**
     * Stops the shared server after the last test of the class.
     */
    @AfterClass
    public static void stopServer() {
        PurchaserSupport.server.stop();
    }

    @Test
    public void purchaseListShowsWhatTheBuyerAddedAndDeletesIt() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        // Puts a line of 3 of this product into the signed-in buyer's cart on the server before
        // the list is opened.
        PurchaserSupport.addToCart("儿童积木 100 粒", 3);

        Activity cart = s.open("sylarel://purchaserShopCart");
        assertEquals(ShopCartActivity.class, cart.getClass());
        assertTrue(PurchaserSupport.texts(cart).toString(), PurchaserSupport.shows(cart, "儿童积木 100 粒"));
        // The tab title counts lines, not pieces: one line of 3 shows as 进货单(1).
        assertTrue(PurchaserSupport.shows(cart, "进货单(1)"));

        // Edit mode is needed first; it brings up the select-all box and the delete button.
        AppDriver.tap(cart.findViewById(R.id.tv_shop_cart_edit));
        s.driver.run(300);
        AppDriver.tap(cart.findViewById(R.id.cb_shop_cart_choose_all));
        AppDriver.tap(cart.findViewById(R.id.btn_shop_cart_del));
        s.driver.run(300);
        // The delete asks for confirmation in an AlertDialog; nothing leaves the cart until its
        // positive button is tapped.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(PurchaserSupport.texts(cart).toString(), confirm.isShowing());
        AppDriver.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        s.driver.run(1500);
        // The check reads the server's cart for this buyer, so it proves the delete reached the
        // backend, not only the screen.
        assertTrue(PurchaserSupport.state().listOf(PurchaserSupport.state().carts, buyer).isEmpty());
    }

    @Test
    public void withoutAnAddressTheOrderShowsItsRowsAndAsksForOne() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        // Clearing the buyer's saved addresses makes the order screen fall back to its 收货人: 无
        // placeholder.
        PurchaserSupport.state().listOf(PurchaserSupport.state().addresses, buyer).clear();
        Map<String, Object> p = PurchaserSupport.product("中性笔 0.5mm 黑色");
        @SuppressWarnings("unchecked")
        String sku = String.valueOf(((List<Map<String, Object>>) p.get("skus")).get(0).get("skuId"));
        int before = PurchaserSupport.state().orders.size();

        // minQuantity=100 with skuInfo sku:100 orders 100 pieces of one SKU, which the screen sums
        // as 共100件.
        Activity order = s.open("sylarel://order?productId=" + p.get("id") + "&minQuantity=100&skuInfo=" + sku + ":100");
        assertTrue(PurchaserSupport.texts(order).toString(), PurchaserSupport.shows(order, "收货人: 无"));
        assertTrue(PurchaserSupport.shows(order, "共100件"));
        AppDriver.tap(order.findViewById(R.id.btn_submit_order_submit));
        s.driver.run(1000);
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());
        // The order count is unchanged, so the refused submit sent nothing to the server.
        assertEquals(before, PurchaserSupport.state().orders.size());
    }

    @Test
    public void orderRoutePricesTheProductAndSubmittingCreatesTheOrder() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        Map<String, Object> p = PurchaserSupport.product("中性笔 0.5mm 黑色");
        @SuppressWarnings("unchecked")
        String sku = String.valueOf(((List<Map<String, Object>>) p.get("skus")).get(0).get("skuId"));
        // A saved address lets the submit go through; its name is then looked for on the order
        // screen.
        PurchaserSupport.addAddress("王采购");
        int before = PurchaserSupport.state().orders.size();

        Activity order = s.open("sylarel://order?productId=" + p.get("id") + "&minQuantity=100&skuInfo=" + sku + ":100");
        assertEquals(SubmitOrderActivity.class, order.getClass());
        assertTrue(PurchaserSupport.texts(order).toString(), PurchaserSupport.shows(order, "80.00"));
        assertTrue(PurchaserSupport.shows(order, "王采购"));

        AppDriver.tap(order.findViewById(R.id.btn_submit_order_submit));
        s.driver.run(2000);
        assertEquals(before + 1, PurchaserSupport.state().orders.size());
        Map<String, Object> created = PurchaserSupport.state().orders.values().stream()
                .reduce((a, b) -> b).get();
        // buyerId is read as a Number and widened to long, so the check does not depend on whether
        // the server stored an Integer or a Long.
        assertEquals(String.valueOf(buyer.id), String.valueOf(((Number) created.get("buyerId")).longValue()));
    }

    @Test
    public void anOrderPastALaterPriceStepIsChargedThatStepsPrice() {
        PurchaserSupport s = new PurchaserSupport();
        s.signInBuyer();
        Map<String, Object> p = PurchaserSupport.product("中性笔 0.5mm 黑色");
        // Two steps: 0.80 from 100 pieces up and 0.60 from 500 up.
        p.put("priceGrads", "100,0.80:500,0.60");
        @SuppressWarnings("unchecked")
        String sku = String.valueOf(((List<Map<String, Object>>) p.get("skus")).get(0).get("skuId"));
        PurchaserSupport.addAddress("王采购");

        // 600 pieces reach the 500 step, so all of them cost 0.60: 600 x 0.60 = 360.00 rather than
        // a split across both steps.
        Activity order = s.open("sylarel://order?productId=" + p.get("id") + "&minQuantity=100&skuInfo=" + sku + ":600");
        assertEquals("360.00", ((TextView) order.findViewById(R.id.tv_submit_order_total_price)).getText().toString());
        AppDriver.tap(order.findViewById(R.id.btn_submit_order_submit));
        s.driver.run(2000);
        Map<String, Object> created = PurchaserSupport.state().orders.values().stream().reduce((a, b) -> b).get();
        // The created order's amount is stored as the text 360.00, the same figure the screen
        // showed.
        assertEquals("360.00", created.get("amount"));
    }

    @Test
    public void aLinePastALaterPriceStepReadsThatStepsPriceWhenTheListOpens() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        Map<String, Object> p = PurchaserSupport.product("中性笔 0.5mm 黑色");
        // put returns the old steps, which the finally block writes back.
        Object grads = p.put("priceGrads", "100,0.80:500,0.60");
        try {
            PurchaserSupport.addToCart("中性笔 0.5mm 黑色", 600);
            Activity cart = s.open("sylarel://purchaserShopCart");
            // Waits until the line's name is on screen, so the price checks below run only once
            // the list has loaded.
            s.until(() -> PurchaserSupport.shows(cart, "中性笔 0.5mm 黑色"));
            // before any tick the line reads as it does after one
            assertTrue(PurchaserSupport.texts(cart).toString(), PurchaserSupport.shows(cart, "￥0.60/支"));
            // Selecting all lines makes the list work out its total: 600 x 0.60 = 360.00.
            AppDriver.tap(cart.findViewById(R.id.cb_shop_cart_choose_all));
            s.driver.run(300);
            assertTrue(PurchaserSupport.texts(cart).toString(),
                    PurchaserSupport.shows(cart, "￥0.60/支") && PurchaserSupport.shows(cart, "￥360.00"));
        } finally {
            p.put("priceGrads", grads);
            // The 600-piece line is removed so later tests open an empty cart.
            PurchaserSupport.state().listOf(PurchaserSupport.state().carts, buyer).clear();
        }
    }

    @Test
    public void aLineIsRaisedPast200InTheQuantityDialogAsFarAsTheStockAllows() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        Map<String, Object> p = PurchaserSupport.product("中性笔 0.5mm 黑色");
        Object grads = p.put("priceGrads", "100,0.80:500,0.60");
        // The same list is read for the quantity after the dialogs and cleared in finally.
        List<Map<String, Object>> lines = PurchaserSupport.state().listOf(PurchaserSupport.state().carts, buyer);
        try {
            PurchaserSupport.addToCart("中性笔 0.5mm 黑色", 100);
            Activity cart = s.open("sylarel://purchaserShopCart");
            s.until(() -> PurchaserSupport.shows(cart, "中性笔 0.5mm 黑色"));
            for (String typed : new String[]{"520", "10100"}) {
                // Each round taps the line's quantity, types the new figure into the dialog that
                // opens and confirms with the button labelled 确定.
                AppDriver.tap(cart.findViewById(R.id.tv_shop_cart_product_num));
                s.driver.run(300);
                // The quantity dialog is read from the last window rather than from the cart
                // activity's own views.
                View dialog = JobSupport.lastWindow();
                AppDriver.type(dialog.findViewById(R.id.et_shop_cart_product_quantity), typed);
                AppDriver.tap(JobSupport.withText(dialog, "确定"));
                s.driver.run(1500);
            }
            // 520 is taken at the 500 step; 10100 is more than the stock (10000) and is refused
            assertEquals(520L, ((Number) lines.get(0).get("quantity")).longValue());
            assertTrue(PurchaserSupport.texts(cart).toString(),
                    PurchaserSupport.shows(cart, "520") && PurchaserSupport.shows(cart, "￥0.60/支"));
        } finally {
            p.put("priceGrads", grads);
            // Clears the buyer's cart, as the steps are put back above, so later tests start with
            // no lines.
            lines.clear();
        }
    }
}
