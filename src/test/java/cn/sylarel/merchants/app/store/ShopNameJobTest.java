/*
 * Tests the shop settings hub and the shop name editor. There is no per-test setup: each test
 * makes its own StoreSupport and seller, and the server started once per class is shared. The hub
 * test seeds two rated orders through the backend's dispatcher, opens the hub and goes through its
 * entries for contact, trade and bank card, checking after each return that the hub's label has
 * been refreshed. An approved subject authentication is written straight into the server state to
 * reach the bank and medal screens. nameEditor walks from settings to the name editor for the
 * rename tests.
 */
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.store.activity.StoreDataAddBankActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataContactActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataMyBankActivity;
import cn.sylarel.merchants.app.store.activity.StoreDealSettingActivity;
import cn.sylarel.merchants.app.store.activity.StoreMessageSettingActivity;
import cn.sylarel.merchants.app.store.activity.StoreNameActivity;
import cn.sylarel.merchants.app.store.activity.SellerAuthServiceActivity;
import cn.sylarel.merchants.app.store.activity.StoreSettingActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.OrderHandler;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/**
 * The settings hub says what the seller has set, and renames the shop; a name another
 * shop has is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopNameJobTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }

    /**
     * Asserts each screen's type along the way, so a wrong route fails at the step where it goes
     * wrong.
     */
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
        // The view is passed through AppDriver.usable before its text is read.
        return ((TextView) AppDriver.usable(screen.findViewById(id))).getText().toString();
    }

    @Test
    public void theHubSaysWhatTheSellerHasSetOnItsScreens() throws IOException {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        // Two orders rated through the backend; with these star values the hub must show 4.3 and
        // the score page must count two rated orders.
        rateAnOrder(seller, "5.0", "4.0");
        rateAnOrder(seller, "4.0", "4.0");
        Activity hub = s.open("sylarel://shopinformation");
        // Hub labels load asynchronously; the contact label being non-empty shows the data has
        // arrived.
        s.until(() -> word(hub, R.id.tv_store_contact).length() > 0);
        assertEquals("未设置", word(hub, R.id.tv_store_contact));
        assertEquals("未设置", word(hub, R.id.tv_store_bank));
        // Nothing has been set yet, so contact and bank read as not set and authentication as not
        // submitted.
        assertEquals("未提交", word(hub, R.id.tv_subject_authentication_detail));
        // the buyers' ratings of the shop's orders, and its page
        assertEquals("4.3", word(hub, R.id.ll_store_count));
        assertEquals("暂无勋章", word(hub, R.id.tv_score_medal_detail));
        // JobSupport.page gives the text of the screen the tap opened.
        String scorePage = JobSupport.page(s.tap(hub, R.id.tv_score_trade_detail));
        assertTrue(scorePage, scorePage.contains("交易评分 4.3") && scorePage.contains("已评价订单 2 笔"));
        Activity auth = s.tap(hub, R.id.ll_store_renzheng);
        assertTrue(String.valueOf(auth), auth instanceof SellerAuthServiceActivity);
        // The authentication screen is closed so the following taps act on the hub again.
        auth.finish();

        Activity contact = s.tap(hub, R.id.ll_store_contact);
        assertTrue(contact instanceof StoreDataContactActivity);
        StoreSupport.type(contact, R.id.et_contact_name, "周丽");
        StoreSupport.type(contact, R.id.et_contact_mobile, "13655556666");
        // Saving goes through the toolbar view holding that text, found with
        // ShopJobsTest.textView.
        AppDriver.tap(ShopJobsTest.textView(contact.findViewById(R.id.tool_bar), "完成"));
        s.run();
        // The hub refreshes after the contact is saved, so the test waits for its label to change.
        s.until(() -> "已设置".equals(word(hub, R.id.tv_store_contact)));
        assertEquals("已设置", word(hub, R.id.tv_store_contact));

        Activity trade = s.tap(hub, R.id.ll_store_paysetting);
        assertTrue(trade instanceof StoreDealSettingActivity);
        s.tap(trade, R.id.cb_store_deal_setting);
        StoreSupport.type(trade, R.id.store_deal_setting_minimum_order, "300");
        s.tap(trade, R.id.store_deal_setting_preservation);
        // Back to the hub; the label must then say online trade is off.
        trade.onBackPressed();
        s.run();
        s.until(() -> "您暂未打开在线交易".equals(word(hub, R.id.tv_store_paysetting)));
        assertEquals("您暂未打开在线交易", word(hub, R.id.tv_store_paysetting));

        // meanwhile the subject authentication is approved (its own screens are tested in MerchantJobsTest)
        synchronized (StoreSupport.state()) {
            // Approval is written straight into the merchant records, keyed by seller id, under
            // the state lock.
            StoreSupport.store().merchants.put(seller.id, Json.obj("organizationType", "0", "applicationStatus", "succeeded"));
        }
        Activity cards = s.tap(hub, R.id.ll_store_bank);
        assertTrue(cards instanceof StoreDataMyBankActivity);
        Activity add = s.tap(cards, R.id.btn_addbank);
        assertTrue(add instanceof StoreDataAddBankActivity);
        Activity banks = s.tap(add, R.id.tv_addbank_bank);
        // Picks the first bank in the list; run then lets the choice reach the add screen.
        MerchantJobsTest.tapRow((android.support.v7.widget.RecyclerView) banks.findViewById(R.id.recycler), 0);
        s.run();
        StoreSupport.type(add, R.id.cet_addbank_name, "周丽");
        StoreSupport.type(add, R.id.cet_addbank_cardId, "6222021234567890123");
        s.tap(add, R.id.btn_submit);
        // Back from the card list to the hub, which must then show a card set.
        cards.onBackPressed();
        s.run();
        s.until(() -> "已设置".equals(word(hub, R.id.tv_store_bank)));
        assertEquals("已设置", word(hub, R.id.tv_store_bank));
        // With the approved authentication the hub must show it as passed and list the subject
        // medal.
        assertEquals("审核通过", word(hub, R.id.tv_subject_authentication_detail));
        assertEquals("主体认证", word(hub, R.id.tv_score_medal_detail));
        String medalPage = JobSupport.page(s.tap(hub, R.id.tv_score_medal_detail));
        // The medal page must show the subject medal as obtained and the merchant one as not.
        assertTrue(medalPage, medalPage.contains("主体认证：已获得") && medalPage.contains("商家认证：未获得"));
    }

    /** An order of the seller's shop, received, then rated by the seeded buyer through the backend. */
    @SuppressWarnings("unchecked")
    private static void rateAnOrder(User seller, String sellerStars, String deliveryStars) {
        // The server's order handler is used to seed the order and to get the buyer's session.
        OrderHandler orders = StoreSupport.server.handler(OrderHandler.class);
        User buyer = StoreSupport.state().userByMobile(Seed.BUYER_MOBILE);
        // One unit of the seller's first product, bought by the seeded buyer; the returned id
        // names the order in state.
        String id = orders.seedOrder(buyer, (String) LiveSellingTest.product(seller).get("id"), 1);
        Map<String, Object> line;
        synchronized (StoreSupport.state()) {
            // The order is marked finished under the state lock, and its first item is read for
            // the ids the rating needs.
            StoreSupport.state().orders.get(id).put("status", OrderHandler.FINISHED);
            line = ((List<Map<String, Object>>) StoreSupport.state().orders.get(id).get("items")).get(0);
        }
        Map<String, String> call = new HashMap<>();
        call.put("api", "mtop.deal.buyer.buyerAddOrderComment");
        // The buyer's session goes in as mat, so the call is made as that buyer.
        call.put("mat", orders.session(buyer));
        // The rating data carries the order id, the seller and delivery stars given by the caller,
        // and five stars for the one product line.
        call.put("data", "{\"orderId\":\"" + id + "\",\"sellerService\":\"" + sellerStars + "\",\"deliveryService\":\""
                + deliveryStars + "\",\"prods\":[{\"subBizOrderId\":\"" + line.get("subBizOrderId") + "\",\"prodId\":\""
                + line.get("prodId") + "\",\"prodStar\":\"5.0\"}]}");
        // Dispatched straight to the server's dispatcher, not through any app screen.
        String answer = StoreSupport.server.dispatcher().dispatch(call);
        // The whole answer is the message if the backend did not report success.
        assertTrue(answer, answer.contains("\"success\":true"));
    }

    @Test
    public void renameTheShop() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        Activity name = nameEditor(s);
        StoreSupport.type(name, R.id.et_store_name, "义乌百货批发中心");
        // After confirming, the new name must be stored on the shop.
        s.tap(name, R.id.ib_store_name_confirm);
        assertEquals("义乌百货批发中心", StoreSupport.shop(seller).get("name"));
    }

    @Test
    public void aNameAnotherShopHasIsRefused() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        // The current name, to show it is unchanged after the refused rename.
        Object before = StoreSupport.shop(seller).get("name");
        Activity name = nameEditor(s);
        // This name belongs to another shop in the server state.
        StoreSupport.type(name, R.id.et_store_name, "小商品饰品店");
        s.tap(name, R.id.ib_store_name_confirm);
        assertEquals(before, StoreSupport.shop(seller).get("name"));
        // The name stays as it was and the editor's tip shows the duplicate-name message.
        assertEquals("商铺名称已存在", ((TextView) name.findViewById(R.id.tv_store_name_tip)).getText().toString());
    }
}
