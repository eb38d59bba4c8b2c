/*
 * Drives the "my auctions" tab of the auction module through Robolectric against a local server.
 * Before opening the tab, each test seeds what it needs through the support class, such as a won
 * lot or a paid deposit. Screens are opened by deep link or by tapping views, and most steps wait
 * with until for the asynchronous load; a few instead let the driver's clock run a fixed time.
 * Results are checked on two sides: the texts on screen, and the handler's maps holding lots,
 * favourite marks and notice settings. Each test signs in with its own mobile number because the
 * server, started once per class, keeps its state between tests.
 */
package cn.sylarel.merchants.app.yiqipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.yiqipai.activity.EditAddressActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiBalancePaymentDetailActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiCollectionListActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiFeesDetailActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiRemindtSettingActivity;
import cn.sylarel.merchants.server.User;

/** From the "my auctions" tab: the final payment with its address, the fees, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MyAuctionsJobsTest {

    /**
     * A fresh support object per test, holding the driver that opens and closes the screens.
     */
    private final YiqipaiSupport app = new YiqipaiSupport();

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the class; tests keep apart through their own mobile numbers and lot ids.
        YiqipaiSupport.startServer();
    }

    @After
    public void closeScreens() {
        // Closes every screen left open, so a later test's top screen is its own.
        app.driver.closeAll();
    }

    /** The auction module on its "my auctions" tab. */
    private static Activity meTab(YiqipaiSupport app) {
        // Opens the module's home by deep link and switches to the me tab. It returns only once
        // the balance row is shown, which the tests take as the tab having loaded, and the
        // returned home activity is the one holding the tab's views.
        Activity home = app.open("sylarel://yiqipai");
        AppDriver.tap(home.findViewById(R.id.ll_yqp_main_me));
        app.until(() -> home.findViewById(R.id.rl_my_balance_payment) != null && home.findViewById(R.id.rl_my_balance_payment).isShown());
        return home;
    }

    @Test
    public void theWinnerPaysTheBalanceAndGivesTheDeliveryAddress() {
        User user = app.signIn("13900000011");
        // wonLot gives this user the won lot 2001 under the given title, which the balance list
        // then shows.
        YiqipaiSupport.wonLot(user, "2001", "摊位使用权 三区 A-8");
        Activity me = meTab(app);

        AppDriver.tap(me.findViewById(R.id.rl_my_balance_payment));
        app.until(() -> AppDriver.screenTexts(app.driver.top()).contains("摊位使用权 三区 A-8"));
        // Opens the first row of the balance list. The wait that follows needs both the detail
        // screen on top and its amount loaded.
        app.tapFirstRow(app.driver.top());
        Activity detail = app.until(() -> app.driver.top() instanceof YiQiPaiBalancePaymentDetailActivity
                && AppDriver.screenTexts(app.driver.top()).contains("￥9000"));
        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).contains("￥9000"));
        // A missing field would show as the text null, so that text must not appear.
        assertTrue(AppDriver.screenTexts(detail).toString(), !AppDriver.screenTexts(detail).toString().contains("null"));
        // each amount is named beside it
        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).containsAll(java.util.Arrays.asList("成交价", "佣金", "尾款", "应付")));

        // Opens the address form for this lot's delivery.
        AppDriver.tap(detail.findViewById(R.id.tv_add));
        Activity edit = app.until(() -> app.driver.top() instanceof EditAddressActivity);
        // the balance's contact form hides the pasted-address recognition: its fields are typed
        AppDriver.type(edit.findViewById(R.id.et_edit_address_person_name), "张三");
        AppDriver.type(edit.findViewById(R.id.et_edit_address_phone), "13900000011");
        // the region from the picker (its first one: 浙江省 金华市 义乌市)
        AppDriver.tap(edit.findViewById(R.id.et_edit_address_address));
        app.until(() -> AuctionJobsTest.dialog(edit) != null);
        // Accepting the picker as it opens keeps its first region.
        AppDriver.tap(AuctionJobsTest.dialog(edit).getView().findViewById(R.id.tv_complete));
        AppDriver.type(edit.findViewById(R.id.et_edit_address_detail), "稠城街道工人北路 1 号");
        AppDriver.tap(edit.findViewById(R.id.ib_edit_address_save));
        // Saving is asynchronous; the address has reached the server once the lot holds it.
        app.until(() -> YiqipaiSupport.handler().lots.get("2001").get("address") != null);
        // the payment page names the region
        app.until(() -> AppDriver.screenTexts(detail).contains("浙江省金华市义乌市稠城街道工人北路 1 号"));
        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).contains("浙江省金华市义乌市稠城街道工人北路 1 号"));

        // The server keeps the contact's name and phone as typed.
        Map<?, ?> address = (Map<?, ?>) YiqipaiSupport.handler().lots.get("2001").get("address");
        assertEquals("张三", address.get("userName"));
        assertEquals("13900000011", address.get("mobile"));
    }

    @Test
    public void theWinnerSeesTheFeesOfTheLot() {
        User user = app.signIn("13900000012");
        YiqipaiSupport.wonLot(user, "2002", "仓储使用权 二区 C-3");
        Activity me = meTab(app);

        AppDriver.tap(me.findViewById(R.id.rl_my_service_charge));
        app.until(() -> AppDriver.screenTexts(app.driver.top()).contains("仓储使用权 二区 C-3"));
        // The list shows the lot's total fee, 400.00. The detail below splits it into ￥100.00 and
        // ￥300.00.
        assertTrue(AppDriver.screenTexts(app.driver.top()).contains("400.00"));
        app.tapFirstRow(app.driver.top());
        Activity detail = app.until(() -> app.driver.top() instanceof YiQiPaiFeesDetailActivity
                && AppDriver.screenTexts(app.driver.top()).contains("￥300.00"));

        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).contains("￥100.00"));
        assertTrue(AppDriver.screenTexts(detail).contains("￥300.00"));
        // each amount is named beside it
        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).containsAll(java.util.Arrays.asList("佣金", "软件服务费")));
        assertTrue(AppDriver.screenTexts(detail).toString(), !AppDriver.screenTexts(detail).toString().contains("null"));
    }

    @Test
    public void leavingTheFeesListStopsItsCountdowns() {
        User user = app.signIn("13900000016");
        YiqipaiSupport.wonLot(user, "2003", "仓储使用权 四区 D-5");
        Activity me = meTab(app);

        AppDriver.tap(me.findViewById(R.id.rl_my_service_charge));
        Activity fees = app.until(() -> AppDriver.screenTexts(app.driver.top()).contains("仓储使用权 四区 D-5"));
        // The view is kept so its text can still be read after the screen is gone.
        TextView remaining = fees.findViewById(R.id.tv_fees_remaining_time);
        assertTrue(remaining.getText().toString(), remaining.getText().toString().startsWith("剩余时间："));

        // Closing the list and running 300 ms lets the finish complete. The text is then cleared,
        // and after three more seconds of clock it must still be empty, which shows no countdown
        // tick wrote to the view once the list had left.
        fees.finish();
        app.driver.run(300);
        remaining.setText("");
        app.driver.run(3000);
        assertEquals("", remaining.getText().toString());
    }

    @Test
    public void myLotsAndDepositsListTheLotsIAppliedFor() {
        User user = app.signIn("13900000015");
        // Lot 1001 already exists on the server. Paying its deposit makes this user an applicant,
        // so the lot shows in both lists.
        YiqipaiSupport.paidDeposit(user, "1001");
        Activity me = meTab(app);

        AppDriver.tap(me.findViewById(R.id.tv_all_subject_matter));
        Activity lots = app.until(() -> AppDriver.screenTexts(app.driver.top()).contains("商铺使用权 一区 F2-3456"));
        assertTrue(AppDriver.screenTexts(lots).toString(), AppDriver.screenTexts(lots).contains("竞价中"));
        // Finishing the lots list and running the clock puts the me tab back on top before its
        // deposit row is tapped.
        lots.finish();
        app.driver.run(300);

        AppDriver.tap(me.findViewById(R.id.rl_my_insurance));
        Activity deposits = app.until(() -> AppDriver.screenTexts(app.driver.top()).contains("商铺使用权 一区 F2-3456"));
        assertTrue(AppDriver.screenTexts(deposits).toString(), AppDriver.screenTexts(deposits).contains("已支付"));
    }

    @Test
    public void aFavouriteLotIsCountedAndListedUnderMyAuctions() {
        User user = app.signIn("13900000013");
        Activity page = app.open("sylarel://auctionDetail?itemId=1002");
        // Waiting for the deposit sign-up text means the page has loaded the lot before the
        // favourite box is tapped.
        app.until(() -> AppDriver.screenTexts(page).contains("交保证金报名"));
        AppDriver.tap(page.findViewById(R.id.cb_collect));
        // Favourites are stored under the user id followed by /1, and that set must come to hold
        // the lot. An absent key reads as an empty set, so the wait simply keeps polling.
        app.until(() -> YiqipaiSupport.handler().marks.getOrDefault(user.id + "/1", java.util.Collections.emptySet()).contains("1002"));

        Activity me = meTab(app);
        // The tab's count comes from the server, so the test waits for it after the tab opens.
        app.until(() -> "1".equals(((TextView) me.findViewById(R.id.tv_collection)).getText().toString()));
        assertEquals("1", ((TextView) me.findViewById(R.id.tv_collection)).getText().toString());
        AppDriver.tap(me.findViewById(R.id.ll_collection));
        Activity list = app.until(() -> app.driver.top() instanceof YiQiPaiCollectionListActivity
                && AppDriver.screenTexts(app.driver.top()).contains("仓库租赁权 五区 B1-12"));
        assertTrue(AppDriver.screenTexts(list).contains("仓库租赁权 五区 B1-12"));
    }

    @Test
    public void reminderSettingsShowMyPhoneAndKeepTheChoice() {
        User user = app.signIn("13900000014");
        Activity me = meTab(app);

        AppDriver.tap(me.findViewById(R.id.tv_remind_setting));
        // The settings screen counts as loaded once it shows the signed-in mobile.
        Activity settings = app.until(() -> app.driver.top() instanceof YiQiPaiRemindtSettingActivity
                && "13900000014".equals(((TextView) app.driver.top().findViewById(R.id.tv_cheng_phone)).getText().toString()));
        assertEquals("13900000014", ((TextView) settings.findViewById(R.id.tv_cheng_phone)).getText().toString());
        AppDriver.tap(settings.findViewById(R.id.cb_sms_notification));
        AppDriver.tap(settings.findViewById(R.id.tv_submit));
        // smsNotice becomes 1 once the checked box is submitted.
        app.until(() -> Integer.valueOf(1).equals(YiqipaiSupport.handler().notices.get(user.id).get("smsNotice")));

        assertEquals(1, YiqipaiSupport.handler().notices.get(user.id).get("smsNotice"));

        // the reminders go to another phone, confirmed with a code sent to it
        AppDriver.tap(settings.findViewById(R.id.tv_cheng));
        // After 300 ms of clock, the change-phone dialog is taken as the latest dialog shown.
        app.driver.run(300);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppDriver.type(dialog.findViewById(R.id.et_phone), "13900000059");
        AppDriver.tap(dialog.findViewById(R.id.phone_login_get_sms_code));
        // The code is read from the server's record of the last SMS sent to that number, then
        // typed in as a user would.
        app.until(() -> YiqipaiSupport.state().lastSmsCode("13900000059") != null);
        AppDriver.type(dialog.findViewById(R.id.et_phone_smsverify), YiqipaiSupport.state().lastSmsCode("13900000059"));
        AppDriver.tap(dialog.findViewById(R.id.tv_right));
        // Confirming switches the reminder phone on the server to the new number.
        app.until(() -> "13900000059".equals(YiqipaiSupport.handler().notices.get(user.id).get("mobile")));
        assertEquals("13900000059", YiqipaiSupport.handler().notices.get(user.id).get("mobile"));
    }
}
