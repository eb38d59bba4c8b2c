/*
 * Tests the bill service offer and the bill preview under Robolectric, against a server started
 * once per class. shown finds a visible fragment of a given type, and billOrder finds the seller's
 * service order in server state; both serve as poll conditions. The first test goes from the trial
 * offer to payment, marks the order paid on the server, reopens the bills screen, and checks the
 * offer is gone while the customer and data tabs open. The second test puts a bill straight into
 * the store, opens its preview, saves a clause and bank card, checks that the server redrew the
 * preview lines and stored a PDF, and then opens the share dialog.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.account.activity.AuthPayActivity;
import cn.sylarel.merchants.app.store.activity.BillPreviewActivity;
import cn.sylarel.merchants.app.store.activity.BillPreviewSettingActivity;
import cn.sylarel.merchants.app.store.activity.BillsActivity;
import cn.sylarel.merchants.app.store.fragment.BillTipsDialog;
import cn.sylarel.merchants.app.store.fragment.CustomerFragment;
import cn.sylarel.merchants.app.store.fragment.DataFragment;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.OrderHandler;
import cn.sylarel.merchants.server.User;

/** Activating the bill service (bills, customers, data) and the bill preview (share, clauses). */
@RunWith(RobolectricTestRunner.class)
public class BillServiceJobsTest {
    private StoreSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new StoreSupport();
    }

    /**
     * Returns the first fragment of the type that is added and not hidden, or null. The activity
     * must be an AppCompatActivity or the cast throws, and dialogs and tabs that are fragments can
     * be polled for this way.
     */
    static Fragment shown(Activity activity, Class<?> type) {
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Scans every order in server state for a service order with funcType 3 bought by the user,
     * and returns the first match or null. funcType goes through String.valueOf, so a number and a
     * string both match, and a missing buyerId reads as -1.
     */
    private static Map<String, Object> billOrder(User user) {
        for (Map<String, Object> o : StoreSupport.state().orders.values()) {
            if ("service".equals(o.get("kind")) && "3".equals(String.valueOf(o.get("funcType")))
                    && Json.num(o, "buyerId", -1) == user.id) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void orderTheBillServiceThenSeeCustomersAndData() {
        User seller = s.seller();
        Activity bills = s.open("sylarel://openbill");
        assertTrue(bills instanceof BillsActivity);

        // in the trial: the offer shows once a day, and ordering goes to payment
        s.until(() -> shown(bills, BillTipsDialog.class) != null);
        BillTipsDialog offer = (BillTipsDialog) shown(bills, BillTipsDialog.class);
        assertNotNull(offer);
        assertTrue(AppDriver.texts(offer.getView()).toString(), AppDriver.texts(offer.getView()).contains("现价：198.00/年"));
        AppDriver.tap(offer.getView().findViewById(R.id.btn_bill_order_order));
        // Ordering creates the order on the server and opens the payment screen, which the test
        // waits to reach the top.
        s.until(() -> s.driver.top() instanceof AuthPayActivity);
        Activity pay = s.driver.top();
        assertTrue(String.valueOf(pay), pay instanceof AuthPayActivity);
        Map<String, Object> order = billOrder(seller);
        assertNotNull(order);
        // An order whose paid flag is absent or false both pass this check.
        assertFalse(Boolean.TRUE.equals(order.get("paid")));

        // the payment provider reports it paid (the stand-in answers unpaid unless told)
        StoreSupport.server.dispatcher().handler(OrderHandler.class).markPaid(String.valueOf(order.get("id")));
        // Both activities are closed and a new bills screen is opened, so the service state is
        // fetched again instead of reused.
        pay.finish();
        bills.finish();
        s.run();
        Activity again = s.open("sylarel://openbill");
        // Once the order is paid, the new screen shows no offer.
        assertEquals(null, shown(again, BillTipsDialog.class));

        s.tap(again, R.id.ib_bills_customer);
        assertNotNull(shown(again, CustomerFragment.class));
        s.tap(again, R.id.ib_bills_data_analysis);
        s.until(() -> shown(again, DataFragment.class) != null);
        assertNotNull(shown(again, DataFragment.class));
        assertTrue(again.findViewById(R.id.ib_bills_data_analysis).isSelected());
    }

    @Test
    public void setAClauseAndThePreviewShowsItThenShareIt() {
        User seller = s.seller();
        // The bill is built as a plain map with a fresh id from nextId, and inserted at index 0 of
        // the seller's bills, with the list created if the seller has none.
        Map<String, Object> bill = Json.obj("billId", String.valueOf(StoreSupport.state().nextId()), "billNo", "202612160099",
                "createTime", "2026-12-16 10:00:00", "customerName", "义乌小王", "amount", "150.00", "goodsAmount", "150.00",
                "payStatus", 0, "goods", Json.list(Json.obj("goodsName", "保温杯", "price", "15.00",
                        "num", "10", "unit", "个", "amount", "150.00")));
        StoreSupport.store().bills.computeIfAbsent(seller.id, k -> new ArrayList<>()).add(0, bill);

        Activity preview = s.open("sylarel://billPreview?billId=" + bill.get("billId"));
        assertTrue(preview instanceof BillPreviewActivity);
        android.webkit.WebView page = preview.findViewById(R.id.iv_bill_preview);
        // The preview is shown as an image in a WebView, so the test waits for any URL to load and
        // then checks it ends in .png.
        s.until(() -> org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl().endsWith(".png"));
        // previewLines is read from the same map object put into the store, so it shows what the
        // server drew for this bill.
        @SuppressWarnings("unchecked")
        List<String> lines = (List<String>) bill.get("previewLines");
        assertTrue(String.valueOf(lines), lines.contains("客户: 义乌小王"));

        Activity settings = s.tap(preview, R.id.btn_billing_preview_set);
        assertTrue(settings instanceof BillPreviewSettingActivity);
        // Ticks the clause display, which the saved setting below must record as display true.
        s.tap(settings, R.id.ivSelected);
        StoreSupport.type(settings, R.id.tv_clause, "货物签收后七日内可退换");
        StoreSupport.type(settings, R.id.et_bank, "6222 0000 1111 2222");
        s.tap(settings, R.id.btn_bill_preview_savesetting);
        // Saving brings up an AlertDialog; the test waits until the latest dialog is one and is
        // showing before pressing its positive button.
        s.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        AppDriver.tap(saved.getButton(DialogInterface.BUTTON_POSITIVE));
        // After confirming, the server redraws the preview, so the test polls the bill's lines for
        // the clause word.
        s.until(() -> String.valueOf(bill.get("previewLines")).contains("条款"));

        Map<String, Object> clause = StoreSupport.store().billClauses.get(seller.id);
        assertEquals(true, clause.get("display"));
        assertEquals("6222 0000 1111 2222", clause.get("bankCard"));
        @SuppressWarnings("unchecked")
        List<String> redrawn = (List<String>) bill.get("previewLines");
        assertTrue(String.valueOf(redrawn), redrawn.contains("条款: 货物签收后七日内可退换"));
        // Looks for any stored object whose key starts with 2/bill/ and the bill id and whose
        // first five bytes are %PDF-. The && skips reading the bytes for other keys, so short
        // unrelated objects do not throw.
        boolean pdf = false;
        for (Map.Entry<String, byte[]> e : StoreSupport.state().objects.entrySet()) {
            pdf |= e.getKey().startsWith("2/bill/" + bill.get("billId")) && new String(e.getValue(), 0, 5).equals("%PDF-");
        }
        assertTrue(pdf);

        // Send to customer opens the share sheet as a fragment, which the test waits to be shown.
        s.tap(preview, R.id.btn_bill_preview_send_to_customer);
        s.until(() -> shown(preview, ShareBottomDialog.class) != null);
        assertNotNull(shown(preview, ShareBottomDialog.class));
    }
}
