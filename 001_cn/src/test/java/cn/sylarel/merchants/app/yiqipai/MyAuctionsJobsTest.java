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

/** Jobs Y5-Y7 from the "my auctions" tab: the final payment with its address, the fees, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MyAuctionsJobsTest {

    private final YiqipaiSupport app = new YiqipaiSupport();

    @BeforeClass
    public static void startServer() throws Exception {
        YiqipaiSupport.startServer();
    }

    @After
    public void closeScreens() {
        app.close();
    }

    /** The auction module on its "my auctions" tab. */
    private static Activity meTab(YiqipaiSupport app) {
        Activity home = app.open("sylarel://yiqipai");
        home.findViewById(R.id.ll_yqp_main_me).performClick();
        app.until(() -> home.findViewById(R.id.rl_my_balance_payment) != null && home.findViewById(R.id.rl_my_balance_payment).isShown());
        return home;
    }

    @Test
    public void theWinnerPaysTheBalanceAndGivesTheDeliveryAddress() {
        User user = app.signIn("13900000011");
        YiqipaiSupport.wonLot(user, "2001", "摊位使用权 三区 A-8");
        Activity me = meTab(app);

        me.findViewById(R.id.rl_my_balance_payment).performClick();
        app.until(() -> AppDriver.screenTexts(app.driver.top()).contains("摊位使用权 三区 A-8"));
        app.tapFirstRow(app.driver.top());
        Activity detail = app.until(() -> app.driver.top() instanceof YiQiPaiBalancePaymentDetailActivity
                && AppDriver.screenTexts(app.driver.top()).contains("￥9000"));
        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).contains("￥9000"));

        detail.findViewById(R.id.tv_add).performClick();
        Activity edit = app.until(() -> app.driver.top() instanceof EditAddressActivity);
        ((TextView) edit.findViewById(R.id.et_address_automatic_recognition)).setText("张三 13900000011 浙江省金华市义乌市稠城街道工人北路 1 号");
        edit.findViewById(R.id.tv_automatic_recognition).performClick();
        app.until(() -> "张三".equals(((TextView) edit.findViewById(R.id.et_edit_address_person_name)).getText().toString()));
        edit.findViewById(R.id.ib_edit_address_save).performClick();
        app.until(() -> YiqipaiSupport.handler().lots.get("2001").get("address") != null);

        Map<?, ?> address = (Map<?, ?>) YiqipaiSupport.handler().lots.get("2001").get("address");
        assertEquals("张三", address.get("userName"));
        assertEquals("13900000011", address.get("mobile"));
    }

    @Test
    public void theWinnerSeesTheFeesOfTheLot() {
        User user = app.signIn("13900000012");
        YiqipaiSupport.wonLot(user, "2002", "仓储使用权 二区 C-3");
        Activity me = meTab(app);

        me.findViewById(R.id.rl_my_service_charge).performClick();
        app.until(() -> AppDriver.screenTexts(app.driver.top()).contains("仓储使用权 二区 C-3"));
        assertTrue(AppDriver.screenTexts(app.driver.top()).contains("400.00"));
        app.tapFirstRow(app.driver.top());
        Activity detail = app.until(() -> app.driver.top() instanceof YiQiPaiFeesDetailActivity
                && AppDriver.screenTexts(app.driver.top()).contains("￥300.00"));

        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).contains("￥100.00"));
        assertTrue(AppDriver.screenTexts(detail).contains("￥300.00"));
    }

    @Test
    public void aFavouriteLotIsCountedAndListedUnderMyAuctions() {
        User user = app.signIn("13900000013");
        Activity page = app.open("sylarel://auctionDetail?itemId=1002");
        app.until(() -> AppDriver.screenTexts(page).contains("交保证金报名"));
        page.findViewById(R.id.cb_collect).performClick();
        app.until(() -> YiqipaiSupport.handler().marks.getOrDefault(user.id + "/1", java.util.Collections.emptySet()).contains("1002"));

        Activity me = meTab(app);
        app.until(() -> "1".equals(((TextView) me.findViewById(R.id.tv_collection)).getText().toString()));
        assertEquals("1", ((TextView) me.findViewById(R.id.tv_collection)).getText().toString());
        me.findViewById(R.id.ll_collection).performClick();
        Activity list = app.until(() -> app.driver.top() instanceof YiQiPaiCollectionListActivity
                && AppDriver.screenTexts(app.driver.top()).contains("仓库租赁权 五区 B1-12"));
        assertTrue(AppDriver.screenTexts(list).contains("仓库租赁权 五区 B1-12"));
    }

    @Test
    public void reminderSettingsShowMyPhoneAndKeepTheChoice() {
        User user = app.signIn("13900000014");
        Activity me = meTab(app);

        me.findViewById(R.id.tv_remind_setting).performClick();
        Activity settings = app.until(() -> app.driver.top() instanceof YiQiPaiRemindtSettingActivity
                && "13900000014".equals(((TextView) app.driver.top().findViewById(R.id.tv_cheng_phone)).getText().toString()));
        assertEquals("13900000014", ((TextView) settings.findViewById(R.id.tv_cheng_phone)).getText().toString());
        settings.findViewById(R.id.cb_sms_notification).performClick();
        settings.findViewById(R.id.tv_submit).performClick();
        app.until(() -> Integer.valueOf(1).equals(YiqipaiSupport.handler().notices.get(user.id).get("smsNotice")));

        assertEquals(1, YiqipaiSupport.handler().notices.get(user.id).get("smsNotice"));
    }
}
