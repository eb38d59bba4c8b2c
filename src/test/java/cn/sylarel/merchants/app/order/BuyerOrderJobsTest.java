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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.main.adapter.ShopDetailEvaluateTransAdapter;
import cn.sylarel.merchants.app.order.activity.LogisticsInformationActivity;
import cn.sylarel.merchants.app.order.activity.PaySuccessActivity;
import cn.sylarel.merchants.app.order.activity.SearchOrderActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderDetailActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerRefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.buyer.RefundApplyActivity;
import cn.sylarel.merchants.app.order.adapter.EvalutePictureAdapter;
import cn.sylarel.merchants.server.OrderHandler;
import cn.sylarel.merchants.server.Seed;

/** The purchaser's orders. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderJobsTest {
    /**
     * The per-test screen driver. setUp recreates it, so a role switch made inside one test never
     * leaks into the next.
     */
    private OrderSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        // The server goes into a static field, so every test in this class runs against the same
        // running server.
        OrderSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Stops the shared server once, after the last test of the class.
        OrderSupport.server.stop();
    }

    @Before
    public void setUp() {
        s = new OrderSupport();
        // Puts the driver in the buyer role; reviewAFinishedOrder switches to seller and back
        // within its own body.
        s.buyer();
    }

    private static String productName(String orderId) {
        // A short alias so the assertions below stay readable.
        return OrderSupport.productName(orderId);
    }

    @Test
    public void myOrdersByStatusAndSearch() {
        String id = placeOrder(3);
        Activity list = s.open("sylarel://buyerorderlist");
        assertTrue(list instanceof BuyerOrderActivity);
        // On failure, the assertion message prints every text on the screen, so a mismatch shows
        // what was actually listed.
        assertTrue(AppDriver.screenTexts(list).toString(), AppDriver.screenTexts(list).contains(productName(id)));

        Activity search = s.tap(list, R.id.iv_buyer_order_search);
        assertTrue(search instanceof SearchOrderActivity);
        // The search runs on the order id itself, and the product name is what proves the right
        // order came back.
        type(search, R.id.et_order_search_input, id);
        search = s.tap(search, R.id.tv_order_search);
        assertTrue(AppDriver.screenTexts(search).contains(productName(id)));
    }

    @Test
    public void cancelAnUnpaidOrderAndUrgeAPaidOne() {
        String unpaid = placeOrder(1);
        Activity detail = s.open("sylarel://buyerorderDetail?id=" + unpaid);
        assertTrue(String.valueOf(detail), detail instanceof BuyerOrderDetailActivity);
        // Cancelling goes through three steps: the 取消订单 button, a reason row, and the confirm
        // button of the sheet on top. Only after all three does the server record the order as
        // CLOSED.
        detail = s.tapText(detail, "取消订单");
        detail = s.touchText(detail, "我不想买了");
        s.tapTop(detail, R.id.btn_confirm);
        assertEquals(OrderHandler.CLOSED, order(unpaid).get("status"));

        String paid = placeOrder(1);
        orders().markPaid(paid);
        // The message count is taken before urging, so the check below proves exactly one message
        // was added rather than merely that one exists.
        int before = state().messages.size();
        detail = s.open("sylarel://buyerorderDetail?id=" + paid);
        detail = s.tapText(detail, "提醒发货");
        // The urge is sent through the dialog's android.R.id.button2 button.
        s.tapTop(detail, android.R.id.button2);
        // The newest message is the last in the list and must carry the urge title.
        assertEquals("买家提醒发货", state().messages.get(state().messages.size() - 1).get("title"));
        assertEquals(before + 1, state().messages.size());
    }

    @Test
    public void payUnpaidUntilTheProviderReportsPaid() {
        String id = placeOrder(2);
        // The amount in the link is read from the server's own order record, so the pay screen is
        // given the same figure the server holds.
        Activity pay = s.open("sylarel://orderPay?amount=" + order(id).get("amount") + "&orderId=" + id + "&type=1");
        pay = s.tap(pay, R.id.btn_pay_sure_pay);
        // Tapping pay alone changes nothing on the server: the order stays WAIT_PAY until
        // something marks it paid.
        assertEquals(OrderHandler.WAIT_PAY, order(id).get("status"));

        // the buyer comes back from the payment app, which has reported the order paid
        orders().markPaid(id);
        // Restarting the pay activity mimics returning from the payment app. s.run() then yields
        // the activity now in front, where 支付完成 leads to the success screen.
        new android.app.Instrumentation().callActivityOnRestart(pay);
        Activity done = s.tapText(s.run(), "支付完成");
        assertTrue(String.valueOf(done), done instanceof PaySuccessActivity);
    }

    @Test
    public void confirmReceiptOfAShippedOrder() {
        String id = placeOrder(1);
        paidAndShipped(id);
        Activity detail = s.open("sylarel://buyerorderDetail?id=" + id);
        detail = s.tapText(detail, "确认收货");
        // the plain confirmation (isConfirm 0) asks for no code: its code row is hidden
        android.view.View sheet = OrderSupport.top(detail, R.id.btn_confirm).getRootView();
        assertTrue(AppDriver.texts(sheet).toString(), AppDriver.texts(sheet).contains("确认收到货了吗？"));
        // For this plain confirmation the verification code field must be hidden, not merely
        // empty.
        assertTrue(!sheet.findViewById(R.id.et_register_smsverify).isShown());
        s.tapTop(detail, R.id.btn_confirm);
        assertEquals(OrderHandler.FINISHED, order(id).get("status"));
    }

    @Test
    public void trackTheShipment() {
        String id = placeOrder(1);
        paidAndShipped(id);
        Activity detail = s.open("sylarel://buyerorderDetail?id=" + id);
        // The tracking screen must show the carrier, tracking number and delivery kind of the
        // shipment set up for this order.
        Activity tracking = s.tapText(detail, "查看物流");
        assertTrue(tracking instanceof LogisticsInformationActivity);
        List<String> texts = AppDriver.screenTexts(tracking);
        assertTrue(texts.toString(), texts.contains("顺丰速运"));
        assertTrue(texts.toString(), texts.contains("SF1234567890"));
        assertTrue(texts.toString(), texts.contains("普通物流"));
    }

    @Test
    public void askForARefundOfAShippedOrder() {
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
        // Takes the first refund in the server's map and checks that it belongs to this order.
        Map<String, Object> refund = orders().refunds.values().iterator().next();
        assertEquals(id, refund.get("bizOrderId"));
        // The form submits the full product fee of this two-unit order, 25.00. This is the same
        // ceiling OrderRulesTest shows the server enforces, where 25.01 is refused.
        assertEquals("25.00", refund.get("prodFee"));
        // the negotiation history shows the request
        Activity history = s.tap(after, R.id.tv_consult_history);
        assertTrue(AppDriver.screenTexts(history).toString(), AppDriver.screenTexts(history).contains("协商一致退款"));
    }

    /** The refund form of a shipped order, 仅退款 for 协商一致退款, ready to send. */
    private Activity refundForm() {
        String id = placeOrder(2);
        paidAndShipped(id);
        Activity detail = s.open("sylarel://buyerorderDetail?id=" + id);
        Activity apply = s.tap(s.tapText(detail, "申请退款"), R.id.ll_only_refund);
        apply = s.tap(apply, R.id.tv_refund_reason);
        apply = s.touchText(apply, "协商一致退款");
        return s.tapTop(apply, R.id.btn_confirm);
    }

    private static void offline(Activity activity) {
        // With the shadow's active network info set to null, the app's connectivity check finds no
        // network for the rest of the test.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void sendingARefundWithoutNetworkSaysItFailed() {
        Activity apply = refundForm();
        // The network drops before submit, so the request never reaches the server and the failure
        // toast must appear.
        offline(apply);
        s.tap(apply, R.id.tv_refund_submit);
        assertTrue(OrderSupport.toast(), ShadowToast.showedToast("退款申请提交失败，请稍后重试~"));
    }

    @Test
    public void modifyARefundWithoutNetworkSaysItFailedToLoad() {
        // The refund is submitted while still online. Only the later load of the saved request
        // runs offline.
        Activity after = s.tap(refundForm(), R.id.tv_refund_submit);
        // the network drops before 修改退款 loads the request back
        offline(after);
        Activity modify = s.tapText(after, "修改退款");
        assertTrue(String.valueOf(modify), modify instanceof RefundApplyActivity);
        // The modify screen still opens, but it shows the load-failure toast instead of the saved
        // request.
        assertTrue(OrderSupport.toast(), ShadowToast.showedToast("获取已提交的退款信息失败~"));
    }

    @Test
    public void changingARefundWithoutNetworkSaysItFailed() {
        Activity after = s.tap(refundForm(), R.id.tv_refund_submit);
        Activity modify = s.tapText(after, "修改退款");
        // Waiting for the saved reason ensures the load finished online. Going offline earlier
        // would raise the load-failure toast instead of the change-failure one checked below.
        s.untilShown("协商一致退款");
        offline(modify);
        s.tap(modify, R.id.tv_refund_submit);
        assertTrue(OrderSupport.toast(), ShadowToast.showedToast("退款申请修改失败，请稍后重试~"));
    }

    @Test
    public void reviewAFinishedOrder() throws IOException {
        String id = placeOrder(1);
        finished(id);
        Activity detail = s.open("sylarel://buyerorderDetail?id=" + id);
        Activity review = s.tapText(detail, "评价");
        // the product's add tile reads its word
        assertTrue(AppDriver.screenTexts(review).toString(), AppDriver.screenTexts(review).contains("添加视频"));
        // a picture through that tile: 选择图片, then the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // The label's parent holds the tile's iv_image, which is the view that opens the picture
        // choices.
        AppDriver.tap(((View) OrderSupport.find(review.getWindow().getDecorView(), "添加视频").getParent()).findViewById(R.id.iv_image));
        s.run();
        // The choice appears in the most recent popup window, and tv_pick_photo starts the
        // gallery.
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pick_photo));
        s.run();
        // The last intent the app sent outside the app is answered with RESULT_OK and a picked
        // photo, as the gallery would.
        shadowOf(review).receiveResult(s.driver.outside.get(s.driver.outside.size() - 1), Activity.RESULT_OK, JobSupport.pickedPhoto());
        RecyclerView grid = view(review, R.id.rc_imges);
        // The upload is asynchronous, so the test waits until the picture grid holds two items
        // before going on.
        s.until(() -> grid.getAdapter().getItemCount() == 2);
        type(review, R.id.et_evaluate, "杯子完好，附实物图");
        // Five stars for service and four for speed. The service rating reaches the server as
        // "5.0", as asserted below.
        OrderSupport.rate(review, R.id.rtv_service, 5);
        OrderSupport.rate(review, R.id.rtv_speed, 4);
        s.tap(review, R.id.iv_evaluate_submit);
        // Submission is asynchronous, so the test polls the server until the order is flagged as
        // reviewed.
        s.until(() -> Boolean.TRUE.equals(order(id).get("buyerEvaluated")));
        assertEquals(Boolean.TRUE, order(id).get("buyerEvaluated"));
        assertEquals("5.0", order(id).get("sellerService"));

        // the picture shows with the review on the seller's 评价管理
        s.seller();
        Activity reviews = s.open("sylarel://commentManagement");
        s.untilShown("杯子完好，附实物图");
        RecyclerView pictures = view(reviews, R.id.rv_evaluate_image);
        assertTrue(pictures.isShown());
        assertEquals(1, pictures.getAdapter().getItemCount());
        String picture = ((EvalutePictureAdapter) pictures.getAdapter()).getItem(0).getUrl();
        // The picture now has a server URL beginning with http, which the shop and product checks
        // below compare against.
        assertTrue(picture, picture.startsWith("http"));
        // and under the shop's 有图, once its answer has replaced the 全部 list
        Activity shop = s.open("sylarel://shopDetail?id=" + state().shopOfUser.get(OrderSupport.seededSeller().id));
        s.untilShown("评价");
        JobSupport.tab(shop, "评价");
        s.untilShown("杯子完好，附实物图");
        ShopDetailEvaluateTransAdapter listed = (ShopDetailEvaluateTransAdapter) JobSupport.list(shop.getWindow().getDecorView(),
                ShopDetailEvaluateTransAdapter.class).getAdapter();
        // The first item of the 全部 list is remembered, so the wait below can tell when the 有图
        // answer has replaced it.
        Object all = listed.getItem(0);
        AppDriver.tap(view(shop, R.id.tv_filter_pic));
        // The wait ends once the list is empty or its first item is a different object; only then
        // are the filtered results on screen.
        s.until(() -> listed.isEmpty() || listed.getItem(0) != all);
        assertTrue(AppDriver.screenTexts(shop).toString(), AppDriver.screenTexts(shop).contains("杯子完好，附实物图"));
        // The filtered review must carry the very URL stored for the uploaded picture.
        assertEquals(picture, listed.getItem(0).picVideoUrl.get(0).getUrl());
        assertTrue(view(shop, R.id.rv_evaluate_image).isShown());
        // the buyer's product page: 查看全部 opens the product's reviews, this one with its picture
        s.buyer();
        // Opens the page of the first product of the seeded supplier.
        Activity product = s.open("sylarel://productDetail?id=" + OrderSupport.firstProductOf(Seed.SUPPLIER_MOBILE));
        s.untilShown("杯子完好，附实物图");
        // The full review page's text must contain both the review and the picture URL.
        String reviewed = JobSupport.page(s.tap(product, R.id.tv_product_detail_evaluate_all));
        assertTrue(reviewed, reviewed.contains("杯子完好，附实物图") && reviewed.contains(picture));
    }
}
