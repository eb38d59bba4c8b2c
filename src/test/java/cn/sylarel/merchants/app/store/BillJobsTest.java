/*
 * Drives the store's bill screens end to end under Robolectric, against a server that StoreSupport
 * starts once per class. Each test builds a fresh StoreSupport, makes a seller, moves through
 * screens by tapping views and running pending work, and then checks both what the screens show
 * and what the server's store recorded. writeBill is the shared setup most tests call first: it
 * adds a customer through the picker and its popup, fills one goods line, can attach a gallery
 * picture through addPhoto, saves, and asserts the saved bill. The tests then reach that bill
 * through the customer tab, search, edit and delete, the list's own search box, or the month's
 * statistics screens. One test imports customers from the PhoneContacts provider defined here.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.store.activity.AddCustomerActivity;
import cn.sylarel.merchants.app.store.activity.BillProductActivity;
import cn.sylarel.merchants.app.store.activity.BillingActivity;
import cn.sylarel.merchants.app.store.activity.ClientTransactionActivity;
import cn.sylarel.merchants.app.store.activity.ProductSalesActivity;
import cn.sylarel.merchants.app.store.activity.SaleAmountActivity;
import cn.sylarel.merchants.app.store.activity.ChooseCustomerActivity;
import cn.sylarel.merchants.app.store.activity.CustomerPreviewActivity;
import cn.sylarel.merchants.app.store.activity.MultiContactPickerActivity;
import cn.sylarel.merchants.app.store.activity.SearchBillActivity;
import cn.sylarel.merchants.server.User;

/** Adding a bill customer and writing a bill, and the bill's totals. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {
    /**
     * Built anew for every test in setUp, while the server is started only once in a static hook,
     * so the store is shared across tests and they compare counts instead of assuming empty lists.
     */
    private StoreSupport s;

    /**
     * Runs once before any test in the class, so every test here talks to the same server.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }


    @Before
    public void setUp() {
        s = new StoreSupport();
    }

    /**
     * Casts the found view to TextView, so an id that is missing from the activity gives a
     * NullPointerException, and an id for another kind of view gives a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void writeABillForANewCustomer() throws IOException {
        // Writes the bill with a picture, which also runs the addPhoto checks, before the
        // customer's own page is looked at.
        User seller = s.seller();
        writeBill(seller, "义乌小商品贸易公司", true);

        // the customer's page from the bills' customer tab
        Activity bills = s.open("sylarel://openbill");
        s.tap(bills, R.id.ib_bills_customer);
        RecyclerView customers = bills.findViewById(R.id.recycler_customer);
        // The customer list loads from the server after the tab switch, so the test polls until
        // the company shows before it scans rows.
        s.until(() -> AppDriver.texts(customers).contains("义乌小商品贸易公司"));
        View row = null;
        // Scans every adapter position and keeps the last row whose texts contain the company; if
        // no row matches, row stays null and the tap below cannot reach a customer page.
        for (int i = 0; i < customers.getAdapter().getItemCount(); i++) {
            View one = customers.findViewHolderForAdapterPosition(i).itemView;
            row = AppDriver.texts(one).contains("义乌小商品贸易公司") ? one : row;
        }
        AppDriver.tap(row);
        // The row tap starts a new activity; run settles the pending work and hands back whatever
        // activity is now on top.
        Activity preview = s.run();
        assertTrue(preview instanceof CustomerPreviewActivity);
        // The name arrives asynchronously, so the test waits on it; the company and phone are then
        // read without waiting.
        s.until(() -> "李经理".equals(text(preview, R.id.tv_customer_name)));
        assertEquals("义乌小商品贸易公司", text(preview, R.id.tv_customer_company));
        assertEquals("13700000001", text(preview, R.id.tv_customer_phone));
    }

    /** A new bill customer from the picker, one goods line, a picture if asked, saved. */
    private void writeBill(User seller, String company, boolean photo) throws IOException {
        // Opens the billing screen through its deep link, and checks the link resolves to
        // BillingActivity.
        Activity billing = s.open("sylarel://billDetail");
        assertTrue(billing instanceof BillingActivity);

        // the customer is added from the customer picker
        Activity choose = s.tap(billing, R.id.ll_billing_customer_name);
        assertTrue(choose instanceof ChooseCustomerActivity);
        // On the picker, the add link first shows a popup, and the add entry inside that popup is
        // what opens the form.
        AppDriver.tap(choose.findViewById(R.id.tv_customer_add));
        s.run();
        // getLatestPopupWindow returns the most recently shown popup, so this call must come
        // straight after run has let the popup appear.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.tap(popup.getContentView().findViewById(R.id.tv_customer_add));
        Activity add = s.run();
        assertTrue(add instanceof AddCustomerActivity);
        StoreSupport.type(add, R.id.et_customer_company, company);
        StoreSupport.type(add, R.id.et_customer_name, "李经理");
        StoreSupport.type(add, R.id.et_customer_phone, "13700000001");
        choose = s.tap(add, R.id.btn_customer_add);
        // Checks the server first: the new customer must be the last entry of the seller's bill
        // customers before the UI list is relied on.
        List<Map<String, Object>> known = StoreSupport.store().billCustomers.get(seller.id);
        assertEquals(company, known.get(known.size() - 1).get("companyName"));
        RecyclerView customers = (RecyclerView) choose.findViewById(R.id.recycler_customer);
        // the list is asked again once the customer is added
        s.until(() -> AppDriver.texts(customers).contains(company));
        // Reset to null so the loop stops at the first matching row; tapping that row returns to
        // billing with the customer chosen.
        billing = null;
        for (int i = 0; i < customers.getAdapter().getItemCount() && billing == null; i++) {
            View row = customers.findViewHolderForAdapterPosition(i).itemView;
            if (AppDriver.texts(row).contains(company)) {
                AppDriver.tap(row);
                billing = s.run();
            }
        }
        // If no row held the company, billing is still null here and this instanceof check fails.
        assertTrue(billing instanceof BillingActivity);

        // the bill: one goods line, 12 boxes of 24 at 1.50: 288 pieces, 432.00
        Activity goods = s.tap(billing, R.id.iv_billing_product_add_item);
        // The message carries the activity that opened and the latest toast, so a failure shows
        // what came up instead of the goods form.
        assertTrue(String.valueOf(goods) + " " + StoreSupport.toast(), goods instanceof BillProductActivity);
        StoreSupport.type(goods, R.id.et_bill_product_name, "不锈钢保温杯");
        StoreSupport.type(goods, R.id.et_bill_product_box_num, "12");
        StoreSupport.type(goods, R.id.et_bill_product_per_box_num, "24");
        StoreSupport.type(goods, R.id.et_bill_product_price, "1.50");
        // The totals are read straight after typing with no wait, so the form must recompute them
        // as each field changes.
        assertEquals("288", text(goods, R.id.et_bill_product_total_num));
        assertEquals("432.00", text(goods, R.id.et_bill_product_total_price));
        billing = s.tap(goods, R.id.btn_bill_product_sure);
        assertTrue(billing instanceof BillingActivity);
        // With one goods line, the bill amount equals that line's total price.
        assertEquals("432.00", text(billing, R.id.et_billing_amount));
        // The picture is attached after the goods line and before saving, and its URL is kept for
        // the check against the saved bill.
        String url = photo ? addPhoto(billing) : null;
        s.tap(billing, R.id.btn_billing_save);

        // Reads index 0, so this relies on the server keeping the newest bill first in the
        // seller's list.
        List<Map<String, Object>> bills = StoreSupport.store().bills.get(seller.id);
        assertEquals(company, bills.get(0).get("customerName"));
        assertEquals("432.00", bills.get(0).get("goodsAmount"));
        assertEquals("432.00", bills.get(0).get("amount"));
        if (photo) {
            // pics is stored as a list of maps, and the first one's picUrl must be the address
            // addPhoto read from the layout.
            assertEquals(url, ((List<Map<String, Object>>) bills.get(0).get("pics")).get(0).get("picUrl"));
        }
    }

    /** A bill's first picture: the empty grid's tile, then the gallery; the picture shows with the add tile after it, which reads 添加图片. */
    private String addPhoto(Activity billing) throws IOException {
        // Storage permissions are granted before the tile is tapped, so the tap can go on to the
        // picker intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        ChooseImageAndVideoLayout photos = billing.findViewById(R.id.choose_img_layout_billing);
        // With no pictures yet, child 0 of the layout is the tile that starts picking.
        AppDriver.tap(photos.getChildAt(0));
        s.run();
        // The last intent recorded in s.driver.outside is the gallery request the tile sent out of
        // the app.
        Intent picker = s.driver.outside.get(s.driver.outside.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Hands the picker's result back to the billing activity, as if the gallery had returned
        // JobSupport.pickedPhoto().
        shadowOf(billing).receiveResult(picker, Activity.RESULT_OK, JobSupport.pickedPhoto());
        // The picture is counted only after the layout has handled the result, so the test polls
        // for it and then settles the grid.
        s.until(() -> photos.getPicturesCount() > 0);
        s.run();
        // Child 1 is the grid; two items means the one picture plus the trailing add tile.
        RecyclerView grid = (RecyclerView) photos.getChildAt(1);
        assertEquals(2, grid.getAdapter().getItemCount());
        // the add tile reads its word, the picture before it none
        assertEquals(Arrays.asList("删除", "添加图片"), AppDriver.texts(grid));
        String url = photos.getPictures().get(0).getP();
        // The URL must start with http, so a local file path left in the layout fails here, and
        // the URL is shown as the message.
        assertTrue(url, url.startsWith("http"));
        return url;
    }

    /** The phone's contacts, as the contacts provider lists their numbers. */
    public static class PhoneContacts extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }

        /**
         * Ignores the uri, selection, args and order, and answers every query with the same two
         * rows under the caller's projection. MatrixCursor.addRow throws IllegalArgumentException
         * unless the projection has exactly three columns, which take the id, the name and the
         * number in that order.
         */
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            // The numbers carry a country code, spaces and dashes; the import test expects "+86
            // 138-0000-1111" stored as 8613800001111 and "139 0000 2222" as 13900002222, with
            // every separator dropped.
            cursor.addRow(new Object[]{1L, "胡老板", "+86 138-0000-1111"});
            cursor.addRow(new Object[]{2L, "林会计", "139 0000 2222"});
            return cursor;
        }
    }

    /**
     * Gives "companyName mobile" for each bill customer of the seller. getOrDefault yields an
     * empty list when the seller has none yet, so the test's poll can run before the import lands.
     */
    private static List<String> imported(User seller) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> customer : StoreSupport.store().billCustomers.getOrDefault(seller.id, new ArrayList<>())) {
            names.add(customer.get("companyName") + " " + customer.get("mobile"));
        }
        return names;
    }

    @Test
    public void importCustomersFromThePhonesContacts() {
        User seller = s.seller();
        // Registers PhoneContacts under the contacts authority, so the app's contact queries are
        // answered by the two fixed rows.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(
                android.provider.ContactsContract.AUTHORITY, new PhoneContacts());
        // READ_CONTACTS is granted up front, so the picker can read the provider with no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        Activity bills = s.open("sylarel://openbill");
        s.tap(bills, R.id.ib_bills_customer);
        AppDriver.tap(bills.findViewById(R.id.tv_customer_add));
        s.run();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.tap(popup.getContentView().findViewById(R.id.tv_customer_import));
        Activity picker = s.run();
        assertTrue(String.valueOf(picker), picker instanceof MultiContactPickerActivity);
        // Waits for the second contact's name, so both rows are loaded before the list is
        // inspected.
        s.until(() -> AppDriver.screenTexts(picker).contains("林会计"));
        // the contacts are rows a user sees and can pick (the list once had no layout manager)
        RecyclerView contacts = picker.findViewById(R.id.recycler_contacts);
        assertTrue(String.valueOf(contacts.getChildCount()), contacts.getChildCount() >= 2);
        AppDriver.usable(contacts.getChildAt(1));
        // Select all, then import, sends both contacts; the contact name is expected in
        // companyName, next to the cleaned number.
        s.tap(picker, R.id.tv_select_all);
        s.tap(picker, R.id.btn_import);
        // The import finishes asynchronously, so the test polls on the second contact and then
        // checks both.
        s.until(() -> imported(seller).contains("林会计 13900002222"));
        List<String> names = imported(seller);
        assertTrue(names.toString(), names.contains("胡老板 8613800001111"));
        assertTrue(names.toString(), names.contains("林会计 13900002222"));
    }

    @Test
    public void searchAndDeleteABill() throws IOException {
        User seller = s.seller();
        writeBill(seller, "金华文具批发行", false);
        // Counted after writeBill, so the delete check below is relative to whatever bills the
        // seller already had.
        int before = StoreSupport.store().bills.get(seller.id).size();
        Activity bills = s.open("sylarel://openbill");
        // the bill list's toolbar: item 0 is search
        ((android.support.v7.widget.Toolbar) bills.findViewById(R.id.tool_bar_bill_list)).getMenu()
                .performIdentifierAction(0, 0);
        Activity search = s.run();
        assertTrue(String.valueOf(search), search instanceof SearchBillActivity);
        StoreSupport.type(search, R.id.et_bill_list_search, "金华");
        s.tap(search, R.id.btn_bill_list_search);
        // The search term 金华 is the start of the company name, so the written bill must be among
        // the results.
        assertTrue(AppDriver.screenTexts(search).toString(), AppDriver.screenTexts(search).contains("金华文具批发行"));
        // The results sit inside a PullToRefreshRecyclerView; getRefreshView gives the inner
        // RecyclerView, and position 0 is the first result.
        RecyclerView list = ((cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView)
                search.findViewById(R.id.pull_to_refresh_bill_list)).getRefreshView();

        // 编辑 reopens the bill as it was saved, down to its goods line's boxes
        AppDriver.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_bill_list_edit));
        Activity billing = s.run();
        assertTrue(String.valueOf(billing), billing instanceof BillingActivity);
        assertEquals("金华文具批发行", text(billing, R.id.tv_billing_customer_name));
        assertEquals("432.00", text(billing, R.id.et_billing_amount));
        RecyclerView goods = billing.findViewById(R.id.rv_billing_product);
        assertTrue(AppDriver.texts(goods).toString(), AppDriver.texts(goods).contains("不锈钢保温杯"));
        // Tapping the first laid-out goods row opens that line's form, which must show the box
        // count and per-box count as saved.
        AppDriver.tap(goods.getChildAt(0));
        Activity line = s.run();
        assertTrue(String.valueOf(line), line instanceof BillProductActivity);
        assertEquals("12", text(line, R.id.et_bill_product_box_num));
        assertEquals("24", text(line, R.id.et_bill_product_per_box_num));
        // Both the line form and the billing screen are closed, so the next tap lands on the
        // search results again.
        line.finish();
        billing.finish();
        s.run();

        AppDriver.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_bill_list_delete));
        s.run();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // This flow expects the deletion to follow the dialog's negative button, so that is the
        // button tapped.
        AppDriver.tap(confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        s.run();
        assertEquals(before - 1, StoreSupport.store().bills.get(seller.id).size());

        // the word searched is offered on the next search, and a tap on it searches again
        search.finish();
        ((android.support.v7.widget.Toolbar) bills.findViewById(R.id.tool_bar_bill_list)).getMenu()
                .performIdentifierAction(0, 0);
        Activity again = s.run();
        ViewGroup words = again.findViewById(R.id.ll_search_history);
        // The history words are filled after the screen opens, so the test waits for at least one
        // before tapping the first.
        s.until(() -> words.getChildCount() > 0);
        AppDriver.tap(words.getChildAt(0));
        s.run();
        // Tapping a history word writes it back into the search box.
        assertEquals("金华", text(again, R.id.et_bill_list_search));
    }

    /** The bill list's own search box: a search that finds nothing keeps the tabs, and a return keeps the search. */
    @Test
    public void theBillListKeepsItsSearch() throws IOException {
        User seller = s.seller();
        writeBill(seller, "兰溪布艺坊", false);
        Activity bills = s.open("sylarel://openbill");
        // A term that matches no bill, so the list shows its empty tip.
        StoreSupport.type(bills, R.id.et_bill_list_search, "没有这家");
        s.tap(bills, R.id.btn_bill_list_search);
        // The tip view exists only once the empty result is shown, so the test polls for the view
        // itself.
        s.until(() -> bills.findViewById(R.id.tv_bill_list_empty_tips) != null);
        assertEquals("没有找到相关账单", text(bills, R.id.tv_bill_list_empty_tips));
        assertEquals(View.VISIBLE, bills.findViewById(R.id.tab_layout).getVisibility());

        ((android.support.v7.widget.Toolbar) bills.findViewById(R.id.tool_bar_bill_list)).getMenu()
                .performIdentifierAction(0, 0);
        // Opens the separate search screen and closes it at once; the following run brings the
        // bill list back.
        s.run().finish();
        s.run();
        // Back on the list, the no-match search still applies, so the bill just written must not
        // be listed.
        assertFalse(AppDriver.screenTexts(bills).toString(), AppDriver.screenTexts(bills).contains("兰溪布艺坊"));
    }

    @Test
    public void billStatisticsOfTheMonth() throws IOException {
        User seller = s.seller();
        writeBill(seller, "东阳五金商行", false);
        // Sums the amount strings of every bill the seller has on the server as BigDecimal, so
        // "432.00" adds exactly. With that single bill the expected line is 销售额：￥432.00, and
        // setScale(2) keeps the two decimals.
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (Map<String, Object> bill : StoreSupport.store().bills.get(seller.id)) {
            total = total.add(new java.math.BigDecimal((String) bill.get("amount")));
        }
        Activity bills = s.open("sylarel://openbill");
        Activity data = s.tap(bills, R.id.ib_bills_data_analysis);
        List<String> texts = AppDriver.screenTexts(data);
        assertTrue(texts.toString(), texts.contains("销售额：￥" + total.setScale(2).toPlainString()));
        assertTrue(texts.toString(), texts.contains("东阳五金商行"));

        // the three detail screens of the month: the amount, the goods and the clients
        String sum = "销售额：￥" + total.setScale(2).toPlainString();
        // Each detail screen loads its own data, so the test polls before asserting, and finishes
        // it so the next tap starts from the statistics screen.
        Activity amount = s.tap(data, R.id.rl_sale_amount);
        assertTrue(amount instanceof SaleAmountActivity);
        s.until(() -> AppDriver.screenTexts(amount).contains(sum));
        assertTrue(AppDriver.screenTexts(amount).toString(), AppDriver.screenTexts(amount).contains(sum));
        amount.finish();
        Activity goods = s.tap(data, R.id.rl_product_sales);
        assertTrue(goods instanceof ProductSalesActivity);
        s.until(() -> AppDriver.screenTexts(goods).contains("不锈钢保温杯"));
        assertTrue(AppDriver.screenTexts(goods).toString(), AppDriver.screenTexts(goods).contains("不锈钢保温杯"));
        goods.finish();
        Activity clients = s.tap(data, R.id.rl_product_transaction);
        assertTrue(clients instanceof ClientTransactionActivity);
        s.until(() -> AppDriver.screenTexts(clients).contains("东阳五金商行"));
        assertTrue(AppDriver.screenTexts(clients).toString(), AppDriver.screenTexts(clients).contains("东阳五金商行"));
    }
}
