/*
 * Checks the rules the order flow depends on, mostly by calling the server's APIs directly as the
 * seeded buyer or seller and reading each reply's success flag. The JSON bodies are built by small
 * string helpers. id opens an object with bizOrderId and leaves it unclosed, so every caller
 * appends its own fields and the closing brace. One test checks the client-side price arithmetic
 * in ConfirmOrderPresenter and PriceUtils without the server. Another checks MaxLengthWatcher on a
 * plain EditText.
 */
package cn.sylarel.merchants.app.order;

import static cn.sylarel.merchants.app.order.OrderSupport.call;
import static cn.sylarel.merchants.app.order.OrderSupport.finished;
import static cn.sylarel.merchants.app.order.OrderSupport.order;
import static cn.sylarel.merchants.app.order.OrderSupport.orders;
import static cn.sylarel.merchants.app.order.OrderSupport.paidAndShipped;
import static cn.sylarel.merchants.app.order.OrderSupport.placeOrder;
import static cn.sylarel.merchants.app.order.OrderSupport.seededBuyer;
import static cn.sylarel.merchants.app.order.OrderSupport.seededSeller;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.order.model.request.ConfirmOrderRequest;
import cn.sylarel.merchants.app.order.model.response.ConfirmOrderResponse;
import cn.sylarel.merchants.app.order.model.NewOrderPrice;
import cn.sylarel.merchants.app.order.presenter.ConfirmOrderPresenter;
import cn.sylarel.merchants.app.order.utils.MaxLengthWatcher;
import cn.sylarel.merchants.app.order.utils.PriceUtils;
import cn.sylarel.merchants.server.OrderHandler;
import cn.sylarel.merchants.server.User;

