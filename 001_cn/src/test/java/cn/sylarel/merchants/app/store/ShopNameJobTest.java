package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.StoreDataAddBankActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataContactActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataMyBankActivity;
import cn.sylarel.merchants.app.store.activity.StoreDealSettingActivity;
import cn.sylarel.merchants.app.store.activity.StoreMessageSettingActivity;
import cn.sylarel.merchants.app.store.activity.StoreNameActivity;
import cn.sylarel.merchants.app.store.activity.StoreSettingActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.User;

/**
 * Job S9: the settings hub says what the seller has set, and renames the shop; a name another
 * shop has is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopNameJobTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }

    private Activity nameEditor(StoreSupport s) {
        Activity settings = s.open("sylarel://shopinformation");
        assertTrue(settings instanceof StoreSettingActivity);
        Activity info = s.tap(settings, R.id.ll_store_category);
        assertTrue(info instanceof StoreMessageSettingActivity);
        Activity name = s.tap(info, R.id.tr_shop_name);
        assertTrue(name instanceof StoreNameActivity);
        return name;
    }

    private static String word(Activity screen, int id) {
        return ((TextView) AppDriver.usable(screen.findViewById(id))).getText().toString();
    }

    @Test
    public void s9_theHubSaysWhatTheSellerHasSetOnItsScreens() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        Activity hub = s.open("sylarel://shopinformation");
        s.until(() -> word(hub, R.id.tv_store_contact).length() > 0);
        assertEquals("未设置", word(hub, R.id.tv_store_contact));
        assertEquals("未设置", word(hub, R.id.tv_store_bank));
        assertEquals("未提交", word(hub, R.id.tv_subject_authentication_detail));

        Activity contact = s.tap(hub, R.id.ll_store_contact);
        assertTrue(contact instanceof StoreDataContactActivity);
        StoreSupport.type(contact, R.id.et_contact_name, "周丽");
        StoreSupport.type(contact, R.id.et_contact_mobile, "13655556666");
        AppDriver.tap(ShopJobsTest.textView(contact.findViewById(R.id.tool_bar), "完成"));
        s.run();
        s.until(() -> "已设置".equals(word(hub, R.id.tv_store_contact)));
        assertEquals("已设置", word(hub, R.id.tv_store_contact));

        Activity trade = s.tap(hub, R.id.ll_store_paysetting);
        assertTrue(trade instanceof StoreDealSettingActivity);
        s.tap(trade, R.id.cb_store_deal_setting);
        StoreSupport.type(trade, R.id.store_deal_setting_minimum_order, "300");
        s.tap(trade, R.id.store_deal_setting_preservation);
        trade.onBackPressed();
        s.run();
        s.until(() -> "您暂未打开在线交易".equals(word(hub, R.id.tv_store_paysetting)));
        assertEquals("您暂未打开在线交易", word(hub, R.id.tv_store_paysetting));

        // meanwhile the subject authentication is approved (its own screens are job S27's)
        synchronized (StoreSupport.state()) {
            StoreSupport.store().merchants.put(seller.id, Json.obj("organizationType", "0", "applicationStatus", "succeeded"));
        }
        Activity cards = s.tap(hub, R.id.ll_store_bank);
        assertTrue(cards instanceof StoreDataMyBankActivity);
        Activity add = s.tap(cards, R.id.btn_addbank);
        assertTrue(add instanceof StoreDataAddBankActivity);
        Activity banks = s.tap(add, R.id.tv_addbank_bank);
        MerchantJobsTest.tapRow((android.support.v7.widget.RecyclerView) banks.findViewById(R.id.recycler), 0);
        s.run();
        StoreSupport.type(add, R.id.cet_addbank_name, "周丽");
        StoreSupport.type(add, R.id.cet_addbank_cardId, "6222021234567890123");
        s.tap(add, R.id.btn_submit);
        cards.onBackPressed();
        s.run();
        s.until(() -> "已设置".equals(word(hub, R.id.tv_store_bank)));
        assertEquals("已设置", word(hub, R.id.tv_store_bank));
        assertEquals("审核通过", word(hub, R.id.tv_subject_authentication_detail));
    }

    @Test
    public void s9_renameTheShop() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        Activity name = nameEditor(s);
        StoreSupport.type(name, R.id.et_store_name, "义乌百货批发中心");
        s.tap(name, R.id.ib_store_name_confirm);
        assertEquals("义乌百货批发中心", StoreSupport.shop(seller).get("name"));
    }

    @Test
    public void aNameAnotherShopHasIsRefused() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        Object before = StoreSupport.shop(seller).get("name");
        Activity name = nameEditor(s);
        StoreSupport.type(name, R.id.et_store_name, "小商品饰品店");
        s.tap(name, R.id.ib_store_name_confirm);
        assertEquals(before, StoreSupport.shop(seller).get("name"));
        assertEquals("商铺名称已存在", ((TextView) name.findViewById(R.id.tv_store_name_tip)).getText().toString());
    }
}
