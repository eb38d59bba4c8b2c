/*
 * Tests the rules behind the shop tools: batch renaming of products, the bill service after its
 * trial, a shown bill clause, renewal of an expired temporary card, and product drafts. Each test
 * gets a fresh StoreSupport and a seeded seller and works against one server started for the
 * class. Tests that change shared data either restore it in finally or change only their own
 * records. Results are read back from the server state, and screens are waited on with until
 * before their text is checked.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.BatchEditProductNameActivity;
import cn.sylarel.merchants.app.store.activity.BatchEditProductNameResponseActivity;
import cn.sylarel.merchants.app.store.activity.BillPreviewSettingActivity;
import cn.sylarel.merchants.app.store.adapter.ProductListAdapter;
import cn.sylarel.merchants.app.store.fragment.BillExpiredDialog;
import cn.sylarel.merchants.app.store.fragment.BillListFragment;
import cn.sylarel.merchants.app.store.model.response.Product;
import cn.sylarel.merchants.server.StoreHandler;
import cn.sylarel.merchants.server.User;

/** Rules the shop tools rest on: batch results per product, the bill trial, clauses, card expiry, drafts. */
@RunWith(RobolectricTestRunner.class)
public class ShopToolRulesTest {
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
     * Covers only the seller's listed products; titles with and without the word are both expected
     * among them.
     */
    @Test
    public void aBatchRenameChangesOnlyTitlesHoldingTheWordAndListsTheOthersAsFailed() {
        s.seller();
        Activity products = s.open("sylarel://productmanage");
        // batchList gives the product list in its batch mode; its adapter's data is the set the
        // rename acts on.
        RecyclerView list = s.batchList(products);
        int with = 0;
        int without = 0;
        for (Product p : ((ProductListAdapter) list.getAdapter()).getData()) {
            if (p.getTitle().contains("保温杯")) {
                with++;
            } else {
                without++;
            }
        }
        // Both groups must be present, so the test checks both the success and the failure count.
        assertTrue(with > 0 && without > 0);
        // Action 4 of the batch menu opens the rename screen.
        Activity rename = s.batchAction(products, 4);
        assertTrue(rename instanceof BatchEditProductNameActivity);
        // Replace mode: each title's first field word is swapped for the second.
        AppDriver.tap(rename.findViewById(R.id.rb_replace));
        StoreSupport.type(rename, R.id.ed_title_front, "保温杯");
        StoreSupport.type(rename, R.id.ed_title_after, "保温壶");
        s.tap(rename, R.id.submit);
        // The result screen comes after the server answers, so the test waits for it to be on top.
        s.until(() -> s.driver.top() instanceof BatchEditProductNameResponseActivity);
        Activity result = s.driver.top();

        assertTrue(String.valueOf(result), result instanceof BatchEditProductNameResponseActivity);
        // The message is built from the counts; with 3 titles holding the word and 2 without, it
        // reads 3 succeeded and 2 failed.
        assertEquals(with + "个产品修改成功，" + without + "个产品修改失败",
                ((TextView) result.findViewById(R.id.tv_info)).getText().toString());
        // replace leaves a title without the word unchanged, so one assertion checks renamed and
        // untouched products alike.
        for (Product p : ((ProductListAdapter) list.getAdapter()).getData()) {
            Map<String, Object> held = StoreSupport.state().product(p.getId());
            assertEquals(p.getTitle().replace("保温杯", "保温壶"), held.get("name"));
        }
    }

    @Test
    public void afterTheTrialTheDataTabOffersTheServiceInsteadOfOpening() {
        User seller = s.seller();
        Map<String, Object> shop = StoreSupport.shop(seller);
        // Kept so the finally block can put the real opening time back.
        Object opened = shop.get("createTime");
        // a shop opened before the trial's days, and no bill service bought
        shop.put("createTime", System.currentTimeMillis() - (StoreHandler.BILL_TRIAL_DAYS + 1) * 86400000L);
        try {
            Activity bills = s.open("sylarel://openbill");
            // The tips dialog shows first and covers the tabs, so it is waited for and closed.
            s.until(() -> BillServiceJobsTest.shown(bills, cn.sylarel.merchants.app.store.fragment.BillTipsDialog.class) != null);
            AppDriver.tap(BillServiceJobsTest.shown(bills, cn.sylarel.merchants.app.store.fragment.BillTipsDialog.class)
                    .getView().findViewById(R.id.iv_bill_order_close));
            s.run();
            AppDriver.tap(bills.findViewById(R.id.ib_bills_data_analysis));
            // Tapping the data tab must show the expired-service dialog and leave the bill list
            // tab open and selected.
            s.until(() -> BillServiceJobsTest.shown(bills, BillExpiredDialog.class) != null);
            assertNotNull(BillServiceJobsTest.shown(bills, BillExpiredDialog.class));
            assertNotNull(BillServiceJobsTest.shown(bills, BillListFragment.class));
            assertTrue(bills.findViewById(R.id.ib_bills_bill_list).isSelected());
        } finally {
            shop.put("createTime", opened);
        }
    }