/** The rules the order jobs rest on: order states, refunds, price changes, review scores. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class OrderRulesTest {

    @BeforeClass
    public static void startServer() throws IOException {
        OrderSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        OrderSupport.server.stop();
    }

    private static boolean ok(User user, String api, String data) {
        // Reduces a reply to its success field; each rule below is stated as an accepted or
        // refused call.
        return call(user, api, data).get("success").getAsBoolean();
    }

    private static String id(String orderId) {
        // Returns an unclosed object: id("42") + "}" gives {"bizOrderId":"42"}, and longer bodies
        // insert their own fields before the brace.
        return "{\"bizOrderId\":\"" + orderId + "\"";
    }

    private static String line(String orderId) {
        // The first line item's subBizOrderId, read from the server's own order record; refunds
        // and price changes must name a line.
        return (String) ((List<Map<String, Object>>) order(orderId).get("items")).get(0).get("subBizOrderId");
    }

    @Test
    public void orderStatesMoveOnlyForward() {
        String unpaid = placeOrder(1);
        // An unpaid order can be neither shipped, nor received, nor urged.
        assertFalse("ship unpaid", ok(seededSeller(), "mtop.deal.seller.orderDelivery", id(unpaid)
                + ",\"deliveryType\":2,\"companyId\":1,\"companyName\":\"顺丰速运\",\"logisticsNum\":\"SF1\"}"));
        assertFalse("receive unshipped", ok(seededBuyer(), "mtop.deal.buyer.confirmReceipt", id(unpaid) + "}"));
        assertFalse("urge unpaid", ok(seededBuyer(), "mtop.deal.buyer.noticeSeller", id(unpaid) + "}"));

        String paid = placeOrder(1);
        orders().markPaid(paid);
        // Once paid, the buyer can no longer close the order.
        assertFalse("close paid", ok(seededBuyer(), "mtop.deal.common.closeOrder", id(paid) + ",\"reason\":\"x\"}"));
        paidAndShippedAlreadyPaid(paid);
        assertEquals(OrderHandler.WAIT_RECEIVE, order(paid).get("status"));
        assertTrue(ok(seededBuyer(), "mtop.deal.buyer.confirmReceipt", id(paid) + "}"));
        // Receipt succeeds once; the second confirmation is refused, and the order stays FINISHED.
        assertFalse("receive twice", ok(seededBuyer(), "mtop.deal.buyer.confirmReceipt", id(paid) + "}"));
        assertEquals(OrderHandler.FINISHED, order(paid).get("status"));
    }

    /**
     * Ships an order the test has already marked paid, asserting the seller's delivery call
     * succeeds.
     */
    private static void paidAndShippedAlreadyPaid(String orderId) {
        assertTrue(ok(seededSeller(), "mtop.deal.seller.orderDelivery", id(orderId)
                + ",\"deliveryType\":2,\"companyId\":1,\"companyName\":\"顺丰速运\",\"logisticsNum\":\"SF2\"}"));
    }

    private static String refund(String orderId, int type, String prodFee) {
        // applyType carries the refund kind. Below, type 1 is accepted on a paid but unshipped
        // order, and type 2 is refused there before shipping. The postage part is always zero.
        return id(orderId) + ",\"subBizOrderIds\":\"" + line(orderId) + "\",\"applyType\":" + type
                + ",\"reason\":\"不想要了\",\"prodFee\":\"" + prodFee + "\",\"postFee\":\"0\"}";
    }

    @Test
    public void refundsStayWithinWhatWasPaid() {
        String unpaid = placeOrder(2);
        // No refund of any kind is allowed before payment.
        assertFalse("refund unpaid", ok(seededBuyer(), "mtop.deal.buyer.addRefund", refund(unpaid, 1, "1.00")));

        String notShipped = placeOrder(2);
        orders().markPaid(notShipped);
        assertFalse("return before shipping", ok(seededBuyer(), "mtop.deal.buyer.addRefund", refund(notShipped, 2, "1.00")));
        // The product fee paid for this two-unit order is 25.00. A refund of 25.01 is refused,
        // exactly 25.00 is accepted, and the order turns REFUNDING.
        assertFalse("more than paid", ok(seededBuyer(), "mtop.deal.buyer.addRefund", refund(notShipped, 1, "25.01")));
        assertTrue(ok(seededBuyer(), "mtop.deal.buyer.addRefund", refund(notShipped, 1, "25.00")));
        assertEquals(OrderHandler.REFUNDING, order(notShipped).get("status"));
        // While one refund is open, a second request on the same order is refused.
        assertFalse("second open refund", ok(seededBuyer(), "mtop.deal.buyer.addRefund", refund(notShipped, 1, "1.00")));

        String refundId = null;
        // Scans every refund the server holds and keeps the id of the one for this order; if
        // several match, the last one scanned wins.
        for (Map<String, Object> r : orders().refunds.values()) {
            refundId = notShipped.equals(r.get("bizOrderId")) ? (String) r.get("id") : refundId;
        }
        // Operation type "4" withdraws the refund, and the order returns to WAIT_SEND.
        assertTrue(ok(seededBuyer(), "mtop.deal.common.refundOperation", id(notShipped) + ",\"refundId\":\"" + refundId
                + "\",\"operationType\":\"4\"}"));
        assertEquals("cancelled: back to waiting for shipping", OrderHandler.WAIT_SEND, order(notShipped).get("status"));
    }

    @Test
    public void priceChangesAreCheckedOnBothSides() {
        ConfirmOrderPresenter presenter = new ConfirmOrderPresenter();
        List<ConfirmOrderResponse.ConfirmOrderProductBean> products = new ArrayList<>();
        ConfirmOrderResponse.ConfirmOrderProductBean product = new ConfirmOrderResponse.ConfirmOrderProductBean();
        ConfirmOrderResponse.ConfirmOrderSkuBean sku = new ConfirmOrderResponse.ConfirmOrderSkuBean();
        sku.setSubBizOrderId("1");
        sku.setPrice("2.00");
        sku.setFinalPrice("1.50");
        sku.setQuantity(3);
        sku.setOriginQuantity(3);
        List<ConfirmOrderResponse.ConfirmOrderSkuBean> skus = new ArrayList<>();
        skus.add(sku);
        product.setSkus(skus);
        products.add(product);
        // One line of three units at 2.00, changed to 1.50. The original price is 2.00×3 = 6.0,
        // the change is (1.50−2.00)×3 = −1.5, and the line's new price is kept in hundredths, so
        // 1.50 becomes 150. The final total is 9.5 with the arguments 5 and 10, and 0.0 with 100
        // and 0.
        NewOrderPrice price = presenter.calcPrice(5, 10, products);
        assertEquals(6.0, price.getOriginPrice(), 0);
        assertEquals(-1.5, price.getNewPrice(), 0);
        assertEquals(9.5, price.getFinalPrice(), 0);
        assertEquals(150L, ((ConfirmOrderRequest.OrderProdBean) price.getList().get(0)).getNewPrice());
        assertEquals(0.0, presenter.calcPrice(100, 0, products).getFinalPrice(), 0);

        sku.setPrice("面议");
        sku.setFinalPrice("0");
        // A 面议 price left at a final price of 0 fails the check, while a final price of 12 passes.
        assertFalse("negotiable price left at 0", presenter.checkProductPrice(products));
        sku.setFinalPrice("12");
        assertTrue(presenter.checkProductPrice(products));
        // The currency sign is stripped, so "￥12.50" parses to 12.5. A non-numeric price such as
        // 面议 reads as 0.0.
        assertEquals(12.5, PriceUtils.formatPromotionFee("￥12.50"), 0);
        assertEquals(0.0, PriceUtils.formatPrice("面议"), 0);

        String paid = placeOrder(1);
        orders().markPaid(paid);
        // The server refuses a price change after payment, a negative line price, and a
        // seller-only price change sent by the buyer.
        assertFalse("change after payment", ok(seededSeller(), "mtop.deal.seller.mdfConfirmOrder", id(paid)
                + ",\"transFee\":0,\"transFeeBuyerPay\":0,\"orderProd\":[]}"));
        String unpaid = placeOrder(1);
        assertFalse("negative price", ok(seededSeller(), "mtop.deal.seller.mdfConfirmOrder", id(unpaid)
                + ",\"transFee\":0,\"transFeeBuyerPay\":0,\"orderProd\":[{\"subBizOrderId\":\"" + line(unpaid)
                + "\",\"newPrice\":-100,\"quantity\":1}]}"));
        assertFalse("buyer changes the price", ok(seededBuyer(), "mtop.deal.seller.mdfConfirmOrder", id(unpaid)
                + ",\"transFee\":0,\"transFeeBuyerPay\":0,\"orderProd\":[]}"));
    }

    @Test
    public void aCappedFieldTakesWhatIsTypedOverASelection() {
        EditText name = new EditText(RuntimeEnvironment.getApplication());
        // The watcher is capped at 10 and attached to the field it watches.
        name.addTextChangedListener(new MaxLengthWatcher(RuntimeEnvironment.getApplication(), 10, name));
        name.setText("竹制砧板一");
        // the whole name selected, a new one typed in its place: the selected text no longer counts
        name.selectAll();
        // Replacing the five-character selected name with a four-character one must leave exactly
        // the new text. The replaced selection is not counted against the cap.
        name.getText().replace(name.getSelectionStart(), name.getSelectionEnd(), "木制砧板");
        assertEquals("木制砧板", name.getText().toString());
    }

    private static String review(String orderId, String star) {
        // The same star string is used for both the service and product ratings, with delivery
        // fixed at "5.0"; this body keys the order as orderId, not bizOrderId.
        Map<String, Object> item = ((List<Map<String, Object>>) order(orderId).get("items")).get(0);
        return "{\"orderId\":\"" + orderId + "\",\"sellerService\":\"" + star + "\",\"deliveryService\":\"5.0\","
                + "\"prods\":[{\"subBizOrderId\":\"" + item.get("subBizOrderId") + "\",\"prodId\":\"" + item.get("prodId")
                + "\",\"prodStar\":\"" + star + "\"}]}";
    }

    @Test
    public void reviewsAreWholeStarsOncePerFinishedOrder() {
        String shipped = placeOrder(1);
        paidAndShipped(shipped);
        // A shipped but unreceived order cannot be reviewed yet.
        assertFalse("before receipt", ok(seededBuyer(), "mtop.deal.buyer.buyerAddOrderComment", review(shipped, "5.0")));

        String done = placeOrder(1);
        finished(done);
        // 0.0 and 6.0 fall outside the star range and 4.5 is not a whole star, so all three are
        // refused. A whole 4.0 is accepted once, and a repeat is refused.
        assertFalse("no stars", ok(seededBuyer(), "mtop.deal.buyer.buyerAddOrderComment", review(done, "0.0")));
        assertFalse("six stars", ok(seededBuyer(), "mtop.deal.buyer.buyerAddOrderComment", review(done, "6.0")));
        assertFalse("half a star", ok(seededBuyer(), "mtop.deal.buyer.buyerAddOrderComment", review(done, "4.5")));
        assertTrue(ok(seededBuyer(), "mtop.deal.buyer.buyerAddOrderComment", review(done, "4.0")));
        assertFalse("twice", ok(seededBuyer(), "mtop.deal.buyer.buyerAddOrderComment", review(done, "4.0")));

        // The seller's rating of the buyer follows the same pattern: zero stars are refused, five
        // are accepted once, and a second rating is refused.
        assertFalse("seller: no stars", ok(seededSeller(), "mtop.deal.seller.sellerAddOrderComment",
                "{\"orderId\":\"" + done + "\",\"buyerStar\":0}"));
        assertTrue(ok(seededSeller(), "mtop.deal.seller.sellerAddOrderComment", "{\"orderId\":\"" + done + "\",\"buyerStar\":5}"));
        assertFalse("seller: twice", ok(seededSeller(), "mtop.deal.seller.sellerAddOrderComment",
                "{\"orderId\":\"" + done + "\",\"buyerStar\":5}"));
    }
}
