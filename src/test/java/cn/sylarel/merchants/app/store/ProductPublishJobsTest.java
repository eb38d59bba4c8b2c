/*
 * Publishes products through the add-product form and edits existing ones, checking the fields the
 * server stores for each product. Shared helpers search view trees depth-first. recycler finds the
 * first RecyclerView, row finds a shown TextView with exact text, dialog takes the newest
 * DialogFragment, and rowOf returns the list child containing a text. categoryAndPrice and
 * freeShippingIn48Hours fill form sections for both publish tests, which then submit and poll
 * productNamed until the product exists before asserting its fields. Two tests hold
 * StoreSupport.state()'s lock around a step: one while changing a product's description, one so
 * the saved watermark settings arrive only after the switch is tapped.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.AddProductActivity;
import cn.sylarel.merchants.app.store.activity.BatchEditProductNameActivity;
import cn.sylarel.merchants.app.store.activity.ModeOfSaleActivity;
import cn.sylarel.merchants.app.store.activity.ProductDescActivity;
import cn.sylarel.merchants.app.store.activity.ProductPriceActivity;
import cn.sylarel.merchants.app.store.activity.SearchCategoryActivity;
import cn.sylarel.merchants.app.store.adapter.ProductListAdapter;
import cn.sylarel.merchants.app.store.model.response.Product;
import cn.sylarel.merchants.server.StoreHandler;
import cn.sylarel.merchants.server.User;

/** Publishing a product and batch-editing products. */
@RunWith(RobolectricTestRunner.class)
public class ProductPublishJobsTest {
    private StoreSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }

    @Before
    public void setUp() {
        // A new StoreSupport per test, plus storage permissions granted on the application so the
        // photo picking in addPhoto is not stopped by a permission prompt.
        s = new StoreSupport();
        // the user has let the app read the photo gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Pre-order search: returns root itself if it is a RecyclerView, else the first match among
     * children in index order, or null for a leaf or a tree without one.
     */
    static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view whose text is exactly the given one. */
    static View row(View view, String text) {
        // Only shown views count, so a hidden view with the same text is skipped; the match is
        // exact, so "个" does not match a longer label containing it.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog fragment shown last on the screen. */
    static DialogFragment dialog(Activity activity) {
        // Walks from the end because the fragment added last sits last. A missing dialog throws at
        // once instead of returning null into a later call.
        List<Fragment> fragments = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment) {
                return (DialogFragment) fragments.get(i);
            }
        }
        throw new AssertionError("no dialog shown");
    }

    /**
     * Linear search of the server's products by exact name, returning the first match or null; the
     * until conditions poll on that null.
     */
    private Map<String, Object> productNamed(String name) {
        for (Map<String, Object> p : StoreSupport.state().products.values()) {
            if (name.equals(p.get("name"))) {
                return p;
            }
        }
        return null;
    }

    /** Category searched by a word of the product; price by the 个, 15.5 from 10 and 13 from 100. */
    private void categoryAndPrice(Activity form) {
        assertTrue(s.searchCategory(form, "保温杯") instanceof SearchCategoryActivity);
        // Searching by a word of the product must put 日用百货 on the form's category row.
        assertEquals("日用百货", ((TextView) form.findViewById(R.id.tv_product_add_category)).getText().toString());

        // price: unit from the unit list, then two steps
        Activity price = s.tap(form, R.id.tr_product_add_price);
        assertTrue(price instanceof ProductPriceActivity);
        AppDriver.tap(StoreSupport.unitButton(price));
        Activity units = s.run();
        // The unit list loads after it opens, so the 个 row is awaited before being tapped.
        s.until(() -> row(units.getWindow().getDecorView(), "个") != null);
        assertNotNull(units + " " + AppDriver.screenTexts(units), row(units.getWindow().getDecorView(), "个"));
        AppDriver.tap(row(units.getWindow().getDecorView(), "个"));
        s.run();
        ViewGroup steps = price.findViewById(R.id.price_layout);
        // The editor starts with one row; the second row exists only after the add tap below.
        AppDriver.type(steps.getChildAt(0).findViewById(R.id.et_product_price_count), "10");
        AppDriver.type(steps.getChildAt(0).findViewById(R.id.et_product_price_amount), "15.5");
        s.tap(price, R.id.tv_product_price_add);
        AppDriver.type(steps.getChildAt(1).findViewById(R.id.et_product_price_count), "100");
        AppDriver.type(steps.getChildAt(1).findViewById(R.id.et_product_price_amount), "13");
        // Confirming leaves two steps on the form, from 10 at 15.5 and from 100 at 13, which the
        // publish test reads back as priceGrads 10,15.5:100,13.
        s.tap(price, R.id.iv_confirm);
    }

    /** Freight: free shipping; delivery within 48 hours. */
    private void freeShippingIn48Hours(Activity form) {
        s.tap(form, R.id.tv_transportation);
        RecyclerView freights = recycler(dialog(form).getView());
        // Adapter position 2 in the freight dialog; after publishing, the test expects freightId 0
        // stored.
        AppDriver.tap(freights.findViewHolderForAdapterPosition(2).itemView);
        s.run();
        s.tap(form, R.id.tv_delivery_time);
        RecyclerView times = recycler(dialog(form).getView());
        // Adapter position 1 in the delivery dialog; after publishing, the test expects
        // deliveryTime 20 stored.
        AppDriver.tap(times.findViewHolderForAdapterPosition(1).itemView);
        s.run();
    }

    @Test
    public void publishAProductWithPhotoCategoryPriceSaleModeFreightAndDescription() throws IOException {
        User seller = s.seller();
        Activity form = s.open("sylarel://productupload");
        assertTrue(form instanceof AddProductActivity);
        s.addPhoto(form);
        StoreSupport.type(form, R.id.tv_product_add_name, "双层玻璃保温杯 350ml");
        categoryAndPrice(form);

        // sale mode: by the batch of 6, among the form's optional fields
        s.tap(form, R.id.tv_expand);
        Activity mode = s.tap(form, R.id.tr_product_mode_sale);
        assertTrue(mode instanceof ModeOfSaleActivity);
        s.tap(mode, R.id.mode_of_sale_bulk_sale);
        StoreSupport.type(mode, R.id.mode_of_sale_quantity, "6");
        s.tap(mode, R.id.mode_of_sale_confirm);

        freeShippingIn48Hours(form);

        Activity desc = s.tap(form, R.id.rl_product_text_desc);
        assertTrue(desc instanceof ProductDescActivity);
        StoreSupport.type(desc, R.id.rich_editor, "双层304不锈钢内胆，保温12小时。");
        s.tap(desc, R.id.iv_confirm);

        // 设为主营产品 stays ticked, as a new form offers it
        assertTrue(((android.widget.CompoundButton) AppDriver.usable(form.findViewById(R.id.cb_product_main))).isChecked());
        // Keeps only the digits of the remaining main-product count before publishing. For
        // example, 还可设置9件 becomes "9", and the edit form must then show 8.
        String left = ((TextView) form.findViewById(R.id.tv_product_main_count)).getText().toString().replaceAll("\\D", "");
        s.tap(form, R.id.ll_product_add_public);
        s.until(() -> productNamed("双层玻璃保温杯 350ml") != null);
        Map<String, Object> product = productNamed("双层玻璃保温杯 350ml");
        assertNotNull(StoreSupport.toast(), product);
        assertEquals(StoreSupport.shopOf(seller), product.get("shopId"));
        assertEquals(StoreHandler.PUBLIC, ((Number) product.get("status")).intValue());
        assertEquals(true, product.get("main"));
        assertEquals("1", product.get("sysCateId"));
        assertEquals("10,15.5:100,13", product.get("priceGrads"));
        // The stored single price is the first step's price, 15.5, not the lower bulk one.
        assertEquals("15.5", product.get("price"));
        assertEquals("1", product.get("saleType"));
        assertEquals("6", product.get("batchNum"));
        assertEquals(0L, ((Number) product.get("freightId")).longValue());
        assertEquals(20, ((Number) product.get("deliveryTime")).intValue());
        assertTrue(android.text.Html.fromHtml(String.valueOf(product.get("description"))).toString().contains("保温12小时"));
        String pic = String.valueOf(product.get("pic"));
        // The picture URL starts with the server's base URL; the rest must be the key of an object
        // the server holds.
        assertTrue(StoreSupport.state().objects.containsKey(pic.substring(StoreSupport.state().baseUrl().length())));

        // its row in 商品管理 opens the edit form with the category it has
        Activity products = s.open("sylarel://productmanage");
        RecyclerView list = recycler(products.findViewById(R.id.frame));
        s.until(() -> rowOf(list, "双层玻璃保温杯 350ml") != null);
        AppDriver.tap(rowOf(list, "双层玻璃保温杯 350ml"));
        // Tapping the product's row opens the edit form, whose fields fill asynchronously until
        // the name appears.
        Activity edit = s.run();
        assertTrue(String.valueOf(edit), edit instanceof AddProductActivity);
        TextView name = edit.findViewById(R.id.tv_product_add_name);
        s.until(() -> "双层玻璃保温杯 350ml".equals(name.getText().toString()));
        assertEquals("日用百货", ((TextView) AppDriver.usable(edit.findViewById(R.id.tv_product_add_category))).getText().toString());
        // the 主营 count takes the new main product from the slots left (once 10 whatever the shop held)
        assertEquals("（还可设置" + (Integer.parseInt(left) - 1) + "件在商铺首页展示）",
                ((TextView) edit.findViewById(R.id.tv_product_main_count)).getText().toString());
    }

    @Test
    public void aSeededProductsEditFormHoldsItsPriceAndSavesWithoutRetypingIt() {
        // Signs in as a seeded supplier whose product 合金发夹 10 只装 already has a price step.
        s.signIn("13800000002", AccountType.SUPPLIER);
        Map<String, Object> product = productNamed("合金发夹 10 只装");
        Activity products = s.open("sylarel://productmanage");
        RecyclerView list = recycler(products.findViewById(R.id.frame));
        s.until(() -> rowOf(list, "合金发夹 10 只装") != null);
        AppDriver.tap(rowOf(list, "合金发夹 10 只装"));
        Activity edit = s.run();
        TextView name = edit.findViewById(R.id.tv_product_add_name);
        s.until(() -> "合金发夹 10 只装".equals(name.getText().toString()));
        // Before the price screen is opened, the edit form must already show the price as set.
        assertEquals("已设置价格", ((TextView) AppDriver.usable(edit.findViewById(R.id.tv_product_add_price))).getText().toString());

        // the price screen shows the seeded step in the product's unit and takes it back as it is
        Activity prices = s.tap(edit, R.id.tr_product_add_price);
        assertEquals("包", ((TextView) StoreSupport.unitButton(prices)).getText().toString());
        View step = ((ViewGroup) prices.findViewById(R.id.price_layout)).getChildAt(0);
        assertEquals("20", ((TextView) step.findViewById(R.id.et_product_price_count)).getText().toString());
        // The seeded amount keeps two decimals, 3.20, rather than a reformatted 3.2.
        assertEquals("3.20", ((TextView) step.findViewById(R.id.et_product_price_amount)).getText().toString());
        assertEquals("元/包", ((TextView) step.findViewById(R.id.tv_product_price_unit)).getText().toString());
        s.tap(prices, R.id.iv_confirm);
        // Confirming the unchanged step must close the price screen; the latest toast explains a
        // refusal.
        assertTrue(StoreSupport.toast(), prices.isFinishing());

        s.tap(edit, R.id.ll_product_update_change);
        s.until(edit::isFinishing);
        assertTrue(StoreSupport.toast(), edit.isFinishing());
        // A trailing ':' is removed before comparing, so both 20,3.20 and 20,3.20: pass.
        assertEquals("20,3.20", String.valueOf(product.get("priceGrads")).replaceAll(":$", ""));
        assertEquals("包", product.get("priceUnit"));
    }

    @Test
    public void aDescriptionConfirmedBeforeTheEditorHasLoadedItIsKept() {
        s.signIn("13800000002", AccountType.SUPPLIER);
        Map<String, Object> product = productNamed("合金发夹 10 只装");
        // ten pictures in the text: the editor takes it over some seconds after the screen opens
        StringBuilder desc = new StringBuilder("<p>合金发夹，细节见图。</p>");
        // Appends ten img tags, each src being the base URL plus desc0.jpg to desc9.jpg.
        for (int i = 0; i < 10; i++) {
            desc.append("<img src=\"").append(StoreSupport.state().baseUrl()).append("desc").append(i).append(".jpg\">");
        }
        // The seeded product's description is replaced while holding the server state's lock.
        synchronized (StoreSupport.state()) {
            product.put("description", desc.toString());
        }
        Activity products = s.open("sylarel://productmanage");
        RecyclerView list = recycler(products.findViewById(R.id.frame));
        s.until(() -> rowOf(list, "合金发夹 10 只装") != null);
        AppDriver.tap(rowOf(list, "合金发夹 10 只装"));
        Activity edit = s.run();
        TextView name = edit.findViewById(R.id.tv_product_add_name);
        s.until(() -> "合金发夹 10 只装".equals(name.getText().toString()));

        // Opens the description screen and confirms at once, possibly before its editor has loaded
        // the long text. The saved description must still equal the HTML put in, character for
        // character.
        s.tap(s.tap(edit, R.id.rl_product_text_desc), R.id.iv_confirm);
        s.tap(edit, R.id.ll_product_update_change);
        s.until(edit::isFinishing);
        assertEquals(desc.toString(), product.get("description"));
    }

    /** The list's row that shows the text. */
    private static View rowOf(RecyclerView list, String text) {
        // Scans only the attached children, not adapter positions, so a row scrolled out of view
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (row(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Types a new name into a spec popup's filter and takes the "+ 添加" that offers it. */
    private void addSpecEntry(android.widget.PopupWindow popup, int filter, int add, String name) {
        // Typing the name and settling lets the popup offer its add entry before the tap.
        AppDriver.type(popup.getContentView().findViewById(filter), name);
        s.run();
        AppDriver.tap(popup.getContentView().findViewById(add));
        s.run();
    }

    @Test
    public void publishAProductWithAColourSpecificationOfTwoValuesChosenOnTheSpecPages() throws IOException {
        s.seller();
        Activity form = s.open("sylarel://productupload");
        s.addPhoto(form);
        StoreSupport.type(form, R.id.tv_product_add_name, "不锈钢保温杯 500ml");
        categoryAndPrice(form);
        freeShippingIn48Hours(form);

        // multi-level specs on; a spec "颜色" and its values 红色, 蓝色 made and ticked on the spec screens
        s.tap(form, R.id.tv_product_add_multi_level_specification_check);
        Activity specs = s.tap(form, R.id.tl_product_add_specifications);
        assertTrue(specs instanceof cn.sylarel.merchants.app.store.activity.ProductSpecificationsActivity);
        s.tap(specs, R.id.product_specifications_add);
        android.widget.PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        addSpecEntry(kinds, R.id.choice_specification_classification_filter,
                R.id.choice_specification_classification_filter_search, "颜色");
        // After the kind is added a new popup for its values appears; the wait ends when the
        // latest popup is no longer the kinds popup.
        s.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != kinds);
        android.widget.PopupWindow values = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        addSpecEntry(values, R.id.choice_specification_value_filter, R.id.choice_specification_value_filter_search, "红色");
        addSpecEntry(values, R.id.choice_specification_value_filter, R.id.choice_specification_value_filter_search, "蓝色");
        RecyclerView list = values.getContentView().findViewById(R.id.choice_specification_value_list);
        // Both typed values must be listed and the second bound before each is ticked.
        s.until(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        for (int i = 0; i < 2; i++) {
            AppDriver.tap(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_specification_value_all));
            s.run();
        }
        // The add button takes the ticked values back to the spec screen, whose header must then
        // name the kind.
        AppDriver.tap(values.getContentView().findViewById(R.id.choice_specification_value_add));
        s.run();
        assertEquals("规格分类：颜色", ((TextView) specs.findViewById(R.id.product_specifications_one_add_category)).getText().toString());
        s.tap(specs, R.id.product_specifications_save);
        assertEquals("已设置", ((TextView) form.findViewById(R.id.tv_product_add_specifications)).getText().toString());

        s.tap(form, R.id.ll_product_add_public);
        s.until(() -> productNamed("不锈钢保温杯 500ml") != null);
        Map<String, Object> product = productNamed("不锈钢保温杯 500ml");
        assertNotNull(StoreSupport.toast(), product);
        // Specs are stored as a JSON string: one kind named 颜色 whose values are exactly 红色 then
        // 蓝色, in that order.
        com.google.gson.JsonArray held = com.google.gson.JsonParser.parseString(String.valueOf(product.get("specs"))).getAsJsonArray();
        assertEquals(1, held.size());
        assertEquals("颜色", held.get(0).getAsJsonObject().get("name").getAsString());
        List<String> names = new ArrayList<>();
        for (com.google.gson.JsonElement value : held.get(0).getAsJsonObject().getAsJsonArray("values")) {
            names.add(value.getAsJsonObject().get("name").getAsString());
        }
        assertEquals(java.util.Arrays.asList("红色", "蓝色"), names);
    }

    @Test
    public void theWatermarkSwitchedOnInTheFormMarksTheUploadedPicture() throws IOException {
        User seller = s.seller();
        Activity form = s.open("sylarel://productupload");
        s.tap(form, R.id.tv_expand);
        Activity settings = s.tap(form, R.id.tr_product_image_watermark);
        assertTrue(settings instanceof cn.sylarel.merchants.app.store.activity.WatermarkSettingsActivity);
        // The finally block removes the seller's watermark setting even when an assertion fails.
        try {
            AppDriver.tap(settings.findViewById(R.id.watermark_settings_switch));
            s.tap(settings, R.id.watermark_settings_confirm);
            s.until(() -> "已开启".equals(((TextView) form.findViewById(R.id.tv_product_image_watermark)).getText().toString()));
            // The confirmed switch must be saved server-side as useWm 1 for this seller.
            assertEquals(1, ((Number) StoreSupport.store().watermarks.get(seller.id).get("useWm")).intValue());

            String url = s.addPhoto(form).getPictures().get(0).getP();
            String key = url.substring(StoreSupport.state().baseUrl().length());
            // With the watermark on, the uploaded picture's key must sit under the 2/wm/ prefix
            // and exist on the server.
            assertTrue(url, key.startsWith("2/wm/"));
            assertTrue(StoreSupport.state().objects.containsKey(key));
        } finally {
            // the seller's setting is server state that the other tests of this JVM share
            StoreSupport.store().watermarks.remove(seller.id);
        }
    }

    @Test
    public void theWatermarkSwitchTappedBeforeTheSavedSettingsArriveStartsAtBottomRight() {
        s.seller();
        Activity form = s.open("sylarel://productupload");
        s.tap(form, R.id.tv_expand);
        Activity settings;
        // the server answers the saved settings only after the switch is tapped
        synchronized (StoreSupport.state()) {
            settings = s.tap(form, R.id.tr_product_image_watermark);
            AppDriver.tap(settings.findViewById(R.id.watermark_settings_switch));
        }
        // With no saved settings applied yet, the first radio button must be checked; the test
        // name calls this position bottom right.
        assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.rb_watermark_settings_one)).isChecked());
        // Runs the pending work once the lock is released, so the late reply is handled inside
        // this test.
        s.run();
    }

    @Test
    public void batchAddAPrefixToTheNamesOfTheSelectedProducts() {
        User seller = s.seller();
        Activity products = s.open("sylarel://productmanage");
        RecyclerView list = s.batchList(products);
        List<String> before = new ArrayList<>();
        for (Product product : ((ProductListAdapter) list.getAdapter()).getData()) {
            before.add(product.getTitle());
        }
        // An empty batch list would make the per-name checks below pass vacuously.
        assertFalse(before.isEmpty());
        Activity rename = s.batchAction(products, 4);
        assertTrue(rename instanceof BatchEditProductNameActivity);
        // The title counts the selected products, e.g. three in the adapter gives （已选择3个产品）.
        assertEquals("（已选择" + before.size() + "个产品）", ((TextView) rename.findViewById(R.id.tv_title_num)).getText().toString());
        AppDriver.tap(rename.findViewById(R.id.rb_add));
        StoreSupport.type(rename, R.id.ed_title_front, "【新款】");
        s.tap(rename, R.id.submit);
        // Waits for the last product's new name only, then checks every other name carries the
        // prefix too.
        s.until(() -> productNamed("【新款】" + before.get(before.size() - 1)) != null);

        for (String name : before) {
            assertNotNull(name, productNamed("【新款】" + name));
        }
    }
}
