package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.account.activity.AuthPayActivity;
import cn.sylarel.merchants.app.store.activity.IndustrialBeltInfoActivity;
import cn.sylarel.merchants.app.store.activity.IndustrialCooperationModeActivity;
import cn.sylarel.merchants.app.store.activity.IndustrialSubjectQualificationActivity;
import cn.sylarel.merchants.app.store.activity.IndustrialSynthesizeActivity;
import cn.sylarel.merchants.app.store.activity.InquiryDetailsActivity;
import cn.sylarel.merchants.app.store.activity.SellerAuthServiceActivity;
import cn.sylarel.merchants.app.store.activity.StorePicturesActivity;
import cn.sylarel.merchants.app.store.activity.TopPromotionActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.OrderHandler;
import cn.sylarel.merchants.server.PromotionHandler;
import cn.sylarel.merchants.server.User;

/** Paid services (merchant authentication, top placement), the industrial-belt factory and inquiries. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * Replaced in setUp, so no helper state carries over between tests.
     */
    private StoreSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new StoreSupport();
    }

    /** The user's service orders of a combo, oldest first. */
    private static List<Map<String, Object>> serviceOrders(User user, String comboId) {
        // Keeps orders whose kind is "service", whose comboId matches and whose numeric buyerId
        // equals the user's id. An order with no buyerId is read as -1. The result follows the
        // iteration order of state().orders.
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : StoreSupport.state().orders.values()) {
            if ("service".equals(order.get("kind")) && comboId.equals(order.get("comboId"))
                    && Json.num(order, "buyerId", -1) == user.id) {
                out.add(order);
            }
        }
        return out;
    }

    private static String aProductOf(User user) {
        // Returns the id of the first product, in the map's iteration order, whose shopId is the
        // user's shop. Throwing AssertionError makes a test fail plainly when the seller has no
        // product.
        for (Map<String, Object> p : StoreSupport.state().products.values()) {
            if (StoreSupport.shopOf(user).equals(p.get("shopId"))) {
                return Json.str(p, "id");
            }
        }
        throw new AssertionError("the seller has no product");
    }

    @Test
    public void buyTheAuthenticationServiceAndATopPlacement() {
        User seller = s.seller();
        Activity offer = s.open("sylarel://authService");
        assertTrue(offer instanceof SellerAuthServiceActivity);
        TextView price = offer.findViewById(R.id.tv_auth_price);
        // The price comes from the server, so the test waits until the screen shows 99 before
        // checking the layout.
        MerchantJobsTest.until(s, () -> "99".equals(price.getText().toString()));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.ll_no_auth_service).getVisibility());
        assertEquals("99", ((TextView) offer.findViewById(R.id.tv_auth_price)).getText().toString());
        s.tap(offer, R.id.iv_now_auth_service);
        MerchantJobsTest.until(s, () -> s.driver.top() instanceof AuthPayActivity);
        Activity pay = s.driver.top();
        assertTrue(pay instanceof AuthPayActivity);
        // Combo "1" is the service bought from this screen and combo "2" the top placement below;
        // get(0) takes the first matching order.
        Map<String, Object> order = serviceOrders(seller, "1").get(0);
        assertFalse(Boolean.TRUE.equals(order.get("paid")));
        // the cashier answers unpaid; a payment made elsewhere completes the order
        StoreSupport.server.dispatcher().handler(OrderHandler.class).markPaid(Json.str(order, "id"));
        // A fresh screen is opened so it asks the server for the status again after markPaid, and
        // it should now show the has-service layout.
        Activity again = s.open("sylarel://authService");
        MerchantJobsTest.until(s, () -> again.findViewById(R.id.ll_has_auth_service).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_has_auth_service).getVisibility());

        // The promotion post is created straight in PromotionHandler, with an id of "P" plus the
        // state's next id, status "0" and top "0", so it starts as not placed on top.
        String id = "P" + StoreSupport.state().nextId();
        StoreSupport.server.dispatcher().handler(PromotionHandler.class).posts.put(id, Json.obj("id", id, "type", 1,
                "shopId", StoreSupport.shopOf(seller), "ownerId", seller.id, "intro", "新款保温杯批发", "category", "1",
                "pics", new ArrayList<>(), "status", "0", "top", "0", "publishTime", "2026-12-01 10:00"));
        Activity top = s.open("sylarel://topService?id=" + id + "&type=1");
        assertTrue(top instanceof TopPromotionActivity);
        TextView save = top.findViewById(R.id.btn_save);
        MerchantJobsTest.until(s, () -> top.getString(R.string.immediately_top).equals(save.getText().toString()));
        assertEquals(top.getString(R.string.immediately_top), save.getText().toString());
        // The publish time is stored to the minute and is expected on screen with seconds
        // appended.
        assertTrue(AppDriver.screenTexts(top).toString(), AppDriver.screenTexts(top).contains("发布于：2026-12-01 10:00:00"));
        s.tap(top, R.id.btn_save);
        MerchantJobsTest.until(s, () -> s.driver.top() instanceof AuthPayActivity);
        assertTrue(s.driver.top() instanceof AuthPayActivity);
        Map<String, Object> topOrder = serviceOrders(seller, "2").get(0);
        // The order's extMap carries the post id, which ties the payment to this post.
        assertTrue(Json.str(topOrder, "extMap").contains(id));
        StoreSupport.server.dispatcher().handler(OrderHandler.class).markPaid(Json.str(topOrder, "id"));
        // Once the order is marked paid, reopening the screen should turn the button text into
        // at_the_top.
        Activity topped = s.open("sylarel://topService?id=" + id + "&type=1");
        TextView state = topped.findViewById(R.id.btn_save);
        MerchantJobsTest.until(s, () -> topped.getString(R.string.at_the_top).equals(state.getText().toString()));
        assertEquals(topped.getString(R.string.at_the_top), state.getText().toString());
    }

    @Test
    public void fillInTheFactorysCooperationModeAndOverview() {
        User seller = s.seller();
        // Joining the belt directly in the store is what makes the info screen show the joined
        // message.
        StoreSupport.store().joinBelt(StoreSupport.shopOf(seller), "义乌小商品", "2027-12-31");
        Activity info = s.open("sylarel://industryBeltInfo");
        assertTrue(info instanceof IndustrialBeltInfoActivity);
        MerchantJobsTest.until(s, () -> AppDriver.screenTexts(info).contains("您已入驻示例平台产业带·义乌小商品"));
        assertTrue(AppDriver.screenTexts(info).contains("您已入驻示例平台产业带·义乌小商品"));
        // Before any answers are saved, the cooperation-mode field reads 未完善.
        assertEquals("未完善", ((TextView) info.findViewById(R.id.tv_industrial_belt_cooperation_mode)).getText().toString());

        Activity mode = s.tap(info, R.id.ll_industrial_belt_cooperation_mode);
        assertTrue(mode instanceof IndustrialCooperationModeActivity);
        RecyclerView kinds = mode.findViewById(R.id.rv_);
        // Taps the row at adapter position 1, which is expected to be stored as processingMode
        // "1".
        AppDriver.tap(kinds.findViewHolderForAdapterPosition(1).itemView);
        // ct_foreign_trade_order is the only option tapped without the _no suffix, so foreignOrder
        // is expected to be stored as "1".
        for (int id : new int[]{R.id.cb_demo_no, R.id.ct_oem_no, R.id.ct_foreign_trade_order, R.id.ct_foreign_e_commerce_no,
                R.id.ct_vat_invoice_no}) {
            AppDriver.tap(mode.findViewById(id));
        }
        s.tap(mode, R.id.tv_confirm);
        // Waits until confirm has closed the form and the info screen on top shows 已完善, since
        // saving goes through the server.
        MerchantJobsTest.until(s, () -> s.driver.top() instanceof IndustrialBeltInfoActivity
                && "已完善".equals(((TextView) s.driver.top().findViewById(R.id.tv_industrial_belt_cooperation_mode)).getText().toString()));
        Activity back = s.driver.top();
        assertTrue(back instanceof IndustrialBeltInfoActivity);
        // The same map is read again after the overview is saved, to check employeeNum.
        Map<String, Object> factory = StoreSupport.store().factories.get(StoreSupport.shopOf(seller));
        assertEquals("1", factory.get("processingMode"));
        assertEquals("1", factory.get("foreignOrder"));
        assertEquals("已完善", ((TextView) back.findViewById(R.id.tv_industrial_belt_cooperation_mode)).getText().toString());

        Activity overview = s.tap(back, R.id.ll_industrial_belt_comprehensive_overview);
        assertTrue(overview instanceof IndustrialSynthesizeActivity);
        Activity pictures = s.tap(overview, R.id.ll_store_picture);
        assertTrue(String.valueOf(pictures), pictures instanceof StorePicturesActivity);
        pictures.onBackPressed();
        // The pictures screen is closed with a back press, and s.run() lets that take effect
        // before the overview is tapped again.
        s.run();
        s.tap(overview, R.id.ll_select_time);
        // Confirms the date picker without changing it, so the default date is submitted.
        AppDriver.tap(ProductPublishJobsTest.dialog(overview).getView().findViewById(R.id.tv_date_picker_sure));
        StoreSupport.type(overview, R.id.et_total_number, "120");
        s.tap(overview, R.id.cb_support_proofing);
        s.tap(overview, R.id.tv_confirm);
        // Compares by identity, so the wait ends only when the same info activity instance is back
        // on top.
        MerchantJobsTest.until(s, () -> s.driver.top() == back && "已完善".equals(((TextView) back.findViewById(
                R.id.tv_industrial_belt_comprehensive_overview)).getText().toString()));
        assertEquals("120", factory.get("employeeNum"));
        // saving the overview leaves the cooperation mode's answers as they were
        Activity again = s.tap(back, R.id.ll_industrial_belt_cooperation_mode);
        CheckedTextView foreign = again.findViewById(R.id.ct_foreign_trade_order);
        // Waiting for either option to be checked makes sure the form has loaded its saved answers
        // before the assertion reads them.
        MerchantJobsTest.until(s, () -> foreign.isChecked()
                || ((CheckedTextView) again.findViewById(R.id.ct_foreign_trade_order_no)).isChecked());
        assertTrue(foreign.isChecked());
    }

    @Test
    public void theFactorysLicencePhotoIsStoredWatermarked() throws IOException {
        User seller = s.seller();
        // Storage permissions are granted first so the photo picker flow can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        StoreSupport.store().joinBelt(StoreSupport.shopOf(seller), "义乌小商品", "2027-12-31");
        Activity info = s.open("sylarel://industryBeltInfo");
        MerchantJobsTest.until(s, () -> AppDriver.screenTexts(info).contains("您已入驻示例平台产业带·义乌小商品"));
        Activity papers = s.tap(info, R.id.ll_subject_qualification);
        assertTrue(papers instanceof IndustrialSubjectQualificationActivity);
        s.tap(papers, R.id.iv_business_license);
        // The driver records intents that leave the app; the last one is the picker, and
        // receiveResult hands it a picked photo as if the user chose one.
        Intent picker = s.driver.outside.get(s.driver.outside.size() - 1);
        shadowOf(papers).receiveResult(picker, Activity.RESULT_OK, JobSupport.pickedPhoto());
        // The delete icon becomes visible only once a photo has been accepted into the slot.
        MerchantJobsTest.until(s, () -> papers.findViewById(R.id.iv_delete_picture).getVisibility() == View.VISIBLE);
        s.tap(papers, R.id.tv_confirm);
        Map<String, Object> factory = StoreSupport.store().factories.get(StoreSupport.shopOf(seller));
        MerchantJobsTest.until(s, () -> factory.containsKey("businessLicense"));
        String licence = Json.str(factory, "businessLicense");
        // The stored URL is expected to contain /belt/wm.
        assertTrue(licence, licence.contains("/belt/wm"));
        // the photo is white below its dark square; the stored copy carries the watermark's writing there
        BufferedImage marked = ImageIO.read(new ByteArrayInputStream(
                StoreSupport.state().objects.get(licence.substring(StoreSupport.state().baseUrl().length()))));
        int dark = 0;
        // Scans the bottom sixth of the image; for example, a height of 600 gives rows 500 to 599.
        // A pixel counts as dark when its red channel is below 160, and more than 10 such pixels
        // means writing is present.
        for (int y = marked.getHeight() * 5 / 6; y < marked.getHeight(); y++) {
            for (int x = 0; x < marked.getWidth(); x++) {
                dark += new java.awt.Color(marked.getRGB(x, y)).getRed() < 160 ? 1 : 0;
            }
        }
        assertTrue(dark > 10);
    }

    @Test
    public void translateAndAnswerAForeignInquiry() {
        User seller = s.seller();
        Map<String, Object> inquiry = StoreSupport.store().addInquiry(aProductOf(seller), "John Smith", "United States",
                "john@example.com", "We need 500 pcs stainless steel thermos cup, please quote your best price", "500");
        Activity detail = s.open("sylarel://inquiryDetail?reqNo=" + inquiry.get("reqNo"));
        assertTrue(detail instanceof InquiryDetailsActivity);
        MerchantJobsTest.until(s, () -> AppDriver.screenTexts(detail).contains("John Smith"));
        assertTrue(AppDriver.screenTexts(detail).contains("John Smith"));
        // The detail page is expected to show the product's current price with a ¥ prefix.
        assertTrue(AppDriver.screenTexts(detail).contains("¥" + StoreSupport.state().product(aProductOf(seller)).get("price")));
        s.tap(detail, R.id.tv_automatic_translation);
        TextView translated = detail.findViewById(R.id.tv_automatic_translation_str);
        // Translation arrives asynchronously, so the test waits for any text before comparing it.
        MerchantJobsTest.until(s, () -> translated.getText().length() > 0);
        assertEquals("我们需要500件不锈钢保温杯,请报价你们的最优价格",
                ((TextView) detail.findViewById(R.id.tv_automatic_translation_str)).getText().toString());

        s.tap(detail, R.id.tv_reply_to_inquiry);
        // The reply fields live in the dialog's own window, so they are looked up from its decor
        // view, not from the activity.
        View dialog = ProductPublishJobsTest.dialog(detail).getDialog().getWindow().getDecorView();
        AppDriver.type(dialog.findViewById(R.id.et_reply), "500 pcs at 12.5 USD each, lead time 15 days");
        AppDriver.type(dialog.findViewById(R.id.et_contact_email), "sales@example.com");
        AppDriver.type(dialog.findViewById(R.id.et_phone), "13800000001");
        AppDriver.tap(dialog.findViewById(R.id.tv_reply_to_inquiry));
        // The reply button's text turning into 已回复 marks a completed reply; the stored inquiry is
        // checked afterward.
        MerchantJobsTest.until(s, () -> "已回复".equals(((TextView) detail.findViewById(R.id.tv_reply_to_inquiry)).getText().toString()));
        assertEquals("500 pcs at 12.5 USD each, lead time 15 days", inquiry.get("reply"));
        assertEquals("sales@example.com", inquiry.get("sellerEmail"));
        assertEquals("13800000001", inquiry.get("sellerMobile"));
        assertEquals("已回复", ((TextView) detail.findViewById(R.id.tv_reply_to_inquiry)).getText().toString());

        // an inquiry on a 面议 product reads as the code words a negotiable price
        Map<String, Object> product = StoreSupport.state().product(aProductOf(seller));
        // put returns the old price, which is restored once the inquiry exists, so later inquiries
        // and lookups see the original price.
        Object price = product.put("price", "面议");
        Map<String, Object> negotiable = StoreSupport.store().addInquiry(aProductOf(seller), "John Smith", "United States",
                "john@example.com", "Price for 100 pcs?", "100");
        product.put("price", price);
        Activity second = s.open("sylarel://inquiryDetail?reqNo=" + negotiable.get("reqNo"));
        MerchantJobsTest.until(s, () -> AppDriver.screenTexts(second).contains("价格面议"));
        assertTrue(AppDriver.screenTexts(second).contains("价格面议"));

        // one on a product saved with two steps reads from the last step's price to the first's
        Object grads = product.put("priceGrads", "12,23.50:120,19.80");
        Map<String, Object> stepped = StoreSupport.store().addInquiry(aProductOf(seller), "John Smith", "United States",
                "john@example.com", "Price for 200 pcs?", "200");
        product.put("priceGrads", grads);
        Activity third = s.open("sylarel://inquiryDetail?reqNo=" + stepped.get("reqNo"));
        MerchantJobsTest.until(s, () -> AppDriver.screenTexts(third).contains("John Smith"));
        assertTrue(AppDriver.screenTexts(third).toString(), AppDriver.screenTexts(third).contains("¥19.80-¥23.50"));
    }
}
