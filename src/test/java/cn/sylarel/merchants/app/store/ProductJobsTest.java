package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.BatchEditCategoryActivity;
import cn.sylarel.merchants.app.store.activity.BatchEditFreightActivity;
import cn.sylarel.merchants.app.store.activity.ProductActivity;
import cn.sylarel.merchants.app.store.activity.SearchProductActivity;
import cn.sylarel.merchants.app.store.activity.SelectCategoryActivity;
import cn.sylarel.merchants.app.store.activity.TransportationTemplateListActivity;
import cn.sylarel.merchants.app.store.adapter.ProductListAdapter;
import cn.sylarel.merchants.app.store.views.ProductShareDialog;
import cn.sylarel.merchants.app.store.activity.TypeSettingActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.StoreHandler;
import cn.sylarel.merchants.server.User;

/** Managing my products, product groups and freight templates. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    private StoreSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }


    @Before
    public void setUp() {
        // A new StoreSupport for every test; the server itself is started only once for the class.
        s = new StoreSupport();
    }

    @Test
    public void unpublishAProductFromTheList() {
        User seller = s.seller();
        Activity products = s.open("sylarel://productmanage");
        assertTrue(products instanceof ProductActivity);
        RecyclerView recycler = ProductPublishJobsTest.recycler(products.findViewById(R.id.frame));
        // Reads the first row right after opening, without the wait the promote test uses before
        // touching the list.
        View first = recycler.findViewHolderForAdapterPosition(0).itemView;
        String title = ((android.widget.TextView) first.findViewById(R.id.tv_product_management_name)).getText().toString();
        // the row shows its price (once 未设置 for every product)
        String price = ((android.widget.TextView) first.findViewById(R.id.tv_product_management_price)).getText().toString();
        AppDriver.tap(first.findViewById(R.id.btn_product_management_edit));
        // The row's edit button shows a popup window whose content is a ListView; item 0 is the
        // action whose effect, SOLD_OUT on the server, is asserted below.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView actions = (ListView) menu.getContentView();
        actions.performItemClick(actions.getChildAt(0), 0, 0);
        s.run();
        boolean found = false;
        // Products are matched by title because the row shows no id. Every stored product with
        // that title must be sold out and shown as ￥ plus its stored price, e.g. a price of 12
        // reads ￥12.
        for (Map<String, Object> p : StoreSupport.state().products.values()) {
            if (title.equals(p.get("name"))) {
                assertEquals(StoreHandler.SOLD_OUT, ((Number) p.get("status")).intValue());
                assertEquals("￥" + p.get("price"), price);
                found = true;
            }
        }
        // found keeps the check from passing vacuously when no stored product carries the row's
        // title.
        assertTrue("no product " + title, found);
        // the off-shelf tab lists it (switching tabs once broke on the list's loading layout)
        TabLayout tabs = products.findViewById(R.id.tab_layout);
        // Selects each tab whose text contains 下架. If none matches, the current tab stays selected
        // and the title check below fails.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (String.valueOf(tabs.getTabAt(i).getText()).contains("下架")) {
                tabs.getTabAt(i).select();
            }
        }
        s.until(() -> AppDriver.screenTexts(products).contains(title));
        assertTrue(AppDriver.screenTexts(products).toString(), AppDriver.screenTexts(products).contains(title));
    }

    @Test
    public void promoteAProductOpensTheShareSheet() {
        s.seller();
        Activity products = s.open("sylarel://productmanage");
        RecyclerView recycler = ProductPublishJobsTest.recycler(products.findViewById(R.id.frame));
        // The list binds after the screen opens, so the first holder is awaited before its promote
        // button is tapped.
        s.until(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        AppDriver.tap(recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_product_management_promote));
        // The share sheet is a fragment added after the tap; both the fragment and its view must
        // exist before a view is looked up inside it.
        s.until(() -> shareSheet(products) != null && shareSheet(products).getView() != null);
        // the sheet's layout once held none of the views it binds
        AppDriver.usable(shareSheet(products).getView().findViewById(R.id.recycler_platforms));
    }

    /**
     * Scans the support fragment manager for a ProductShareDialog and returns the first found. It
     * returns null when there is none, so the until conditions can keep polling; the cast requires
     * an AppCompatActivity.
     */
    private static ProductShareDialog shareSheet(Activity activity) {
        for (android.support.v4.app.Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductShareDialog) {
                return (ProductShareDialog) f;
            }
        }
        return null;
    }

    @Test
    public void searchMyProductsByAWordOfTheTitle() {
        s.seller();
        // the cup at 面议, as the product form stores a price to be talked over: its row reads the word, no money sign
        Map<String, Object> cup = StoreSupport.state().products.values().stream()
                .filter(p -> "不锈钢保温杯 500ml".equals(p.get("name"))).findFirst().get();
        // put returns the seeded price, which the finally block puts back for the other tests
        // sharing this server state.
        Object price = cup.put("price", "面议");
        try {
            Activity products = s.open("sylarel://productmanage");
            Activity search = s.tap(products, R.id.tv_product_search);
            assertTrue(search instanceof SearchProductActivity);
            StoreSupport.type(search, R.id.et_product_search_words, "保温杯");
            s.tap(search, R.id.tv_product_search);
            s.until(() -> AppDriver.screenTexts(search).contains("不锈钢保温杯 500ml"));
            assertTrue(AppDriver.screenTexts(search).toString(), AppDriver.screenTexts(search).contains("不锈钢保温杯 500ml"));
            // The other seeded product must be absent, so the search really narrows by the word
            // instead of showing every product.
            assertFalse(AppDriver.screenTexts(search).contains("加厚收纳箱 大号"));
            assertTrue(AppDriver.screenTexts(search).toString(), AppDriver.screenTexts(search).contains("面议"));
        } finally {
            cup.put("price", price);
        }
    }

    @Test
    public void batchFreightBuyerPaysForTheSelectedProducts() {
        s.seller();
        Activity products = s.open("sylarel://productmanage");
        RecyclerView list = s.batchList(products);
        // In batchAction, index 2 leads to the freight screen, 1 to the category screen and 4 to
        // renaming, as the instanceof checks in these tests show.
        Activity freight = s.batchAction(products, 2);
        assertTrue(freight instanceof BatchEditFreightActivity);
        s.tap(freight, R.id.tv_buyer_to_pay);
        s.tap(freight, R.id.submit);
        // The batch screen finishing marks the end of the submit; the success toast is checked
        // only after that.
        s.until(freight::isFinishing);
        assertEquals("全部修改成功！", StoreSupport.toast());
        // Each product the batch list's adapter holds must now carry freightId BUYER_TO_PAY; its
        // title names the failing product.
        for (cn.sylarel.merchants.app.store.model.response.Product p : ((ProductListAdapter) list.getAdapter()).getData()) {
            assertEquals(p.getTitle(), (long) BatchEditFreightActivity.BUYER_TO_PAY,
                    ((Number) StoreSupport.state().product(p.getId()).get("freightId")).longValue());
        }
    }

    @Test
    public void batchFreightKeepsTheTemplateWhenThePickerIsLeftWithoutAChoice() {
        s.seller();
        Activity products = s.open("sylarel://productmanage");
        RecyclerView list = s.batchList(products);
        Activity freight = s.batchAction(products, 2);
        Activity picker = s.tap(freight, R.id.tv_transportation_template);
        RecyclerView templates = ProductPublishJobsTest.recycler(picker.getWindow().getDecorView());
        s.until(() -> templates.findViewHolderForAdapterPosition(0) != null);
        // The expected id is read from the picker's first template before it is tapped, so the
        // assertion does not rest on a fixed id.
        int fid = ((cn.sylarel.merchants.app.store.model.response.TransportTemplate)
                ((cn.sylarel.lib.base.adapter.QuickRecyclerAdapter<?>) templates.getAdapter()).getItem(0)).getFid();
        AppDriver.tap(templates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_transportation_template_name));
        s.run();
        // the picker opened again and left with back
        s.tap(freight, R.id.tv_transportation_template).onBackPressed();
        // Backing out of the second picker must leave the first choice in place; after submit
        // every product must hold that fid.
        s.run();
        s.tap(freight, R.id.submit);
        s.until(freight::isFinishing);
        for (cn.sylarel.merchants.app.store.model.response.Product p : ((ProductListAdapter) list.getAdapter()).getData()) {
            assertEquals(p.getTitle(), fid, ((Number) StoreSupport.state().product(p.getId()).get("freightId")).longValue());
        }
    }

    @Test
    public void batchCategoryChosenOnTheCategorySelector() {
        s.seller();
        Activity products = s.open("sylarel://productmanage");
        RecyclerView list = s.batchList(products);
        Activity batch = s.batchAction(products, 1);
        assertTrue(batch instanceof BatchEditCategoryActivity);
        // the selector (once an empty screen): 饰品配件 on top, then the levels under it, which
        // (one level of categories) hold it alone
        Activity selector = s.tap(batch, R.id.rl_category);
        assertTrue(selector instanceof SelectCategoryActivity);
        ListView levels = selector.findViewById(R.id.listView);
        // Walks at most three levels and stops as soon as the selector finishes: row 1 at the top
        // level, row 0 below it.
        for (int level = 0; level < 3 && !selector.isFinishing(); level++) {
            int pick = level == 0 ? 1 : 0;
            // At the top level it waits for at least two rows so row 1 exists. Deeper, it waits
            // until the adapter holds exactly one entry, the lone category under the pick.
            s.until(() -> pick == 1 ? levels.getChildCount() > 1 : levels.getAdapter().getCount() == 1);
            levels.performItemClick(AppDriver.usable(levels.getChildAt(pick)), pick, pick);
            s.run();
        }
        // The selector must have closed itself within those three picks; a fourth level would
        // leave it open and fail here.
        assertTrue(selector.isFinishing());
        s.tap(batch, R.id.submit);
        s.until(batch::isFinishing);
        for (cn.sylarel.merchants.app.store.model.response.Product p : ((ProductListAdapter) list.getAdapter()).getData()) {
            // Every batch product's stored sysCateId must be the string "2" after the submit.
            assertEquals(p.getTitle(), "2", StoreSupport.state().product(p.getId()).get("sysCateId"));
        }
    }

    @Test
    public void createAProductGroup() {
        User seller = s.seller();
        Activity products = s.open("sylarel://productmanage");
        Activity groups = s.tap(products, R.id.tv_product_classification_settings);
        assertTrue(groups instanceof TypeSettingActivity);
        s.tap(groups, R.id.tv_type_setting_create_new);
        // The create tap shows a dialog fragment; the name is typed into it and its positive
        // button is pressed.
        DialogFragment dialog = ProductPublishJobsTest.dialog(groups);
        AppDriver.type(dialog.getDialog().findViewById(R.id.et_type_name), "保温杯系列");
        AppDriver.tap(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        s.run();
        // Groups are stored per shop id; the new group must be the first entry of the seller's
        // list.
        List<Map<String, Object>> created = StoreSupport.store().groups.get(StoreSupport.shopOf(seller));
        assertEquals("保温杯系列", created.get(0).get("name"));
        assertTrue(AppDriver.screenTexts(groups).contains("保温杯系列"));
    }

    @Test
    public void aGroupRenamedWhileTheScreenIsRecreatedKeepsTheName() {
        User seller = s.seller();
        // Two groups are put straight into the server store for the seller's shop. The list is
        // mutable, and the later check reads the name from this same list, so the rename has to
        // land in it.
        List<Map<String, Object>> groups = new ArrayList<>(Arrays.asList(Json.obj("id", "g1", "name", "保温杯系列", "index", 0),
                Json.obj("id", "g2", "name", "水杯系列", "index", 1)));
        StoreSupport.store().groups.put(StoreSupport.shopOf(seller), groups);
        // Built with an ActivityController rather than opened by link, so the test can recreate
        // the screen while the rename dialog is up.
        ActivityController<TypeSettingActivity> screen = Robolectric.buildActivity(TypeSettingActivity.class).setup();
        RecyclerView list = ProductPublishJobsTest.recycler(screen.get().getWindow().getDecorView());
        // Position 2 is the row whose rename reaches the second group, g2, as the later check on
        // groups.get(1) shows.
        s.until(() -> list.findViewHolderForAdapterPosition(2) != null);
        AppDriver.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_setting_edit));
        s.run();
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_win_rename));
        s.run();
        // Recreates the activity with the rename dialog pending; the dialog restored on the new
        // instance must still target g2.
        screen.recreate();
        // Waits for the recreated screen to load its list again before using the restored dialog.
        s.until(() -> AppDriver.screenTexts(screen.get()).contains("保温杯系列"));
        DialogFragment dialog = ProductPublishJobsTest.dialog(screen.get());
        AppDriver.type(dialog.getDialog().findViewById(R.id.et_type_name), "儿童水杯系列");
        AppDriver.tap(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        s.until(() -> "儿童水杯系列".equals(groups.get(1).get("name")));
        assertEquals("儿童水杯系列", groups.get(1).get("name"));
        s.run();
        // the renamed group's row shows the new name, the ungrouped products' row keeps its own
        List<String> texts = AppDriver.screenTexts(screen.get());
        // 未分组 must still show and the old name 水杯系列 must be gone, so only g2's row changed.
        assertTrue(texts.toString(), texts.contains("儿童水杯系列") && texts.contains("未分组") && !texts.contains("水杯系列"));
    }

    @Test
    public void freightTemplatesAreListed() {
        s.seller();
        Activity products = s.open("sylarel://productmanage");
        TransportationTemplateListActivity.start(products);
        // The activity run returns after the static start is the template list, which must show
        // the seeded default template.
        Activity templates = s.run();
        assertTrue(templates instanceof TransportationTemplateListActivity);
        assertTrue(AppDriver.screenTexts(templates).contains("默认运费模板"));
    }
}
