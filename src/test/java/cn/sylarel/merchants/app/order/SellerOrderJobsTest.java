/*
 * Robolectric tests of the supplier's order screens and foreign-trade bills, run against one
 * in-process backend that is started once for the class and stored in OrderSupport's static field,
 * which every static helper reads. Before each test the seeded supplier is signed in. Orders are
 * put in place through the server side (placeOrder, markPaid, paidAndShipped, finished, or a
 * direct call as the buyer), then the screens are opened by route and tapped. Because answers
 * arrive on other threads, each step waits with until or untilShown before asserting on the
 * server's stored state. Orders, reviews and bills pile up across tests, since the server lives
 * for the whole class.
 */
package cn.sylarel.merchants.app.order;

import static cn.sylarel.merchants.app.order.OrderSupport.call;
import static cn.sylarel.merchants.app.order.OrderSupport.finished;
import static cn.sylarel.merchants.app.order.OrderSupport.order;
import static cn.sylarel.merchants.app.order.OrderSupport.orders;
import static cn.sylarel.merchants.app.order.OrderSupport.paidAndShipped;
import static cn.sylarel.merchants.app.order.OrderSupport.placeOrder;
import static cn.sylarel.merchants.app.order.OrderSupport.productName;
import static cn.sylarel.merchants.app.order.OrderSupport.seededBuyer;
import static cn.sylarel.merchants.app.order.OrderSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.order.activity.ConfirmOrderActivity;
import cn.sylarel.merchants.app.order.activity.DeliverActivity;
import cn.sylarel.merchants.app.order.activity.RefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.SellerEvaluateActivity;
import cn.sylarel.merchants.app.order.activity.seller.SellerOrderActivity;
import cn.sylarel.merchants.app.order.activity.seller.SellerOrderDetailActivity;
import cn.sylarel.merchants.server.OrderHandler;
import cn.sylarel.merchants.server.StoreHandler;

