/*
 * Tests the foreign-trade shop's products under Robolectric, against a server started once per
 * class. setUp removes every product flagged foreign and grants storage permissions. products()
 * launches the manager home directly and taps into the product list, foreignProduct puts products
 * straight into server state, and productNamed finds one by name. shownList waits until the
 * visible tab's list holds an exact number of rows, and the tests use it as a point to sync on.
 * The tests add a product through the form, the price screen and the unit picker; edit one that is
 * off the shelf; take products off the shelf one at a time and all at once; and check the tab
 * counts, the preview, the copied share link, group order, and that a form without a title saves
 * nothing.
 */
package cn.sylarel.merchants.app.store;

import static cn.sylarel.merchants.app.store.ProductPublishJobsTest.recycler;
import static cn.sylarel.merchants.app.store.ProductPublishJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.store.activity.en.EnAddProductActivity;
import cn.sylarel.merchants.app.store.activity.en.EnProductPriceActivity;
import cn.sylarel.merchants.app.store.activity.en.EnSearchCategoryActivity;
import cn.sylarel.merchants.app.store.activity.foreign_trade.ForeignTradeManagerActivity;
import cn.sylarel.merchants.app.store.activity.foreign_trade.ForeignTradeProductActivity;
import cn.sylarel.merchants.app.store.activity.foreign_trade.ForeignTradeProductPreviewActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.StoreHandler;
import cn.sylarel.merchants.server.User;

/** The foreign-trade shop's products: add one, edit one, take them off the shelf from the list. */
@RunWith(RobolectricTestRunner.class)
public class EnAddProductJobsTest {
    private StoreSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new StoreSupport();
        // each test starts from a foreign-trade shop without products
        StoreSupport.state().products.values().removeIf(p -> Boolean.TRUE.equals(p.get("foreign")));
        // Storage permissions are granted for the photo picking the add test does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** The foreign-trade shop's products, as its home opens them (nothing in this version leads to that home). */
    private Activity products() {
        // Starts the manager home with an explicit intent, then taps its product entry.
        Activity home = s.driver.launch(new Intent(RuntimeEnvironment.getApplication(), ForeignTradeManagerActivity.class), 1500);
        Activity products = s.tap(home, R.id.tv_product_management);
        assertTrue(products instanceof ForeignTradeProductActivity);
        return products;
    }

