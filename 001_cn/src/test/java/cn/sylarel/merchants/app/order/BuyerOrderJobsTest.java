package cn.sylarel.merchants.app.order;

import static cn.sylarel.merchants.app.order.OrderSupport.finished;
import static cn.sylarel.merchants.app.order.OrderSupport.order;
import static cn.sylarel.merchants.app.order.OrderSupport.orders;
import static cn.sylarel.merchants.app.order.OrderSupport.paidAndShipped;
import static cn.sylarel.merchants.app.order.OrderSupport.placeOrder;
import static cn.sylarel.merchants.app.order.OrderSupport.state;
import static cn.sylarel.merchants.app.order.OrderSupport.type;
import static cn.sylarel.merchants.app.order.OrderSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.order.activity.LogisticsInformationActivity;
import cn.sylarel.merchants.app.order.activity.PaySuccessActivity;
import cn.sylarel.merchants.app.order.activity.SearchOrderActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderDetailActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerRefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.buyer.RefundApplyActivity;
import cn.sylarel.merchants.server.OrderHandler;

/** Jobs O1-O7: the purchaser's orders. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderJobsTest {
    private OrderSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        OrderSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        OrderSupport.server.stop();
    }

    @Before
    public void setUp() {
        s = new OrderSupport();
        s.buyer();
    }

    private static String productName(String orderId) {
        return OrderSupport.productName(orderId);
    }

    @Test
    public void o1_myOrdersByStatusAndSearch() {
        String id = placeOrder(3);
        Activity list = s.open("sylarel://buyerorderlist");
        assertTrue(list instanceof BuyerOrderActivity);
        assertTrue(AppDriver.screenTexts(list).toString(), AppDriver.screenTexts(list).contains(productName(id)));

        Activity search = s.tap(list, R.id.iv_buyer_order_search);
        assertTrue(search instanceof SearchOrderActivity);
        type(search, R.id.et_order_search_input, id);
        search = s.tap(search, R.id.tv_order_search);
        assertTrue(AppDriver.screenTexts(search).contains(productName(id)));
    }

    @Test
    public void o2_cancelAnUnpaidOrderAndUrgeAPaidOne() {
        String unpaid = placeOrder(1);
        Activity detail = s.open("sylarel://buyerorderDetail?id=" + unpaid);
        assertTrue(String.valueOf(detail), detail instanceof BuyerOrderDetailActivity);
        detail = s.tapText(detail, "取消订单");
        detail = s.touchText(detail, "我不想买了");
        s.tapTop(detail, R.id.btn_confirm);
        assertEquals(OrderHandler.CLOSED, order(unpaid).get("status"));

        String paid = placeOrder(1);
        orders().markPaid(paid);
        int before = state().messages.size();
        detail = s.open("sylarel://buyerorderDetail?id=" + paid);
        detail = s.tapText(detail, "提醒发货");
        s.tapTop(detail, android.R.id.button2);
        assertEquals("买家提醒发货", state().messages.get(state().messages.size() - 1).get("title"));
        assertEquals(before + 1, state().messages.size());
    }

    @Test
    public void o3_payUnpaidUntilTheProviderReportsPaid() {
        String id = placeOrder(2);
        Activity pay = s.open("sylarel://orderPay?amount=" + order(id).get("amount") + "&orderId=" + id + "&type=1");
        pay = s.tap(pay, R.id.btn_pay_sure_pay);
        assertEquals(OrderHandler.WAIT_PAY, order(id).get("status"));

        // the buyer comes back from the payment app, which has reported the order paid
        orders().markPaid(id);
        new android.app.Instrumentation().callActivityOnRestart(pay);
        Activity done = s.tapText(s.run(), "支付完成");
        assertTrue(String.valueOf(done), done instanceof PaySuccessActivity);
    }

    @Test
    public void o4_confirmReceiptOfAShippedOrder() {
        String id = placeOrder(1);
        paidAndShipped(id);
        Activity detail = s.open("sylarel://buyerorderDetail?id=" + id);
        detail = s.tapText(detail, "确认收货");
        // the plain confirmation (isConfirm 0) asks for no code: its code row is hidden
        android.view.View sheet = OrderSupport.top(detail, R.id.btn_confirm).getRootView();
        assertTrue(AppDriver.texts(sheet).toString(), AppDriver.texts(sheet).contains("确认收到货了吗？"));
        assertTrue(!sheet.findViewById(R.id.et_register_smsverify).isShown());
        s.tapTop(detail, R.id.btn_confirm);
        assertEquals(OrderHandler.FINISHED, order(id).get("status"));
    }

    @Test
    public void o5_trackTheShipment() {
        String id = placeOrder(1);
        paidAndShipped(id);
        Activity detail = s.open("sylarel://buyerorderDetail?id=" + id);
        Activity tracking = s.tapText(detail, "查看物流");
        assertTrue(tracking instanceof LogisticsInformationActivity);
        List<String> texts = AppDriver.screenTexts(tracking);
        assertTrue(texts.toString(), texts.contains("顺丰速运"));
        assertTrue(texts.toString(), texts.contains("SF1234567890"));
        assertTrue(texts.toString(), texts.contains("普通物流"));
    }

    @Test
    public void o6_askForARefundOfAShippedOrder() {
        String id = placeOrder(2);
        paidAndShipped(id);
        Activity detail = s.open("sylarel://buyerorderDetail?id=" + id);
        Activity choose = s.tapText(detail, "申请退款");
        // shipped goods may also go back (退货退款)
        Activity back = s.tap(choose, R.id.ll_return_and_refund);
        assertTrue(String.valueOf(back), back instanceof RefundApplyActivity);
        back.finish();
        Activity apply = s.tap(s.run(), R.id.ll_only_refund);
        apply = s.tap(apply, R.id.tv_refund_reason);
        apply = s.touchText(apply, "协商一致退款");
        apply = s.tapTop(apply, R.id.btn_confirm);
        Activity after = s.tap(apply, R.id.tv_refund_submit);
        assertTrue(String.valueOf(after), after instanceof BuyerRefundDetailActivity);
        assertTrue(AppDriver.screenTexts(after).toString(), AppDriver.screenTexts(after).contains("退款申请已提交，等待卖家处理"));
        Map<String, Object> refund = orders().refunds.values().iterator().next();
        assertEquals(id, refund.get("bizOrderId"));
        assertEquals("25.00", refund.get("prodFee"));
        // the negotiation history shows the request
        Activity history = s.tap(after, R.id.tv_consult_history);
        assertTrue(AppDriver.screenTexts(history).toString(), AppDriver.screenTexts(history).contains("协商一致退款"));
    }

    @Test
    public void o7_reviewAFinishedOrder() {
        String id = placeOrder(1);
        finished(id);
        Activity detail = s.open("sylarel://buyerorderDetail?id=" + id);
        Activity review = s.tapText(detail, "评价");
        // the product's add tile reads its word
        assertTrue(AppDriver.screenTexts(review).toString(), AppDriver.screenTexts(review).contains("添加视频"));
        OrderSupport.rate(review, R.id.rtv_service, 5);
        OrderSupport.rate(review, R.id.rtv_speed, 4);
        s.tap(review, R.id.iv_evaluate_submit);
        assertEquals(Boolean.TRUE, order(id).get("buyerEvaluated"));
        assertEquals("5.0", order(id).get("sellerService"));
    }
}
