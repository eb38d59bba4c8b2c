/*
 * Covers the supplier home's shop dashboard and the screens that edit the shop's notice,
 * introduction, trade type and categories, trade settings and address. Each test opens a screen by
 * its app link or hosts StoreFragment in a bare AppCompatActivity, edits through taps and typing,
 * and then asserts the server's shop map. Where a test writes the shared shop map directly it does
 * so inside synchronized on StoreSupport.state(), and some tests put values back afterwards,
 * because every test in the class sees the same server state. textView finds a view by its text
 * and is also used from ShopNameJobTest.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.StoreAddressActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataLabelNewActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataDescActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataMessageActivity;
import cn.sylarel.merchants.app.store.activity.StoreDealSettingActivity;
import cn.sylarel.merchants.app.store.activity.StoreNoticeActivity;
import cn.sylarel.merchants.app.store.fragment.StoreFragment;
import cn.sylarel.merchants.server.User;

/** The shop introduction, trade settings and city, the main business and trade type, shop notices, and the supplier home's shop dashboard (StoreFragment). */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * Per-test helper, rebuilt in setUp; the server started in startServer is shared by all tests
     * in the class.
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

    @Test
    public void dashboardShowsTheShopAndOpensItsEntries() {
        User seller = s.seller();
        // A plain AppCompatActivity serves as host; commitNow attaches StoreFragment at once so
        // its views exist before the driver runs.
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreFragment()).commitNow();
        // Gives the fragment's load time to fill the name label before it is read.
        s.driver.run(1500);
        assertEquals(StoreSupport.shop(seller).get("name"),
                ((TextView) host.findViewById(R.id.tv_store_name)).getText().toString());
        assertTrue(AppDriver.screenTexts(host).contains("商品管理"));
    }

    @Test
    public void postAShopNotice() {
        User seller = s.seller();
        // The shop map is the server's own, so it is changed under the state lock; removing the
        // notice makes the screen start with none.
        synchronized (StoreSupport.state()) {
            StoreSupport.shop(seller).remove("notice");
        }
        Activity notice = s.open("sylarel://shopnotice");
        assertTrue(notice instanceof StoreNoticeActivity);
        // no notice yet: an empty editor, and no error
        assertNull(StoreSupport.toast(), StoreSupport.toast());
        assertEquals("", ((EditText) notice.findViewById(R.id.et_store_notice_content)).getText().toString());
        StoreSupport.type(notice, R.id.et_store_notice_content, "本店春节期间正常发货");
        s.tap(notice, R.id.btn_store_notice_publish);
        // Publishing writes the typed text straight into the shop's notice field, checked with no
        // wait after the tap.
        assertEquals("本店春节期间正常发货", StoreSupport.shop(seller).get("notice"));
    }

    @Test
    public void editTheShopIntroduction() {
        User seller = s.seller();
        Activity preview = s.open("sylarel://shoppreview");
        assertTrue(preview instanceof StoreDataActivity);
        Activity desc = s.tap(preview, R.id.tr_shop_intro);
        assertTrue(desc instanceof StoreDataDescActivity);
        StoreSupport.type(desc, R.id.et_storedata_desc, "主营保温杯、收纳箱，义乌源头工厂");
        s.tap(desc, R.id.btn_store_desc_save);
        Map<String, Object> shop = StoreSupport.shop(seller);
        // The introduction is saved under the shop's outline key.
        assertEquals("主营保温杯、收纳箱，义乌源头工厂", shop.get("outline"));
    }

    @Test
    public void mainBusinessTradeType() {
        User seller = s.seller();
        Map<String, Object> shop = StoreSupport.shop(seller);
        synchronized (StoreSupport.state()) {
            // The trade type code is set to 1 before the screen opens; the save at the end must
            // change it to 2.
            shop.put("sysCates", "1");
        }
        Activity business = s.open("sylarel://shopmessage");
        assertTrue(business instanceof StoreDataMessageActivity);
        assertTrue(AppDriver.screenTexts(business).toString(), AppDriver.screenTexts(business).contains("日用百货"));
        // the shop has no 经营年限: the code clears its unit, and the row keeps its label
        assertTrue(AppDriver.screenTexts(business).toString(), AppDriver.screenTexts(business).contains("经营年限"));
        // the shop's mode (an own factory) is ticked
        assertTrue(((android.widget.CompoundButton) business.findViewById(R.id.rb_storedata_factory)).isChecked());

        // the categories: "饰品配件" ticked on the category list (its tags once had no text view)
        Activity categories = s.tap(business, R.id.ll_store_category);
        assertTrue(categories instanceof StoreDataLabelNewActivity);
        ViewGroup tags = categories.findViewById(R.id.ftl_labels_recommend);
        // Tags load asynchronously; more than one child means the list has been filled.
        s.until(() -> tags.getChildCount() > 1);
        // Taps each tag whose selected state differs from whether it is the wanted one, so the
        // wanted tag ends selected and every other tag ends unselected; a selected other tag and
        // an unselected wanted tag are both tapped.
        for (int i = 0; i < tags.getChildCount(); i++) {
            String tag = ((TextView) tags.getChildAt(i)).getText().toString();
            if ("饰品配件".equals(tag) != tags.getChildAt(i).isSelected()) {
                AppDriver.tap(tags.getChildAt(i));
            }
        }
        s.run();
        // The list is confirmed through the toolbar view holding that text, found by textView
        // since it has no id used here.
        AppDriver.tap(textView(categories.findViewById(R.id.tool_bar), "完成"));
        s.run();
        // the main products, typed on the add dialog (it once lacked its input and buttons)
        Activity products = s.tap(business, R.id.ll_store_product);
        s.tap(products, R.id.tv_add_label);
        // The latest dialog is the one the add label tap just opened.
        android.app.Dialog add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppDriver.type(add.findViewById(android.R.id.edit), "发箍、耳钉");
        // button2 is the button that keeps the typed products; the mainSell check below depends on
        // it.
        AppDriver.tap(add.findViewById(android.R.id.button2));
        s.run();
        s.tap(products, R.id.tv_ok);
        // Both channel boxes are toggled; the save must then send sellChannel 3.
        AppDriver.tap(business.findViewById(R.id.cb_storedata_inner));
        AppDriver.tap(business.findViewById(R.id.cb_storedata_outer));
        s.tap(business, R.id.btn_save);
        assertEquals("3", shop.get("sellChannel"));
        assertEquals("2", shop.get("sysCates"));
        // The whole mainSell value is the message, and it must hold one of the typed products.
        assertTrue(String.valueOf(shop.get("mainSell")), String.valueOf(shop.get("mainSell")).contains("耳钉"));
    }

    /** The first view under the root whose text is the given one. */
    static TextView textView(View root, String text) {
        // Depth-first, in child order, with the root checked before its children; the first match
        // wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // A view that is not a ViewGroup has no children to search, so a non-matching leaf gives
        // null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void onlineTradeOffWithAMinimumOrder() {
        User seller = s.seller();
        Activity preview = s.open("sylarel://shoppreview");
        Activity trade = s.tap(preview, R.id.tr_shop_dealsetting);
        assertTrue(trade instanceof StoreDealSettingActivity);
        // Tapping the box turns online trade off, so canTrade must be 0.
        s.tap(trade, R.id.cb_store_deal_setting);
        StoreSupport.type(trade, R.id.store_deal_setting_minimum_order, "300");
        s.tap(trade, R.id.store_deal_setting_preservation);
        Map<String, Object> shop = StoreSupport.shop(seller);
        assertEquals(0L, ((Number) shop.get("canTrade")).longValue());
        // The typed 300 is stored as 30000, that is times 100.
        assertEquals(30000L, ((Number) shop.get("minOrderMoney")).longValue());
        // Puts trade back on and removes the minimum so later tests on the same shop start from
        // the usual state.
        synchronized (StoreSupport.state()) {
            shop.put("canTrade", 1);
            shop.remove("minOrderMoney");
        }
    }

    @Test
    public void moveTheShopToACityWithoutMarkets() {
        User seller = s.seller();
        // A copy of the shop map taken before the move, so the whole record can be put back at the
        // end.
        Map<String, Object> before = new java.util.HashMap<>(StoreSupport.shop(seller));
        Activity preview = s.open("sylarel://shoppreview");
        Activity address = s.tap(preview, R.id.tr_shop_market);
        assertTrue(address instanceof StoreAddressActivity);
        // pickArea fills the area; the saved address is its province, city and district joined
        // with no separator, followed by the typed street.
        s.pickArea(address);
        StoreSupport.type(address, R.id.et_shop_address, "西湖区文三路 200 号");
        s.tap(address, R.id.ib_store_address_confirm);
        Object was = StoreSupport.shop(seller).get("address");
        assertEquals("浙江省杭州市西湖区西湖区文三路 200 号", was);
        // read back as the parts the screen shows
        Activity again = s.tap(preview, R.id.tr_shop_market);
        assertEquals("浙江省-杭州市-西湖区", ((TextView) again.findViewById(R.id.tv_shop_area)).getText().toString());
        assertEquals("西湖区文三路 200 号", ((TextView) again.findViewById(R.id.et_shop_address)).getText().toString());
        synchronized (StoreSupport.state()) {
            // Clearing before putAll also drops any keys the move added, so the map matches the
            // copy exactly.
            StoreSupport.shop(seller).clear();
            StoreSupport.shop(seller).putAll(before);
        }
    }

    @Test
    public void aSupplierWithoutShopIsOfferedToOpenOne() {
        // A new user with no shop, signed in as a supplier, so the dashboard has no shop to show.
        User user = StoreSupport.state().addUser("13700000031");
        s.signIn(user.mobile, AccountType.SUPPLIER);
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreFragment()).commitNow();
        s.driver.run(1500);
        View entry = textView(host.getWindow().getDecorView(), "商品管理");
        // The label itself may not take taps, so the search climbs to the nearest clickable
        // ancestor and taps that.
        while (!entry.isClickable()) {
            entry = (View) entry.getParent();
        }
        AppDriver.tap(entry);
        s.run();
        // Instead of opening product management, the screen must offer to open a shop.
        assertTrue(AppDriver.screenTexts(host).toString(), AppDriver.screenTexts(host).contains("立即开店"));
    }
}