    @Test
    public void aShownClauseNeedsItsText() {
        User seller = s.seller();
        Activity settings = s.open("sylarel://billSetting");
        assertTrue(settings instanceof BillPreviewSettingActivity);
        // Ticks the box that shows the clause on bills.
        s.tap(settings, R.id.ivSelected);
        // Whitespace only, so the clause counts as having no text.
        StoreSupport.type(settings, R.id.tv_clause, "  ");
        s.tap(settings, R.id.btn_bill_preview_savesetting);
        // The toast comes after the save tap is handled, so the test waits for it.
        s.until(() -> "请填写条款内容".equals(StoreSupport.toast()));
        assertEquals("请填写条款内容", StoreSupport.toast());
        Map<String, Object> clause = StoreSupport.store().billClauses.get(seller.id);
        // The clause must be missing or not shown.
        assertFalse(clause != null && Boolean.TRUE.equals(clause.get("display")));
    }

    @Test
    public void anExpiredTemporaryCardGetsANewCode() {
        User seller = s.seller();
        s.open("sylarel://shopqrcode");
        // The temporary code is made when the card loads, so the test waits for it in the server
        // state.
        s.until(() -> StoreSupport.store().tempQr.get(StoreSupport.shopOf(seller)) != null);
        Map<String, Object> first = StoreSupport.store().tempQr.get(StoreSupport.shopOf(seller));
        assertNotNull(first);
        // Changes the stored map in place to an expiry one second in the past.
        first.put("expire", System.currentTimeMillis() - 1000);
        // The card screen is closed so the next open loads the card again.
        s.driver.top().finish();
        s.run();
        s.open("sylarel://shopqrcode");
        // Compared by identity: the entry counts as renewed only once a different map has replaced
        // the expired one.
        s.until(() -> StoreSupport.store().tempQr.get(StoreSupport.shopOf(seller)) != first);
        Map<String, Object> second = StoreSupport.store().tempQr.get(StoreSupport.shopOf(seller));
        assertNotEquals(first.get("url"), second.get("url"));
        // The new code must last at least one day less than TEMP_QR_DAYS from now, which allows
        // for the time the test takes.
        assertTrue((Long) second.get("expire") > System.currentTimeMillis() + (StoreHandler.TEMP_QR_DAYS - 1) * 86400000L);
    }

    @Test
    public void leavingANewProductKeepsItAsADraftAndAShortTitleIsNotSent() {
        User seller = s.seller();
        Activity form = s.open("sylarel://productupload");
        // A three-character title is too short to publish.
        StoreSupport.type(form, R.id.tv_product_add_name, "玻璃杯");
        int before = StoreSupport.state().products.size();
        s.tap(form, R.id.ll_product_add_public);
        assertEquals("产品标题不能少于五个字", ((TextView) form.findViewById(R.id.tv_product_add_name_tips)).getText().toString());
        // The publish tap with the short title must not add any product to the server.
        assertEquals(before, StoreSupport.state().products.size());

        StoreSupport.type(form, R.id.tv_product_add_name, "玻璃杯 草稿款");
        // Leaving with a valid title makes the screen ask about the draft in a dialog fragment
        // tagged AddProduct.
        form.onBackPressed();
        s.run();
        android.app.DialogFragment ask = (android.app.DialogFragment) form.getFragmentManager().findFragmentByTag("AddProduct");
        AppDriver.tap(ask.getView().findViewById(R.id.custom_item_dialog_save_draft));
        // Saving the draft is asynchronous, so the test waits for a product with that name to
        // appear.
        s.until(() -> StoreSupport.state().products.values().stream().anyMatch(p -> "玻璃杯 草稿款".equals(p.get("name"))));
        Map<String, Object> draft = null;
        // Looks for the draft by name; the last match found is kept.
        for (Map<String, Object> p : StoreSupport.state().products.values()) {
            if ("玻璃杯 草稿款".equals(p.get("name"))) {
                draft = p;
            }
        }
        assertNotNull(StoreSupport.toast(), draft);
        // The saved product must have draft status and belong to the seller's shop.
        assertEquals(StoreHandler.DRAFT, ((Number) draft.get("status")).intValue());
        assertEquals(StoreSupport.shopOf(seller), draft.get("shopId"));
    }
}
