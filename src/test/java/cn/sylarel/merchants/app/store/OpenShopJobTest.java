package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.StoreDataStartActivity;
import cn.sylarel.merchants.app.store.activity.StoreNameDialogActivity;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/** A buyer opens a shop quickly. */
@RunWith(RobolectricTestRunner.class)
public class OpenShopJobTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }


    @Test
    public void openAShopInACityWithoutMarkets() {
        StoreSupport s = new StoreSupport();
        User buyer = s.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        // Precondition: the seeded buyer starts without a shop, so the shopOf check after
        // submitting can only pass on a shop this test created.
        assertNull(StoreSupport.shopOf(buyer));
        Activity start = s.open("sylarel://makeShopQuick");
        assertTrue(start instanceof StoreDataStartActivity);

        // area: Zhejiang, Hangzhou (a city without markets, so the address is typed in)
        s.pickArea(start);

        // the name: typed on the name dialog the form opens, checked there
        Activity name = s.tap(start, R.id.rl_storedata_name);
        assertTrue(name instanceof StoreNameDialogActivity);
        StoreSupport.type(name, R.id.et_store_name, "杭州文具批发");
        // Confirming the name must return the very same start activity, not a new one, so the
        // fields typed next land on the form that is submitted.
        assertTrue(s.tap(name, R.id.ib_store_name_confirm) == start);
        StoreSupport.type(start, R.id.et_shop_address, "西湖区文三路 100 号");
        StoreSupport.type(start, R.id.et_storedata_username, "王小明");
        StoreSupport.type(start, R.id.et_storedata_userphone, Seed.BUYER_MOBILE);
        AppDriver.tap(start.findViewById(R.id.storedata_opening_agreement));
        s.tap(start, R.id.btn_open_store);

        String shopId = StoreSupport.shopOf(buyer);
        // The latest toast is the failure message, so a refused submission reports the reason the
        // app gave.
        assertNotNull(StoreSupport.toast(), shopId);
        Map<String, Object> shop = StoreSupport.state().shop(shopId);
        assertEquals("杭州文具批发", shop.get("name"));
        // Checks containment rather than equality, so extra text stored around the typed street
        // does not fail the test.
        assertTrue(String.valueOf(shop.get("address")).contains("西湖区文三路 100 号"));

        // its main business, in two steps: the categories, then the main products and trade type
        Activity categories = s.driver.top();
        ViewGroup tags = categories.findViewById(R.id.ftl_labels_recommend);
        // The recommended tags fill asynchronously; waiting for more than one child keeps the text
        // lookup from running on a half-built list.
        MerchantJobsTest.until(s, () -> tags.getChildCount() > 1);
        AppDriver.tap(ShopJobsTest.textView(tags, "玩具文具"));
        Activity products = s.tap(categories, R.id.tv_next_step);
        s.tap(products, R.id.tv_add_label);
        // The add-label tap shows a platform dialog; Robolectric's latest dialog is that one, and
        // button2 confirms the typed products.
        android.app.Dialog add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppDriver.type(add.findViewById(android.R.id.edit), "中性笔、笔记本");
        AppDriver.tap(add.findViewById(android.R.id.button2));
        AppDriver.tap(products.findViewById(R.id.cb_inner));
        s.tap(products, R.id.tv_complete);
        assertEquals("3", shop.get("sysCates"));
        assertEquals("0", shop.get("sellChannel"));
        // The stored mainSell is the failure message; containment is used because the two products
        // were typed as one string joined by 、.
        assertTrue(String.valueOf(shop.get("mainSell")), String.valueOf(shop.get("mainSell")).contains("笔记本"));
    }

    @Test
    public void aMarketIsAskedForAfterMovingToACityWithMarkets() {
        StoreSupport s = new StoreSupport();
        // A newly added mobile keeps this test independent of the seeded buyer's shop, which the
        // other test creates.
        User buyer = s.signIn(StoreSupport.state().addUser("13700000073").mobile, AccountType.PURCHASING);
        Activity start = s.open("sylarel://makeShopQuick");
        s.pickArea(start);
        // then Jinhua, whose markets are offered: none is picked
        s.pickArea(start, 0);
        // The market row becomes visible only after the new area's markets arrive, so the form is
        // filled after that point, not during it.
        s.until(() -> start.findViewById(R.id.tr_shop_market).getVisibility() == android.view.View.VISIBLE);
        Activity name = s.tap(start, R.id.rl_storedata_name);
        StoreSupport.type(name, R.id.et_store_name, "金华文具批发");
        s.tap(name, R.id.ib_store_name_confirm);
        StoreSupport.type(start, R.id.et_shop_address, "义乌市稠州北路 1 号");
        StoreSupport.type(start, R.id.et_storedata_username, "王小明");
        StoreSupport.type(start, R.id.et_storedata_userphone, buyer.mobile);
        AppDriver.tap(start.findViewById(R.id.storedata_opening_agreement));
        s.tap(start, R.id.btn_open_store);
        // The submit must be refused with the market prompt, and the following check confirms no
        // shop was recorded for this user.
        assertEquals("请选择市场", StoreSupport.toast());
        assertNull(StoreSupport.shopOf(buyer));
    }
}