    /** The list of the tab shown (on sale, off the shelf), once it holds its rows. */
    private RecyclerView shownList(Activity products, int rows) {
        // Takes the first visible fragment as the tab shown and finds its RecyclerView through
        // ProductPublishJobsTest.recycler.
        for (Fragment f : ((FragmentActivity) products).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                RecyclerView list = recycler(f.getView());
                // Waits until the adapter holds exactly rows items and, when rows is above zero,
                // until position 0 is bound, so callers can take
                // findViewHolderForAdapterPosition(0) without getting null.
                s.until(() -> list.getAdapter().getItemCount() == rows && (rows == 0 || list.findViewHolderForAdapterPosition(0) != null));
                return list;
            }
        }
        // Fails the test when no fragment is visible.
        throw new AssertionError("no list shown");
    }

    private Map<String, Object> foreignProduct(User seller, String name, int status) {
        // Each product gets a fresh id and is stored in server state under that id, with foreign
        // set so setUp clears it before the next test.
        String id = String.valueOf(StoreSupport.state().nextId());
        String pic = StoreSupport.state().baseUrl() + "2/pd/flask.png";
        Map<String, Object> product = Json.obj("id", id, "shopId", StoreSupport.shopOf(seller), "name", name,
                "pic", pic, "pics", Json.list(pic), "status", status, "price", "15.5", "priceGrads", "10,15.5",
                "priceUnit", "piece", "unitId", "1", "sysCateId", "1", "description", "Double wall", "skus", new ArrayList<>(),
                "foreign", true);
        StoreSupport.state().products.put(id, product);
        return product;
    }

    /**
     * Returns the first product with the name, or null, so the names these tests use must not
     * repeat across the state.
     */
    private Map<String, Object> productNamed(String name) {
        for (Map<String, Object> p : StoreSupport.state().products.values()) {
            if (name.equals(p.get("name"))) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void addAForeignProductWithPhotoCategoryAndAnIntervalPrice() throws IOException {
        User seller = s.seller();
        Activity products = products();
        Activity form = s.tap(products, R.id.tv_product_launch_products);
        assertTrue(form instanceof EnAddProductActivity);

        s.addPhoto(form);

        StoreSupport.type(form, R.id.tv_product_add_name, "Stainless steel vacuum flask 500ml");

        // Picking a category through the search screen fills the category field, checked right
        // after.
        assertTrue(s.searchCategory(form, "保温杯") instanceof EnSearchCategoryActivity);
        assertEquals("日用百货", ((TextView) form.findViewById(R.id.tv_product_add_category)).getText().toString());

        // price: 5 to 9 from 20 pieces, on the price screen the form opens
        Activity price = s.tap(form, R.id.tr_product_add_price);
        assertTrue(price instanceof EnProductPriceActivity);
        AppDriver.tap(StoreSupport.unitButton(price));
        Activity units = s.run();
        // The unit rows load asynchronously, so the test waits for the one it taps.
        s.until(() -> row(units.getWindow().getDecorView(), "个/piece") != null);
        AppDriver.tap(row(units.getWindow().getDecorView(), "个/piece"));
        s.run();
        // the picker again: its add dialog says which field takes the English and which the Chinese
        // unit, and a finger on the word Back, laid on the bar's back button, leaves as the button does
        AppDriver.tap(StoreSupport.unitButton(price));
        // The unit picker is opened a second time, this time to check its add dialog and Back.
        View picker = s.run().getWindow().getDecorView();
        s.until(() -> row(picker, "添加自定义单位/") != null);
        AppDriver.tap(row(picker, "添加自定义单位/"));
        s.run();
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(add.getWindow().getDecorView()).toString(),
                AppDriver.texts(add.getWindow().getDecorView()).contains("Add custom unit"));
        assertEquals("English unit", String.valueOf(AppDriver.usable((TextView) add.findViewById(R.id.edit_en_unit_input)).getHint()));
        assertEquals("Chinese unit", String.valueOf(AppDriver.usable((TextView) add.findViewById(R.id.edit_unit_input)).getHint()));
        AppDriver.tap(add.findViewById(R.id.edit_unit_cancel));
        s.run();
        // Back is driven by a touch on its word, not a click, and must return to the price screen.
        AppDriver.touch(row(picker, "Back"));
        assertTrue(s.run() instanceof EnProductPriceActivity);
        // Interval price with minimum 5, highest 9 and minimum order 20 is later expected to be
        // saved as priceGrads "5-9" and minQuantity 20.
        s.tap(price, R.id.rb_product_add_interval_price);
        StoreSupport.type(price, R.id.ed_minimum_price, "5");
        StoreSupport.type(price, R.id.ed_the_highest_price, "9");
        StoreSupport.type(price, R.id.et_moq, "20");
        s.tap(price, R.id.iv_confirm);
        assertEquals("Price set", ((TextView) form.findViewById(R.id.tv_product_add_price)).getText().toString());

        s.tap(form, R.id.tv_product_save);
        // Saving happens asynchronously, so the test polls server state for the product by its
        // title.
        s.until(() -> productNamed("Stainless steel vacuum flask 500ml") != null);
        Map<String, Object> product = productNamed("Stainless steel vacuum flask 500ml");
        assertNotNull(StoreSupport.toast(), product);
        assertEquals(Boolean.TRUE, product.get("foreign"));
        assertEquals(StoreSupport.shopOf(seller), product.get("shopId"));
        assertEquals(StoreHandler.PUBLIC, ((Number) product.get("status")).intValue());
        assertEquals("1", product.get("sysCateId"));
        assertEquals("5-9", product.get("priceGrads"));
        assertEquals(20L, ((Number) product.get("minQuantity")).longValue());
        String pic = String.valueOf(product.get("pic"));
        // The picture URL minus the server's base URL is the key of a stored object, which shows
        // the photo was uploaded to the server.
        assertTrue(StoreSupport.state().objects.containsKey(pic.substring(StoreSupport.state().baseUrl().length())));
        // the caller is told of the add: it closes on RESULT_OK
        s.until(products::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void editAForeignProductOffTheShelfPutsItBackWithTheNewTitle() {
        User seller = s.seller();
        Map<String, Object> product = foreignProduct(seller, "Glass tea cup 300ml", StoreHandler.SOLD_OUT);
        String pic = (String) product.get("pic");

        Activity products = products();
        ((TabLayout) products.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selects the off-shelf tab and settles, so the one seeded product is the row tapped.
        s.run();
        AppDriver.tap(shownList(products, 1).findViewHolderForAdapterPosition(0).itemView);
        Activity form = s.run();
        assertTrue(form instanceof EnAddProductActivity);
        TextView name = form.findViewById(R.id.tv_product_add_name);
        // The form loads the product asynchronously, so the test waits for the title to be filled.
        s.until(() -> name.getText().length() > 0);
        assertEquals("Glass tea cup 300ml", name.getText().toString());
        assertEquals("日用百货", ((TextView) form.findViewById(R.id.tv_product_add_category)).getText().toString());
        // For a product that is off the shelf, the save button reads Put on shelf.
        assertEquals("Put on shelf", ((TextView) form.findViewById(R.id.tv_product_save)).getText().toString());

        name.setText("Double wall glass tea cup 300ml");
        s.tap(form, R.id.tv_product_save);
        s.until(() -> "Double wall glass tea cup 300ml".equals(product.get("name")));
        assertEquals(StoreSupport.toast(), "Double wall glass tea cup 300ml", product.get("name"));
        assertEquals(StoreHandler.PUBLIC, ((Number) product.get("status")).intValue());
        // The fields left alone (price steps, picture, description) must keep their seeded values
        // after the save.
        assertEquals("10,15.5", product.get("priceGrads"));
        assertEquals(pic, product.get("pic"));
        assertEquals("Double wall", product.get("description"));
    }

    @Test
    public void takeForeignProductsOffTheShelfOneOrAllAtOnce() {
        User seller = s.seller();
        Map<String, Object> cup = foreignProduct(seller, "Glass tea cup 300ml", StoreHandler.PUBLIC);
        Map<String, Object> flask = foreignProduct(seller, "Vacuum flask 500ml", StoreHandler.PUBLIC);
        Activity products = products();
        // only the foreign shop's products: the shop's other products are not on this list
        RecyclerView list = shownList(products, 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // Opens the row's action popup, which is a ListView; item 0 takes that product off the
        // shelf, and the asserts show row 0 is the flask, the second product seeded.
        AppDriver.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_product_management_edit));
        ListView actions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        actions.performItemClick(actions.getChildAt(0), 0, 0);
        s.until(() -> ((Number) flask.get("status")).intValue() == StoreHandler.SOLD_OUT);
        assertEquals(StoreHandler.SOLD_OUT, ((Number) flask.get("status")).intValue());
        assertEquals(StoreHandler.PUBLIC, ((Number) cup.get("status")).intValue());

        // batch: select all that is left, take it off the shelf
        list = shownList(products, 1);
        s.tap(products, R.id.tv_product_type_manager_batch);
        JobSupport.pause(600);
        s.tap(products, R.id.ctv_product_select_all);
        JobSupport.pause(600);
        s.tap(products, R.id.tv_product_product_state);
        s.until(() -> ((Number) cup.get("status")).intValue() == StoreHandler.SOLD_OUT);
        assertEquals(StoreHandler.SOLD_OUT, ((Number) cup.get("status")).intValue());
    }

    @Test
    public void theTabsShowHowManyProductsAreOnAndOffTheShelf() {
        User seller = s.seller();
        foreignProduct(seller, "Glass tea cup 300ml", StoreHandler.PUBLIC);
        foreignProduct(seller, "Vacuum flask 500ml", StoreHandler.PUBLIC);
        foreignProduct(seller, "Bamboo lunch box", StoreHandler.SOLD_OUT);
        // the shop's counts by status, as the server gives them
        int[] counts = new int[2];
        for (Map<String, Object> p : StoreSupport.state().products.values()) {
            int status = ((Number) p.getOrDefault("status", StoreHandler.PUBLIC)).intValue();
            if (StoreSupport.shopOf(seller).equals(p.get("shopId")) && (status == StoreHandler.PUBLIC || status == StoreHandler.SOLD_OUT)) {
                counts[status == StoreHandler.PUBLIC ? 0 : 1]++;
            }
        }
        TabLayout tabs = products().findViewById(R.id.tab_layout);
        TextView onSale = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_product_count);
        TextView offShelf = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_product_count);
        // The tab counts arrive asynchronously, so the test waits on the on-sale count and then
        // reads both.
        s.until(() -> onSale != null && String.valueOf(counts[0]).equals(onSale.getText().toString()));
        assertEquals(String.valueOf(counts[0]), AppDriver.usable(onSale).getText().toString());
        assertEquals(String.valueOf(counts[1]), AppDriver.usable(offShelf).getText().toString());
    }

    @Test
    public void previewAForeignProductFromItsList() {
        User seller = s.seller();
        Map<String, Object> cup = foreignProduct(seller, "Glass tea cup 300ml", StoreHandler.PUBLIC);
        Activity products = products();
        AppDriver.tap(shownList(products, 1).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.btn_product_management_preview));
        Activity preview = s.run();
        assertTrue(preview instanceof ForeignTradeProductPreviewActivity);
        TextView name = preview.findViewById(R.id.tv_product_detail_name);
        s.until(() -> name.getText().length() > 0);
        assertEquals("Glass tea cup 300ml", name.getText().toString());
        // The preview shows the seeded price 15.5 and the number 10 on its left.
        assertEquals("15.5", ((TextView) preview.findViewById(R.id.tv_product_detail_price_left)).getText().toString());
        assertEquals("10", ((TextView) preview.findViewById(R.id.tv_product_detail_price_num_left)).getText().toString());

        // an interval price of 10 to 15, as the form saves it, is no 面议
        cup.put("priceType", 1);
        cup.put("priceGrads", "10-15");
        cup.put("price", "10-15");
        // The first preview is closed and the preview is opened again from the list, so the
        // changed product is loaded fresh.
        preview.finish();
        AppDriver.tap(shownList(products, 1).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.btn_product_management_preview));
        Activity again = s.run();
        TextView price = again.findViewById(R.id.tv_product_detail_price_left);
        s.until(() -> price.getText().length() > 0);
        assertEquals("10-15", price.getText().toString());
    }

    @Test
    public void copyAForeignProductsLinkToShareIt() {
        User seller = s.seller();
        Map<String, Object> cup = foreignProduct(seller, "Glass tea cup 300ml", StoreHandler.PUBLIC);
        Activity products = products();
        AppDriver.tap(shownList(products, 1).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.btn_product_management_share));
        s.run();
        // The share dialog's copy-link row puts the product link on the clipboard.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy_link));
        s.run();
        ClipboardManager clipboard = (ClipboardManager) products.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is the server's base URL, then product/, then the product id.
        assertEquals(StoreSupport.state().baseUrl() + "product/" + cup.get("id"),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moveAProductGroupDown() {
        User seller = s.seller();
        // Two groups with indexes 0 and 1 are put into the store under the seller's shop, and the
        // test then watches this same list object.
        List<Map<String, Object>> groups = new ArrayList<>(Arrays.asList(Json.obj("id", "g1", "name", "Cups", "index", 0),
                Json.obj("id", "g2", "name", "Flasks", "index", 1)));
        StoreSupport.store().groups.put(StoreSupport.shopOf(seller), groups);
        Activity settings = s.tap(products(), R.id.tv_product_classification_settings);
        RecyclerView list = recycler(settings.getWindow().getDecorView());
        // the ungrouped products' row comes first, then the groups
        s.until(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Position 1 is the first group, Cups; moving it down should swap it with Flasks.
        AppDriver.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_setting_sort_down));
        // The server reorders the same list the test holds, so the test polls until g2 is first.
        s.until(() -> "g2".equals(groups.get(0).get("id")));
        assertEquals("Flasks", groups.get(0).get("name"));
        assertEquals("Cups", groups.get(1).get("name"));
    }

    @Test
    public void theFormSendsNothingWithoutATitle() {
        s.seller();
        Activity form = s.tap(products(), R.id.tv_product_launch_products);
        // Counted before the save attempt, so an unchanged count shows nothing was sent.
        int before = StoreSupport.state().products.size();
        s.tap(form, R.id.tv_product_save);
        TextView tips = form.findViewById(R.id.tv_product_add_name_tips);
        // Without a title, the tip under the name field is shown with its message and the form
        // stays open.
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("Please enter the product title", tips.getText().toString());
        assertEquals(before, StoreSupport.state().products.size());
        assertTrue(!form.isFinishing());
    }
}
