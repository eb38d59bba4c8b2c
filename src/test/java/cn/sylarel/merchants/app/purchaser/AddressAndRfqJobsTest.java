package cn.sylarel.merchants.app.purchaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.purchaser.activity.rfq.BuyerRFQSuccessActivity;
import cn.sylarel.merchants.server.PurchaserHandler;
import cn.sylarel.merchants.app.purchaser.activity.EditAddressActivity;
import cn.sylarel.merchants.app.purchaser.activity.ShippingAddressListActivity;
import cn.sylarel.merchants.server.User;

/** Delivery addresses and buying requests, and the checks of their forms. */
@RunWith(RobolectricTestRunner.class)
public class AddressAndRfqJobsTest {

    /**
     * Starts the shared server before the first test; every test in the class then talks to the
     * same instance and sees what earlier tests left there.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        PurchaserSupport.startServer();
    }

    /**
     * Stops the shared server once all tests in the class have run.
     */
    @AfterClass
    public static void stopServer() {
        PurchaserSupport.server.stop();
    }

    /**
     * Opens the address list, checks it really is the list screen, taps its add button and returns
     * the blank form; callers sign a buyer in first so both screens belong to that buyer.
     */
    private static Activity newAddressForm(PurchaserSupport s) {
        Activity list = s.open("sylarel://logisticsAddressList");
        assertEquals(ShippingAddressListActivity.class, list.getClass());
        AppDriver.tap(list.findViewById(R.id.shipping_address_list_add));
        // The add tap only starts the form, so 1500 ms of app time pass before the top activity is
        // read and checked.
        Activity form = s.driver.run(1500);
        assertEquals(EditAddressActivity.class, form.getClass());
        return form;
    }

    @Test
    public void pastedAddressIsRecognisedAndSavedForTheBuyer() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        Activity form = newAddressForm(s);
        // One pasted string carries the name, phone and full address; the recognition button
        // splits it into the form's own fields.
        AppDriver.type(form.findViewById(R.id.et_address_automatic_recognition),
                "李采购 13900001111 浙江省金华市义乌市稠州北路 100 号");
        AppDriver.tap(form.findViewById(R.id.tv_automatic_recognition));
        s.driver.run(1500);
        // Only the name is checked on screen here; the phone and the region are checked below in
        // what the server stored.
        assertEquals("李采购", ((EditText) form.findViewById(R.id.et_edit_address_person_name)).getText().toString());

        AppDriver.tap(form.findViewById(R.id.ib_edit_address_save));
        Activity back = s.driver.run(2000);

