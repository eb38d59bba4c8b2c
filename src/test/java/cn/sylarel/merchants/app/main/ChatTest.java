/*
 * Exercises one-to-one chat in the NIM chat screen, mostly opened from a product page's chat
 * button and otherwise through the session routes. The server lives in MainJobSupport's static
 * field for the whole class, so its helpers and every test share it. Each test opens a chat, acts
 * through taps, typing and the more-functions panel, and lets the driver run for set times so
 * async work can finish. It then checks the message list adapter's items, the screen texts, NIM's
 * recent contacts, or server-side logs. Screens are closed after each test.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.AccountHandler;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/** One-to-one chat between a buyer and a supplier, from the product page's chat button. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Stored in MainJobSupport's static field, which its helpers read for server state and
        // handlers.
        MainJobSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainJobSupport.server.stop();
    }

    /**
     * JUnit creates a new test instance per method, so each test gets its own MainJobSupport and
     * driver.
     */
    private final MainJobSupport s = new MainJobSupport();

    /** The chats of a test end with it, so that they no longer take the app's events. */
    @After
    public void closeScreens() {
        s.driver.closeAll();
    }

    /** The buyer's chat with the supplier of a product, opened as the product page's chat button opens it. */
    private Activity chatFromProductPage(User supplier) {
        // Always the seeded buyer; the supplier only decides which shop's product is opened.
        s.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        Map<String, Object> product = MainJobSupport.productOf(MainJobSupport.shopOf(supplier));
        Activity page = s.open("sylarel://productDetail?id=" + product.get("id"));
        AppDriver.tap(page.findViewById(R.id.tv_product_detail_bottom_chat));
        // The chat is whatever activity sits on top after the driver runs for 2000 ms.
        Activity chat = s.driver.run(2000);
        assertEquals(cn.sylarel.merchants.app.main.activity.P2PMessageActivity.class, chat.getClass());
        // The chat's "account" extra is the chat account id of the supplier it talks to.
        assertEquals(supplier.accid(), chat.getIntent().getStringExtra("account"));
        return chat;
    }

    private static List<IMMessage> shown(Activity chat) {
        RecyclerView list = chat.findViewById(com.netease.nim.R.id.messageListView);
        List<IMMessage> out = new ArrayList<>();
        // Reads the adapter's items rather than the laid-out rows, so messages not on screen are
        // included as well.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((com.netease.nim.uikit.session.module.list.MsgAdapter) list.getAdapter()).getItem(i));
        }
        return out;
    }

    private void send(Activity chat, String text) {
        AppDriver.type(((EditText) chat.findViewById(com.netease.nim.R.id.editTextMessage)), text);
        AppDriver.tap(chat.findViewById(com.netease.nim.R.id.buttonSendMessage));
        // Runs the driver for 500 ms so the sent message reaches the list before callers read it.
        s.driver.run(500);
    }

    @Test
    public void aBuyerSendsTheProductCardAndATextThatReachTheConversation() {
        User supplier = MainJobSupport.server.state().userByMobile(Seed.SUPPLIER_MOBILE);
        Map<String, Object> product = MainJobSupport.productOf(MainJobSupport.shopOf(supplier));
        Activity chat = chatFromProductPage(supplier);

        assertTrue(AppDriver.screenTexts(chat).contains(supplier.nickname));
        // The chat header shows the supplier's nickname, the notice kept in the main test state,
        // and the product card.
        assertTrue(AppDriver.screenTexts(chat).contains(MainJobSupport.main().chatNotice));
        assertTrue(AppDriver.screenTexts(chat).contains(product.get("name")));
        // Sends the product card offered at the top of the chat.
        AppDriver.tap(chat.findViewById(com.netease.nim.R.id.tv_card_send));
        s.driver.run(500);
        send(chat, "请问有现货吗");

        List<IMMessage> messages = shown(chat);
        // The card goes out second to last, with content "[链接]" followed by the product name; the
        // typed text is last.
        assertEquals("[链接]" + product.get("name"), messages.get(messages.size() - 2).getContent());
        assertEquals("请问有现货吗", messages.get(messages.size() - 1).getContent());
        assertTrue(AppDriver.screenTexts(chat).contains("请问有现货吗"));
        boolean listed = false;
        for (RecentContact contact : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            // OR-assignment keeps listed true once any recent contact is this supplier with the
            // text as its last content.
            listed |= supplier.accid().equals(contact.getContactId()) && "请问有现货吗".equals(contact.getContent());
        }
        assertTrue(listed);
    }

    /** The row of the message list's last message. */
    private static android.view.View lastRow(Activity chat) {
        RecyclerView list = MainJobSupport.laidOut(chat.findViewById(com.netease.nim.R.id.messageListView));
        // The last attached child, which is the row of the newest message once the list has been
        // passed through laidOut.
        return list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void anEnabledAutoReplyOffersTheShopsQuestionsAndAPickedOneIsAnswered() {
        User supplier = MainJobSupport.server.state().userByMobile("13800000002");
        // ids lists 502 before 501 while list holds 501 first; the expected questions at the
        // assertion below follow ids, so the order comes from ids.
        Map<String, Object> setup = Json.obj("content", "您好，请问想了解什么？", "isEnableAutoReply", 1,
                "ids", Json.list("502", "501"), "list", Json.list(
                        Json.obj("id", "501", "problem", "起批量是多少？", "reply", "10 件起批"),
                        Json.obj("id", "502", "problem", "几天发货？", "reply", "48 小时内发货")));
        // Installed on the account handler, keyed by supplier id, before the chat opens so the
        // greeting is fetched with it.
        MainJobSupport.server.handler(AccountHandler.class).autoReplies.put(supplier.id, setup);
        Activity chat = chatFromProductPage(supplier);

        RecyclerView questions = MainJobSupport.laidOut(lastRow(chat).findViewById(R.id.auto_reply_send_auto_recycler));
        assertTrue(AppDriver.texts(lastRow(chat)).contains("您好，请问想了解什么？"));
        assertEquals(Json.list("几天发货？", "起批量是多少？"), AppDriver.texts(questions));
        // Taps the first question, the one with id 502, whose reply is expected in the auto-reply
        // log.
        AppDriver.tap(questions.getChildAt(0));
        s.driver.run(1000);

        List<IMMessage> messages = shown(chat);
        assertEquals("几天发货？", messages.get(messages.size() - 1).getContent());
        // The last entry of the main state's auto-reply log must hold the reply to the picked
        // question.
        List<Map<String, Object>> log = MainJobSupport.main().autoReplyLog;
        assertEquals("48 小时内发货", log.get(log.size() - 1).get("reply"));

        // Disables auto reply by editing the same map the handler still holds, with no new setup
        // installed.
        setup.put("isEnableAutoReply", 0);
        chat.finish();
        // After the chat finishes, the 500 ms run returns the product page beneath it, and its
        // chat button is tapped again.
        AppDriver.tap(s.driver.run(500).findViewById(R.id.tv_product_detail_bottom_chat));
        Activity again = s.driver.run(2000);
        // With auto reply off, no message in the reopened chat may carry an auto-reply attachment.
        for (IMMessage message : shown(again)) {
            assertFalse(message.getAttachment() instanceof cn.sylarel.lib.nim.attach.SendAutoReplyAttachment);
        }
    }

    @Test
    public void contactWordsInATextAddASafetyTipWhoseReportLinkOpensTheReportPage() {
        User supplier = MainJobSupport.server.state().userByMobile(Seed.SUPPLIER_MOBILE);
        Activity chat = chatFromProductPage(supplier);
        send(chat, "好的，谢谢");
        // A harmless text stays an ordinary text message.
        assertEquals(MsgTypeEnum.text, shown(chat).get(shown(chat).size() - 1).getMsgType());

        send(chat, "方便加我微信聊吗");
        List<IMMessage> messages = shown(chat);
        IMMessage tip = messages.get(messages.size() - 1);
        // A text with contact words is shown as a tip message that keeps the sent text as its
        // content.
        assertEquals(MsgTypeEnum.tip, tip.getMsgType());
        assertEquals("方便加我微信聊吗", tip.getContent());
        // The report link sits in the tip's row, the last in the list.
        AppDriver.tap(lastRow(chat).findViewById(R.id.tv_report_user));
        Activity report = s.driver.run(1500);

        assertEquals(cn.sylarel.merchants.app.store.activity.ReportUserActivity.class, report.getClass());
        // The report page receives the supplier's chat account id as its "id" extra.
        assertEquals(supplier.accid(), report.getIntent().getStringExtra("id"));
    }

    @Test
    public void aNewBuyerSendingItsOwnNumberAndAnotherIsAskedToConfirmTheOther() {
        User supplier = MainJobSupport.server.state().userByMobile(Seed.SUPPLIER_MOBILE);
        // An account made today, as the chat account's info stores it at sign-in.
        cn.sylarel.lib.base.utils.PreferencesUtils.putLong(org.robolectric.RuntimeEnvironment.getApplication(),
                "KEY_ACCOUNT_CREATE_TIME", System.currentTimeMillis());
        Activity chat = chatFromProductPage(supplier);
        // The count before sending, used to show that nothing was added.
        int before = shown(chat).size();
        // Contains both the buyer's bound number and a different one; only the different one
        // should prompt for confirmation.
        send(chat, "我的电话" + Seed.BUYER_MOBILE + "，同事电话13912345678");

        assertTrue(AppDriver.screenTexts(chat).contains("检测到你发送的号码非平台绑定号码，确定要发送给对方吗？"));
        // The message is held back pending confirmation, so the list size is unchanged.
        assertEquals(before, shown(chat).size());
    }

    @Test
    public void aSupplierOpeningTheChatSeesWhichOfItsProductsTheBuyerLookedAt() {
        User supplier = MainJobSupport.server.state().userByMobile(Seed.SUPPLIER_MOBILE);
        // The buyer views the supplier's product before the sign-in switches to the supplier,
        // leaving a record of the visit.
        User buyer = s.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        Map<String, Object> product = MainJobSupport.productOf(MainJobSupport.shopOf(supplier));
        s.open("sylarel://productDetail?id=" + product.get("id"));
        s.signIn(Seed.SUPPLIER_MOBILE, AccountType.SUPPLIER);

        // Opens the session from the current top activity, addressed to the buyer's chat account.
        cn.sylarel.lib.base.utils.Routers.openSession(s.driver.top(), buyer.accid());
        Activity chat = s.driver.run(2000);

        assertEquals(buyer.accid(), chat.getIntent().getStringExtra("account"));
        RecyclerView strip = MainJobSupport.laidOut(chat.findViewById(com.netease.nim.R.id.shop_order_recycler));
        // The strip shows exactly one item, the product the buyer viewed.
        assertEquals(1, strip.getAdapter().getItemCount());

        // the app started as a buyer; after the switch the supplier's chat offers its quick replies.
        AppDriver.tap(chat.findViewById(com.netease.nim.R.id.buttonMoreFunction));
        // A short run lets the actions panel appear before its children are read.
        s.driver.run(100);
        android.view.ViewGroup actions = chat.findViewById(com.netease.nim.R.id.actionsLayout);
        java.util.List<String> labels = new java.util.ArrayList<>();
        for (int i = 0; i < actions.getChildCount(); i++) {
            // Each action child is cast to TextView, so every entry of the panel must be one.
            labels.add(((android.widget.TextView) actions.getChildAt(i)).getText().toString());
        }
        // The collected labels serve as the failure message, showing what was offered instead.
        assertTrue(labels.toString(), labels.contains(chat.getString(R.string.nim_quick_reply)));
    }

    @Test
    public void aProductPickedFromTheBuyersFootprintGoesOutAsACard() {
        User supplier = MainJobSupport.server.state().userByMobile(Seed.SUPPLIER_MOBILE);
        Map<String, Object> product = MainJobSupport.productOf(MainJobSupport.shopOf(supplier));
        Activity chat = chatFromProductPage(supplier);

        AppDriver.tap(chat.findViewById(com.netease.nim.R.id.buttonMoreFunction));
        s.driver.run(100);
        android.view.ViewGroup actions = chat.findViewById(com.netease.nim.R.id.actionsLayout);
        // The product action's label follows the role the app started with.
        List<String> labels = Json.list(chat.getString(R.string.nim_send_product), chat.getString(R.string.nim_product));
        // Taps any action whose text matches either label, because only one of them is present for
        // a given starting role.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (labels.contains(((android.widget.TextView) actions.getChildAt(i)).getText().toString())) {
                AppDriver.tap(actions.getChildAt(i));
            }
        }
        s.driver.run(1500);
        android.view.View picker = null;
        // The last fragment of the picker dialog's type wins; if none is found, picker stays null
        // and the next step fails.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            picker = f instanceof cn.sylarel.merchants.app.main.dialog.TakeProductNimBottomDialog ? f.getView() : picker;
        }
        // The footprint list is the refresh view inside the widget tagged "recycler".
        RecyclerView footprint = MainJobSupport.laidOut(((cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView)
                picker.findViewWithTag("recycler")).getRefreshView());
        // One footprint item, the product viewed when the chat was opened from its page.
        assertEquals(1, footprint.getAdapter().getItemCount());
        // Picking the footprint item sends that product as a card.
        AppDriver.tap(footprint.getChildAt(0));
        s.driver.run(1000);

        List<IMMessage> messages = shown(chat);
        assertEquals("[链接]" + product.get("name"), messages.get(messages.size() - 1).getContent());
    }

    @Test
    public void aPicturePickedFromTheGalleryGoesOutAsAnImage() throws IOException {
        User supplier = MainJobSupport.server.state().userByMobile(Seed.SUPPLIER_MOBILE);
        Activity chat = chatFromProductPage(supplier);

        AppDriver.tap(chat.findViewById(com.netease.nim.R.id.buttonMoreFunction));
        s.driver.run(100);
        android.view.ViewGroup actions = chat.findViewById(com.netease.nim.R.id.actionsLayout);
        for (int i = 0; i < actions.getChildCount(); i++) {
            // The image action's label comes from the lib module's resources.
            if (chat.getString(cn.sylarel.lib.R.string.nim_image).equals(((android.widget.TextView) actions.getChildAt(i)).getText().toString())) {
                AppDriver.tap(actions.getChildAt(i));
            }
        }
        s.driver.run(500);
        // The newest intent the driver recorded as leaving the app; it must be a content request.
        android.content.Intent picker = s.driver.outside.get(s.driver.outside.size() - 1);
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, picker.getAction());
        android.content.Intent photo = cn.sylarel.merchants.app.JobSupport.pickedPhoto();
        // Returns the picked photo as the activity result for that exact intent, as a gallery
        // would.
        org.robolectric.Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, photo);
        s.driver.run(1000);

        IMMessage sent = shown(chat).get(shown(chat).size() - 1);
        assertEquals(MsgTypeEnum.image, sent.getMsgType());
        assertEquals(supplier.accid(), sent.getSessionId());
        // The image attachment's JSON must name the picked file, matched by its last path segment.
        assertTrue(sent.getAttachment().toJson(false).contains(photo.getData().getLastPathSegment()));
        assertTrue(lastRow(chat) != null);
    }

    @Test
    public void aChatAboutAnOrderOffersItsCardAndSendsIt() {
        User supplier = MainJobSupport.server.state().userByMobile("13800000002");
        Map<String, Object> product = MainJobSupport.productOf(MainJobSupport.shopOf(supplier));
        User buyer = s.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        // Seeds an order for the buyer on the supplier's product; its id is shown on the order
        // card.
        String orderId = MainJobSupport.server.handler(cn.sylarel.merchants.server.OrderHandler.class)
                .seedOrder(buyer, String.valueOf(product.get("id")), 10);

        // As the buyer's order page's "contact the seller" does.
        cn.sylarel.lib.base.utils.Routers.openSessionWithOrderId(org.robolectric.RuntimeEnvironment.getApplication(),
                supplier.accid(), orderId);
        // The route starts from the application context, so the chat is taken as the shadow
        // application's next started activity and launched through the driver.
        Activity chat = s.driver.launch(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity(), 2000);

        // The chat offers an order card that shows this order's number.
        assertTrue(AppDriver.screenTexts(chat).contains("订单号：" + orderId));
        AppDriver.tap(chat.findViewById(com.netease.nim.R.id.order_card_send));
        s.driver.run(1000);
        List<IMMessage> messages = shown(chat);
        // The order card goes out as a link message named after the ordered product.
        assertEquals("[链接]" + product.get("name"), messages.get(messages.size() - 1).getContent());
    }
}