/** The supplier's orders and foreign-trade deals. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class SellerOrderJobsTest {
    /**
     * Created fresh for each test; it owns the AppDriver that tracks the started screens and runs
     * the main looper.
     */
    private OrderSupport s;

    /**
     * Must run before setUp, because signing in reads the server's users through
     * OrderSupport.server.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        OrderSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        OrderSupport.server.stop();
    }

    /**
     * Every test starts as the supplier; signIn does not return until the stored role is the
     * supplier, so detail screens show the seller's buttons.
     */
    @Before
    public void setUp() {
        s = new OrderSupport();
        s.seller();
    }

    @Test
    public void salesOrdersByStatus() {
        // Quantity 2 of the first seeded shop's first product, left waiting for payment, so the
        // sales list has at least this order.
        String id = placeOrder(2);
        Activity list = s.open("sylarel://sellerorderlist");
        assertTrue(list instanceof SellerOrderActivity);
        // The list is filled from a network answer; the product name appears only once that answer
        // has been shown.
        s.untilShown(productName(id));
        List<String> texts = AppDriver.screenTexts(list);
        assertTrue(texts.toString(), texts.contains(productName(id)));
    }

    @Test
    public void closeAnUnpaidSalesOrder() {
        String id = placeOrder(1);
        Activity detail = s.open("sylarel://sellersorderDetail?id=" + id);
        assertTrue(String.valueOf(detail), detail instanceof SellerOrderDetailActivity);
        s.untilShown("关闭订单");
        // The actual-receipt label is "￥" followed by the server's amount string exactly as
        // stored, so any reformatting on the screen fails this check.
        assertEquals("￥" + order(id).get("amount"), ((TextView) detail.findViewById(R.id.tv_merchants_actual_receipt)).getText().toString());
        detail = s.tapText(detail, "关闭订单");
        // tapTop looks through dialog fragments, then the latest dialog, then the screen, so
        // btn_confirm here is the confirmation dialog's button.
        s.tapTop(detail, R.id.btn_confirm);
        // The close request finishes off the main thread; asserting before this wait would still
        // see the unpaid status.
        s.until(() -> OrderHandler.CLOSED.equals(order(id).get("status")));
        assertEquals(OrderHandler.CLOSED, order(id).get("status"));
    }

    @Test
    public void changeTheFreightBeforePayment() {
        String id = placeOrder(2);
        Activity detail = s.open("sylarel://sellersorderDetail?id=" + id);
        s.untilShown("修改价格");
        Activity confirm = s.tapText(detail, "修改价格");
        assertTrue(String.valueOf(confirm), confirm instanceof ConfirmOrderActivity);
        // the form's freight comes with the order from the server: typed before, it would be overwritten
        s.untilShown(productName(id));
        type(confirm, R.id.et_order_delivery, "5.00");
        ((ConfirmOrderActivity) confirm).keyBoardHide(0);
        // s.run() hands back the screen on top once the keyboard is closed; that screen's confirm
        // button is then tapped.
        confirm = s.tap(s.run(), R.id.btn_order_confirm);
        // android.R.id.button1 is the positive button of the AlertDialog asking to confirm the new
        // price.
        s.tapTop(confirm, android.R.id.button1);
        // The server works out the amount again with the freight of 5.00 that was typed; "30.00"
        // is the total it is expected to store for two units.
        s.until(() -> "30.00".equals(order(id).get("amount")));
        assertEquals("30.00", order(id).get("amount"));
        assertEquals(OrderHandler.WAIT_PAY, order(id).get("status"));
    }

    /**
     * Same path as the previous test without keyBoardHide, so the typed freight has to be read
     * when 确认 is tapped and not when the field loses focus.
     */
    @Test
    public void theTypedFreightCountsWithTheKeyboardStillOpen() {
        String id = placeOrder(2);
        Activity confirm = s.open("sylarel://sellersorderDetail?id=" + id);
        s.untilShown("修改价格");
        confirm = s.tapText(confirm, "修改价格");
        s.untilShown(productName(id));
        type(confirm, R.id.et_order_delivery, "5.00");
        // 确认 tapped straight away, the keyboard not closed first
        confirm = s.tap(confirm, R.id.btn_order_confirm);
        s.tapTop(confirm, android.R.id.button1);
        s.until(() -> "30.00".equals(order(id).get("amount")));
        assertEquals("30.00", order(id).get("amount"));
    }

    @Test
    public void shipWithATrackingNumber() {
        String id = placeOrder(1);
        // The order is moved to paid on the server side, so the detail screen offers 发货 in place
        // of the unpaid actions.
        orders().markPaid(id);
        Activity detail = s.open("sylarel://sellersorderDetail?id=" + id);
        s.untilShown("发货");
        Activity deliver = s.tapText(detail, "发货");
        assertTrue(String.valueOf(deliver), deliver instanceof DeliverActivity);
        type(deliver, R.id.et_deliver_number, "YT9876543210");
        ((DeliverActivity) deliver).keyBoardHide(0);
        // the order to ship, and the carrier the server finds for the number
        s.untilShown("订单号：" + id);
        // untilShown returns the top screen once the carrier name for the typed number has
        // arrived; the submit button is read from that screen.
        deliver = s.untilShown("圆通速递");
        s.tap(deliver, R.id.btn_deliver_submit);
        s.until(() -> OrderHandler.WAIT_RECEIVE.equals(order(id).get("status")));
        assertEquals(OrderHandler.WAIT_RECEIVE, order(id).get("status"));
        @SuppressWarnings("unchecked")
        Map<String, Object> logistics = (Map<String, Object>) order(id).get("logistics");
        assertEquals("YT9876543210", logistics.get("no"));
        assertEquals("圆通速递", logistics.get("company"));
    }

    @Test
    public void agreeToARefundRequest() {
        String id = placeOrder(2);
        // Paid and shipped through the server first, so the buyer may ask for a refund on the
        // order.
        paidAndShipped(id);
        // The refund names the order's first line by its subBizOrderId; placeOrder gives the order
        // one line.
        String sub = (String) ((List<Map<String, Object>>) order(id).get("items")).get(0).get("subBizOrderId");
        // The buyer files the request through the backend with prodFee 10.00 and the note 瓶盖拧不紧;
        // both show up on the seller's refund screen below.
        assertTrue(call(seededBuyer(), "mtop.deal.buyer.addRefund", "{\"bizOrderId\":\"" + id + "\",\"subBizOrderIds\":\""
                + sub + "\",\"applyType\":1,\"reason\":\"协商一致退款\",\"append\":\"瓶盖拧不紧\",\"prodFee\":\"10.00\",\"postFee\":\"0\"}")
                .get("success").getAsBoolean());
        Activity refund = s.open("sylarel://sellerRefundDetail?id=" + id);
        assertTrue(String.valueOf(refund), refund instanceof RefundDetailActivity);
        s.untilShown("同意退款");
        String shown = String.join("\n", AppDriver.screenTexts(refund));
        assertTrue(shown, shown.contains("退款金额：10.00") && shown.contains("投诉电话：4000000000"));
        // the buyer's note
        assertTrue(shown, shown.contains("退款说明：瓶盖拧不紧"));
        refund = s.tapText(refund, "同意退款");
        s.tapTop(refund, android.R.id.button1);
        // Reads the first refund the handler holds; in this class only this test files a refund.
        s.until(() -> ((Number) orders().refunds.values().iterator().next().get("status")).intValue() == OrderHandler.R_REFUNDED);
        Map<String, Object> r = orders().refunds.values().iterator().next();
        assertEquals(OrderHandler.R_REFUNDED, ((Number) r.get("status")).intValue());
        // its only line refunded, the order closes
        assertEquals(OrderHandler.CLOSED, order(id).get("status"));
    }

    @Test
    public void rateTheBuyer() {
        String id = placeOrder(1);
        // Paid, shipped and received, the state in which the seller's detail offers 评价.
        finished(id);
        Activity detail = s.open("sylarel://sellersorderDetail?id=" + id);
        s.untilShown("评价");
        Activity rate = s.tapText(detail, "评价");
        assertTrue(String.valueOf(rate), rate instanceof SellerEvaluateActivity);
        // Tapping the n-th star lands at x = step·(n−1) + step/2, with step = 1.5 × the bar's
        // height; for a height of 20 px, step is 30 and 4 stars gives x = 105.
        OrderSupport.rate(rate, R.id.rtv_seller_score, 4);
        type(rate, R.id.et_evaluate, "付款及时");
        s.tap(rate, R.id.ib_evaluate_submit);
        // The server marks the order with sellerEvaluated once the rating is stored.
        s.until(() -> Boolean.TRUE.equals(order(id).get("sellerEvaluated")));
        assertEquals(Boolean.TRUE, order(id).get("sellerEvaluated"));
    }

    @Test
    public void replyToAProductReview() {
        String id = placeOrder(1);
        finished(id);
        // The first line's subBizOrderId and prodId tie the buyer's review to the product whose
        // evaluations are checked later.
        Map<String, Object> line = ((List<Map<String, Object>>) order(id).get("items")).get(0);
        // The buyer's review is filed through the backend with a product star of 4.0, so the
        // seller's review management lists it.
        assertTrue(call(seededBuyer(), "mtop.deal.buyer.buyerAddOrderComment", "{\"orderId\":\"" + id
                + "\",\"sellerService\":\"5.0\",\"deliveryService\":\"5.0\",\"prods\":[{\"subBizOrderId\":\""
                + line.get("subBizOrderId") + "\",\"prodId\":\"" + line.get("prodId") + "\",\"prodStar\":\"4.0\",\"description\":\"质量不错\"}]}")
                .get("success").getAsBoolean());
        Activity reviews = s.open("sylarel://commentManagement");
        s.untilShown("质量不错");
        assertTrue(AppDriver.screenTexts(reviews).toString(), AppDriver.screenTexts(reviews).contains("质量不错"));
        // Only a clickable view whose trimmed text is exactly 回复 is tapped; a dialog on top is
        // searched before the screen.
        reviews = s.tapText(reviews, "回复");
        // The reply box is on the popup above the screen, so typeTop looks through the dialogs
        // before the screen itself.
        OrderSupport.typeTop(reviews, R.id.edit_reply_input, "感谢支持");
        s.tapTop(reviews, R.id.iv_evaluate_submit);
        // The reply is stored on the product's first evaluation; the wait ends when its
        // replyContent holds the typed text.
        s.until(() -> "感谢支持".equals(((List<Map<String, Object>>) OrderSupport.state().product((String) line.get("prodId"))
                .get("evaluations")).get(0).get("replyContent")));
        Map<String, Object> review = ((List<Map<String, Object>>) OrderSupport.state().product((String) line.get("prodId"))
                .get("evaluations")).get(0);
        assertEquals("感谢支持", review.get("replyContent"));
    }

    @Test
    public void aChosenRatingStaysChosenOnReload() {
        // Two finished orders, reviewed with 4.0 and 1.0 stars, so the 差评 filter has one review to
        // show and one to leave out.
        for (String[] review : new String[][] {{"4.0", "做工精细"}, {"1.0", "包装破损"}}) {
            String id = placeOrder(1);
            finished(id);
            Map<String, Object> line = ((List<Map<String, Object>>) order(id).get("items")).get(0);
            assertTrue(call(seededBuyer(), "mtop.deal.buyer.buyerAddOrderComment", "{\"orderId\":\"" + id
                    + "\",\"sellerService\":\"5.0\",\"deliveryService\":\"5.0\",\"prods\":[{\"subBizOrderId\":\""
                    + line.get("subBizOrderId") + "\",\"prodId\":\"" + line.get("prodId") + "\",\"prodStar\":\"" + review[0]
                    + "\",\"description\":\"" + review[1] + "\"}]}").get("success").getAsBoolean());
        }
        Activity reviews = s.open("sylarel://commentManagement");
        s.untilShown("做工精细");
        // find is called without the clickable check, and touch delivers a real touch to the
        // label, the way a finger would on the filter tab.
        AppDriver.touch(OrderSupport.find(reviews.getWindow().getDecorView(), "差评"));
        // The screen is captured in a local variable so the wait condition below can read it.
        Activity shown = s.run();
        s.until(() -> !AppDriver.screenTexts(shown).contains("做工精细"));
        // the hide toggle reloads the list: still the bad reviews only
        reviews = s.tap(reviews, R.id.ll_hide_bot);
        s.run();
        List<String> texts = AppDriver.screenTexts(reviews);
        assertTrue(texts.toString(), texts.contains("包装破损") && !texts.contains("做工精细"));
    }

    @Test
    public void ordersWithOneChatPartner() {
        String id = placeOrder(1);
        // KEY_ACCOUNT_ID carries the buyer's chat account id; the list opened is limited to orders
        // with that partner.
        Activity list = s.open("sylarel://p2PSellerOrder?KEY_ACCOUNT_ID=" + seededBuyer().accid());
        s.untilShown(productName(id));
        assertTrue(AppDriver.screenTexts(list).toString(), AppDriver.screenTexts(list).contains(productName(id)));
    }

    @Test
    public void moneyWaitingToBeSettled() {
        // Quantity 4, marked paid, so its amount is money the seller is still waiting to be
        // settled.
        String id = placeOrder(4);
        orders().markPaid(id);
        Activity settle = s.open("sylarel://toBeSettled");
        // The amount string stored by the server is both waited for and looked for verbatim in the
        // screen's texts.
        s.untilShown((String) order(id).get("amount"));
        List<String> texts = AppDriver.screenTexts(settle);
        assertTrue(texts.toString(), texts.contains(order(id).get("amount")));
    }

    @Test
    public void aTermsTemplateThatFailsToSaveStaysOpen() {
        // the server keeps no terms template, so its save fails
        Activity list = s.open("sylarel://tradeBillList");
        // Each tap returns the screen on top after running the app: the bill form, then its terms,
        // then the template setting.
        Activity form = s.tap(list, R.id.open_order);
        Activity terms = s.tap(form, R.id.tv_billing_clause);
        Activity template = s.tap(terms, R.id.template_setting);
        type(template, R.id.et_terms_content, "Payment within 30 days");
        s.tap(template, R.id.btn_save_terms);
        // showedToast is true if any toast shown so far had this text, not only the latest one.
        s.until(() -> ShadowToast.showedToast("模板保存失败"));
        assertTrue(ShadowToast.showedToast("模板保存失败"));
        // A failed save must leave the template screen open, with the typed text still in its
        // field.
        assertFalse("closed on a failed save", template.isFinishing());
        assertEquals("Payment within 30 days", ((TextView) template.findViewById(R.id.et_terms_content)).getText().toString());
        // the bill list opened here would hear the next test's bills
        s.driver.closeAll();
    }

    @Test
    public void sendAForeignTradeBillToTheCustomer() throws IOException {
        // the bill is drawn up on 开单, and listed with the trade bills (one store of bills)
        Activity list = s.open("sylarel://tradeBillList");
        Activity form = s.tap(list, R.id.open_order);
        // The customer's mobile is the seeded buyer's, which is how the bill later shows up in the
        // buyer's own bill list.
        type(form, R.id.tv_billing_customer_name, "ACME Trading");
        type(form, R.id.ed_billing_customer_moble, seededBuyer().mobile);
        Activity product = s.tap(form, R.id.iv_billing_product_add_item);
        type(product, R.id.et_bill_product_name, "竹制砧板");
        type(product, R.id.et_bill_product_total_num, "120");
        type(product, R.id.et_bill_product_price, "10.00");
        s.tap(product, R.id.btn_bill_product_sure);
        // the server checks the goods, then the product's screen hands them to the form and closes
        form = s.until(() -> s.driver.top() instanceof cn.sylarel.merchants.app.order.activity.TradeActivity);
        type(form, R.id.et_billing_bill_NO, "AC-2026-01");
        s.tap(form, R.id.btn_billing_save);
        // once the server has stored it, the form opens the bill's detail in its place
        s.until(() -> s.driver.top() instanceof cn.sylarel.merchants.app.order.activity.TradeOrderDetailActivity).finish();
        // The seller's first stored bill, read from the store handler; this is the only test in
        // the class that saves a bill.
        String bill = (String) OrderSupport.server.handler(StoreHandler.class).bills.get(OrderSupport.seededSeller().id).get(0).get("billNo");
        list = s.open("sylarel://tradeBillList");
        s.untilShown("ACME Trading");
        assertTrue(AppDriver.screenTexts(list).toString(), AppDriver.screenTexts(list).contains("ACME Trading"));
        // 编辑 reopens the bill as it was drawn up
        Activity edit = s.tap(list, R.id.tv_edit);
        s.untilShown("竹制砧板");
        assertEquals("ACME Trading", ((TextView) edit.findViewById(R.id.tv_billing_customer_name)).getText().toString());
        assertTrue(AppDriver.screenTexts(edit).toString(), AppDriver.screenTexts(edit).contains("竹制砧板"));
        edit.finish();
        Activity detail = s.tap(list, R.id.tv_info);
        assertTrue(String.valueOf(detail), detail instanceof cn.sylarel.merchants.app.order.activity.TradeOrderDetailActivity);
        s.untilShown("发送给客户");
        // the detail shows the bill, drawn as a picture (in place of the plain placeholder once loaded)
        android.widget.ImageView picture = OrderSupport.view(detail, R.id.iv_img);
        // Each run lets the app work for 1.5 s; at most 10 rounds are given for the bill picture
        // to replace the placeholder.
        for (int i = 0; i < 10 && !(picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            s.run();
        }
        assertTrue(String.valueOf(picture.getDrawable()), AppDriver.usable(picture).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        detail = s.tap(detail, R.id.tv_submit);
        s.untilShown("发送成功");
        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).contains("发送成功"));
        // Sending moves the stored bill to T_SENT; the server status is read directly after the
        // screen reports success.
        assertEquals(OrderHandler.T_SENT, ((Number) orders().tradeBill(bill).get("status")).intValue());

        // Finishing is refused while the customer has not yet confirmed, so the call's success
        // flag must be false.
        assertFalse("finished before the customer confirms", call(OrderSupport.seededSeller(), "mtop.bill.foreign.seller.finish",
                "{\"billNo\":\"" + bill + "\"}").get("success").getAsBoolean());
        // the customer, on his own phone, finds the bill in his list and confirms it
        s.driver.closeAll();
        // Signing in as the buyer stores his session and switches the app's role, so the bill list
        // and its buttons become the buyer's.
        s.buyer();
        list = s.open("sylarel://tradeBillList");
        s.untilShown("销售单号：AC-2026-01");
        assertTrue(AppDriver.screenTexts(list).toString(), AppDriver.screenTexts(list).contains("销售单号：AC-2026-01"));
        detail = s.tap(list, R.id.tv_info);
        s.untilShown("确认采购单");
        s.tap(detail, R.id.tv_submit);
        // tv_right confirms the popup asked for by 确认采购单.
        s.tapTop(detail, R.id.tv_right);
        s.until(() -> ((Number) orders().tradeBill(bill).get("status")).intValue() == OrderHandler.T_CONFIRMED);
        assertEquals(OrderHandler.T_CONFIRMED, ((Number) orders().tradeBill(bill).get("status")).intValue());
        // 完成订单 wants a voucher from each side: the buyer's payment, then the seller's shipment
        assertEquals(Collections.singletonList(addVoucher(detail, "上传付款凭证", "采购商未上传")),
                orders().tradeBill(bill).get("buyerPic"));
        s.driver.closeAll();
        s.seller();
        list = s.open("sylarel://tradeBillList");
        s.untilShown("ACME Trading");
        detail = s.tap(list, R.id.tv_info);
        // Back as the seller: after his shipment voucher, both sides have one, which 完成订单 needs.
        assertEquals(Collections.singletonList(addVoucher(detail, "上传发货凭证", "请上传发货凭证")),
                orders().tradeBill(bill).get("sellerPic"));
        s.tap(detail, R.id.tv_complete_order);
        // tv_right confirms the completion popup; the stored status then becomes T_FINISHED.
        s.tapTop(detail, R.id.tv_right);
        s.until(() -> ((Number) orders().tradeBill(bill).get("status")).intValue() == OrderHandler.T_FINISHED);
        assertEquals(OrderHandler.T_FINISHED, ((Number) orders().tradeBill(bill).get("status")).intValue());
    }

    /**
     * A voucher through the detail's upload dialog (the button's word): its empty tile, the gallery,
     * 提交, 确定; then the detail shows it in place of the side's missing-voucher label. The picture's address.
     */
    private String addVoucher(Activity detail, String upload, String missing) throws IOException {
        // the user has let the app read the photo gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // Waits until the detail shows this side's upload button, since the detail's data comes
        // from the server.
        s.until(() -> AppDriver.screenTexts(detail).contains(upload));
        s.tapText(detail, upload);
        ChooseImageAndVideoLayout photos = OrderSupport.top(detail, R.id.choose_img_1);
        // The first child of the picker tile layout is the empty tile; tapping it starts the
        // gallery from outside the app.
        AppDriver.tap(photos.getChildAt(0));
        s.run();
        // The last intent the app sent outside is the gallery request; its result is fed back to
        // the detail with the picked photo.
        shadowOf(detail).receiveResult(s.driver.outside.get(s.driver.outside.size() - 1), Activity.RESULT_OK, JobSupport.pickedPhoto());
        s.until(() -> photos.getPicturesCount() == 1);
        // the picture, and the add tile after it
        assertEquals(2, AppDriver.usable((RecyclerView) photos.getChildAt(1)).getAdapter().getItemCount());
        // The address the picture was stored under is kept, to compare with the voucher list the
        // server saves.
        String picture = photos.getPictures().get(0).getP();
        // the dialog's own 提交 (a progress dialog came after it)
        AppDriver.tap(photos.getRootView().findViewById(R.id.tv_submit));
        s.run();
        // tv_right of the popup shown after 提交 finishes the upload.
        s.tapTop(detail, R.id.tv_right);
        s.until(() -> !AppDriver.screenTexts(detail).contains(missing));
        return picture;
    }
}