        // Addresses saved by earlier tests may be in this list, so the new one is taken as its
        // last entry.
        List<Map<String, Object>> saved = PurchaserSupport.state().listOf(PurchaserSupport.state().addresses, buyer);
        Map<String, Object> last = saved.get(saved.size() - 1);
        assertEquals("13900001111", last.get("deliveryPhone"));
        // String.valueOf lets the check pass whether the town code was stored as a number or as
        // text.
        assertEquals("330782", String.valueOf(last.get("townCode")));
        assertEquals(ShippingAddressListActivity.class, back.getClass());
        assertTrue(PurchaserSupport.texts(back).toString(), PurchaserSupport.shows(back, "李采购"));
    }

    @Test
    public void addressFormAsksForTheRegionAndRefusesADetailShorterThanFiveCharacters() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        // The count taken now shows that neither refused save below adds an address.
        int before = PurchaserSupport.state().listOf(PurchaserSupport.state().addresses, buyer).size();
        Activity form = newAddressForm(s);
        AppDriver.type(form.findViewById(R.id.et_edit_address_person_name), "赵采购");
        AppDriver.type(form.findViewById(R.id.et_edit_address_phone), "13900002222");
        // Name and phone are filled but no region, so the first refusal must be the region toast.
        AppDriver.tap(form.findViewById(R.id.ib_edit_address_save));
        s.driver.run(500);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        AppDriver.type(form.findViewById(R.id.et_edit_address_address), "浙江省 金华市 义乌市");
        // "1 号" is three characters (digit, space, character), under the five the form asks for,
        // so this save is refused as well.
        AppDriver.type(form.findViewById(R.id.et_edit_address_detail), "1 号");
        AppDriver.tap(form.findViewById(R.id.ib_edit_address_save));
        s.driver.run(1000);

        assertEquals("地址不能少于5个字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, PurchaserSupport.state().listOf(PurchaserSupport.state().addresses, buyer).size());
    }

    @Test
    public void buyingRequestFormAsksForTheProductNameThenItsDescription() throws Exception {
        PurchaserSupport s = new PurchaserSupport();
        s.signInBuyer();
        Activity rfq = s.open("sylarel://buyerRFQ");
        // The tv_subject view acts as the submit button; with an empty product name the form stops
        // at its first check.
        AppDriver.tap(rfq.findViewById(R.id.tv_subject));
        s.driver.run(500);
        assertEquals("请输入产品名称", ShadowToast.getTextOfLatestToast());

        AppDriver.type(rfq.findViewById(R.id.et_product_name), "保温杯");
        Thread.sleep(1100); // the submit button takes one tap a second
        AppDriver.tap(rfq.findViewById(R.id.tv_subject));
        s.driver.run(500);
        assertEquals("请输入产品描述", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the first choice of the bottom dialog now showing, then saves it. */
    private static void chooseFirstInShownDialog(PurchaserSupport s, Activity activity) {
        // Looks through the activity's fragments for the first DialogFragment that is added and
        // has a view, which is the dialog now on screen.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded() && f.getView() != null) {
                android.support.v7.widget.RecyclerView choices = f.getView().findViewById(R.id.recycler_view);
                // Child 0 of the RecyclerView is its first laid-out row, so the first choice is
                // picked whatever its text.
                AppDriver.tap(choices.getChildAt(0));
                s.driver.run(300);
                AppDriver.tap(f.getView().findViewById(R.id.save));
                s.driver.run(500);
                return;
            }
        }
        // Reached only when no added dialog with a view was found, so the test fails with a plain
        // message instead of a null view.
        throw new AssertionError("no dialog shown");
    }

    @Test
    public void buyingRequestIsPostedAndPushedToTheSuppliers() throws Exception {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        PurchaserHandler rfqs = PurchaserSupport.server.handler(PurchaserHandler.class);
        // The handler's own map is read, so the count covers buying requests made by any test so
        // far.
        int before = rfqs.buyingRequests.size();
        Activity rfq = s.open("sylarel://buyerRFQ");
        AppDriver.type(rfq.findViewById(R.id.et_product_name), "不锈钢保温杯");
        AppDriver.type(rfq.findViewById(R.id.et_product_desc), "500ml，带 logo，月需 2000 个");
        AppDriver.tap(rfq.findViewById(R.id.tv_rfq_type));
        s.driver.run(500);
        // The request type and the delivery date each take the first offered choice; the test does
        // not depend on which one that is.
        chooseFirstInShownDialog(s, rfq);
        AppDriver.tap(rfq.findViewById(R.id.tv_delivery_data));
        s.driver.run(500);
        chooseFirstInShownDialog(s, rfq);
        ((CheckBox) rfq.findViewById(R.id.cb_rfq_count_default)).setChecked(true);
        ((CheckBox) rfq.findViewById(R.id.cb_unit_price_default)).setChecked(true);
        AppDriver.tap(rfq.findViewById(R.id.tv_subject));
        Activity done = s.driver.run(2000);

        assertEquals(before + 1, rfqs.buyingRequests.size());
        // reduce((a, b) -> b) keeps the last value in the map's iteration order, taken here as the
        // request just posted.
        Map<String, Object> posted = rfqs.buyingRequests.values().stream().reduce((a, b) -> b).get();
        assertEquals("不锈钢保温杯", posted.get("pn"));
        assertEquals(String.valueOf(buyer.id), String.valueOf(posted.get("buyerId")));
        // With the default-quantity box checked, the posted quantity is the fixed text 按商户起订量, not
        // a number.
        assertEquals("按商户起订量", posted.get("q"));
        assertEquals(BuyerRFQSuccessActivity.class, done.getClass());
    }

    @Test
    public void aPriceOfOnlyAPointIsAskedForAgainAndNothingIsPosted() {
        PurchaserSupport s = new PurchaserSupport();
        s.signInBuyer();
        PurchaserHandler rfqs = PurchaserSupport.server.handler(PurchaserHandler.class);
        int before = rfqs.buyingRequests.size();
        Activity rfq = s.open("sylarel://buyerRFQ");
        AppDriver.type(rfq.findViewById(R.id.et_product_name), "不锈钢保温杯");
        AppDriver.type(rfq.findViewById(R.id.et_product_desc), "500ml，带 logo");
        AppDriver.tap(rfq.findViewById(R.id.tv_rfq_type));
        s.driver.run(500);
        chooseFirstInShownDialog(s, rfq);
        AppDriver.tap(rfq.findViewById(R.id.tv_delivery_data));
        s.driver.run(500);
        chooseFirstInShownDialog(s, rfq);
        ((CheckBox) rfq.findViewById(R.id.cb_rfq_count_default)).setChecked(true);
        AppDriver.tap(rfq.findViewById(R.id.cb_unit_price_custom));
        // A lower price of only "." is typed while the upper bound is a real number, so only the
        // lower field is at fault.
        AppDriver.type(rfq.findViewById(R.id.et_unit_price_range1), ".");
        AppDriver.type(rfq.findViewById(R.id.et_unit_price_range2), "5");
        AppDriver.tap(rfq.findViewById(R.id.tv_subject));
        s.driver.run(500);

        assertEquals("请输入预估单价", ShadowToast.getTextOfLatestToast());
        assertEquals(before, rfqs.buyingRequests.size());
        // The form is still the top activity, so the refused submit did not move on to the success
        // screen.
        assertEquals(rfq, s.driver.top());
    }
}
