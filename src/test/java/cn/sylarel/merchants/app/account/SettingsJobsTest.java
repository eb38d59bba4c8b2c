/*
 * Exercises the signed-in supplier's settings screens end to end against the shared backend
 * replacement: gender and nickname, setting a password, rebinding the phone (mainland and +852),
 * call and reminder notifications and the push sound that follows them, auto-replies, the WeChat
 * notice, closing the account and paying for a service. Each test signs a new supplier in with its
 * own phone number and opens the screen by route or by tapping down from the Me tab. It acts
 * through AccountSupport, waits with until() for server answers, and checks the User record or the
 * handler maps the server keeps. The paths that need WeChat or a payment app end at toasts asking
 * to install them first.
 */
package cn.sylarel.merchants.app.account;

import static cn.sylarel.merchants.app.account.AccountSupport.check;
import static cn.sylarel.merchants.app.account.AccountSupport.code;
import static cn.sylarel.merchants.app.account.AccountSupport.state;
import static cn.sylarel.merchants.app.account.AccountSupport.toast;
import static cn.sylarel.merchants.app.account.AccountSupport.type;
import static cn.sylarel.merchants.app.account.AccountSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.igexin.sdk.message.GTTransmitMessage;
import com.sylarel.common.push.getui.GetuiIntentService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.account.activity.ModifyNickNameActivity;
import cn.sylarel.merchants.app.account.activity.SetPwdActivity;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.User;

/** Profile, security, phone, notifications, auto-replies, WeChat notice, closing, paying. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private AccountSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        AccountSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new AccountSupport();
    }

    @Test
    public void genderChosenOnProfile() {
        User user = s.signIn("13800000209", AccountType.SUPPLIER);
        Activity profile = s.open("sylarel://account");
        // Waits until the profile has laid out some text before tapping.
        s.until(() -> AccountSupport.find(profile.getWindow().getDecorView(), TextView.class) != null);
        s.tap(profile, R.id.rl_my_sex);
        // Gender is picked in a popup fragment tagged selectSex; tapping its
        // item_popupwindows_Photo entry stores sex 0.
        AppDriver.tap(((AppCompatActivity) profile).getSupportFragmentManager().findFragmentByTag("selectSex").getView()
                .findViewById(R.id.item_popupwindows_Photo));
        s.until(() -> "0".equals(user.sex));

        assertEquals("0", user.sex);
    }

    @Test
    public void changeNickname() {
        User user = s.signIn("13800000210", AccountType.SUPPLIER);
        Activity profile = s.open("sylarel://account");
        Activity edit = s.tap(profile, R.id.rl_my_name);
        assertTrue(edit instanceof ModifyNickNameActivity);
        type(edit, R.id.et_modify_name, "小王批发");
        // Saving is a title bar entry, found by its text 保存.
        s.menu(edit, R.id.toolbar, "保存");
        s.until(edit::isFinishing);

        assertEquals("小王批发", user.nickname);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void setPasswordFromAccountSecurity() {
        User user = s.signIn("13800000211", AccountType.SUPPLIER);
        Activity safe = s.open("sylarel://accountSafe");
        // The security screen shows 设置密码 (set password) for this user; waiting for it means the
        // account data has loaded.
        s.until(() -> "设置密码".contentEquals(((TextView) view(safe, R.id.tv_account_password)).getText()));
        Activity set = s.tap(safe, R.id.rl_account_password);
        assertTrue(set instanceof SetPwdActivity);
        type(set, R.id.et_safe_set_password, "pass1234");
        type(set, R.id.et_safe_set_repassword, "pass1234");
        s.tap(set, R.id.btn_safe_set_pwd);
        s.until(set::isFinishing);

        assertEquals(State.sha256("pass1234"), user.passwordHash);
        // The server holds the hash of pass1234, and the app reports 设置成功.
        assertEquals("设置成功", toast());
    }

    @Test
    public void changeBoundPhone() {
        User user = s.signIn("13800000212", AccountType.SUPPLIER);
        // The first step fills in the current phone; waiting for it means the code goes to
        // 13800000212.
        Activity ready = s.open("sylarel://changePhone");
        s.until(() -> ((TextView) view(ready, R.id.et_phone_change_phone)).length() > 0);
        s.tap(ready, R.id.change_phone_get_sms_code);
        s.until(() -> code("13800000212") != null);
        type(ready, R.id.et_phone_change_smsverify, code("13800000212"));
        // The old number is confirmed with its code; until returns the next screen once this one
        // closes.
        s.tap(ready, R.id.change_phone_btn_next);
        Activity fin = s.until(ready::isFinishing);
        type(fin, R.id.et_phone_change_final_phone, "13900000212");
        s.tap(fin, R.id.change_phone_final_get_sms_code);
        s.until(() -> code("13900000212") != null);
        type(fin, R.id.et_phone_change_final_smsverify, code("13900000212"));
        s.tap(fin, R.id.change_phone_final_btn);
        // A confirmation dialog follows; its continue button sends the change.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_change_phone_continue));
        s.until(() -> "13900000212".equals(user.mobile) && fin.isFinishing());

        assertEquals("13900000212", user.mobile);
        assertTrue(fin.isFinishing());
    }

    @Test
    public void changeBoundPhoneToHongKongNumber() {
        User user = s.signIn("13800000232", AccountType.SUPPLIER);
        Activity ready = s.open("sylarel://changePhone");
        s.until(() -> ((TextView) view(ready, R.id.et_phone_change_phone)).length() > 0);
        s.tap(ready, R.id.change_phone_get_sms_code);
        s.until(() -> code("13800000232") != null);
        type(ready, R.id.et_phone_change_smsverify, code("13800000232"));
        s.tap(ready, R.id.change_phone_btn_next);
        Activity fin = s.until(ready::isFinishing);
        // The international prefix opens a country code picker.
        Activity picker = s.tap(fin, R.id.tv_change_phone_final_international);
        ListView list = view(picker, R.id.lv_country_code);
        // Waits until every row has a child view, so child i is the row at position i.
        s.until(() -> list.getChildCount() == list.getCount() && list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            // Touches the row ending in +852; the picker closes and the final screen shows +852.
            if (list.getItemAtPosition(i).toString().endsWith("+852")) {
                AppDriver.touch(list.getChildAt(i));
            }
        }
        s.until(picker::isFinishing);
        assertEquals("+852", ((TextView) view(fin, R.id.tv_change_phone_final_international)).getText().toString());
        type(fin, R.id.et_phone_change_final_phone, "51230232");
        s.tap(fin, R.id.change_phone_final_get_sms_code);
        // The code is issued under the local number, without the prefix.
        s.until(() -> code("51230232") != null);
        type(fin, R.id.et_phone_change_final_smsverify, code("51230232"));
        s.tap(fin, R.id.change_phone_final_btn);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_change_phone_continue));
        s.until(() -> "51230232".equals(user.mobile));

        assertEquals("51230232", user.mobile);
        // The server stores the prefix apart from the number.
        assertEquals("+852", user.countryCode);
    }

    @Test
    public void chatCallNotificationOpensWithoutSavedWindow() {
        User user = s.signIn("13800000234", AccountType.SUPPLIER);
        // With the notice off and notifyTime empty, the screen must still open and show the count
        // 3 and the switch off.
        user.soundSettings.put("enablePhoneNotify", 0);
        user.soundSettings.put("notifyTime", "");
        user.soundSettings.put("notifyTimes", 3);
        Activity settings = s.open("sylarel://messageCallNotification");
        s.until(() -> "3".contentEquals(((TextView) view(settings, R.id.chat_message_call_notification_times)).getText()));

        assertEquals("3", ((TextView) view(settings, R.id.chat_message_call_notification_times)).getText().toString());
        assertFalse(((CompoundButton) view(settings, R.id.chat_message_call_notification_state)).isChecked());
    }

    @Test
    public void chatCallNotificationSwitchedOff() {
        User user = s.signIn("13800000214", AccountType.SUPPLIER);
        // a reminder switch (设置 → 消息管理 → 提醒设置 → 访客提醒) leaves the phone notice as it was
        Activity me = s.tap(s.open("sylarel://supplier"), R.id.ib_main_user);
        // Settings, then message management, then reminders, each reached by a tap as a user
        // would.
        Activity reminders = s.tap(s.tap(s.tap(me, R.id.my_setting), R.id.rl_message_management), R.id.rl_voice_reminder);
        s.until(() -> ((CompoundButton) view(reminders, R.id.cb_message_setting_visitor)).isChecked());
        s.tap(reminders, R.id.cb_message_setting_visitor);
        // Compared with a Long: the server keeps the parsed number in that type, and any other
        // type never equals it, so until would run out.
        s.until(() -> Long.valueOf(0).equals(user.soundSettings.get("enableVisitor")));
        Activity settings = s.open("sylarel://messageCallNotification");
        // The phone notice is still on after the visitor reminder was switched off.
        s.until(() -> ((CompoundButton) view(settings, R.id.chat_message_call_notification_state)).isChecked());
        assertTrue(((CompoundButton) view(settings, R.id.chat_message_call_notification_state)).isChecked());
        check(settings, R.id.chat_message_call_notification_state, false);
        // Unticking alone changes nothing on the server; the save button sends it.
        s.tap(settings, R.id.chat_message_call_notification_preservation);
        s.until(() -> Long.valueOf(0).equals(user.soundSettings.get("enablePhoneNotify")));

        assertEquals(0L, ((Number) user.soundSettings.get("enablePhoneNotify")).longValue());
    }

    @Test
    public void visitorPushesFollowTheVisitorReminderSwitch() {
        s.signIn("13800000238", AccountType.SUPPLIER);
        Activity me = s.tap(s.open("sylarel://supplier"), R.id.ib_main_user);
        Activity reminders = s.tap(s.tap(s.tap(me, R.id.my_setting), R.id.rl_message_management), R.id.rl_voice_reminder);
        s.until(() -> ((CompoundButton) view(reminders, R.id.cb_message_setting_visitor)).isChecked());
        // With the visitor reminder on, a visitor push plays a sound other than the system
        // default.
        assertNotEquals(Settings.System.DEFAULT_NOTIFICATION_URI, visitorPushSound());

        // switched off after a visitor push has come: the next one no longer plays the visitor sound
        s.tap(reminders, R.id.cb_message_setting_visitor);
        // Waits for the app's own copy of the sound setting, which decides the push sound, not
        // only for the server.
        s.until(() -> AccountManager.getInstance().getSoundSetting().getEnableVisitor() == 0);
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, visitorPushSound());
    }

    /** The sound of the channel a visitor push lands in, as the push SDK hands it to the app. */
    private static Uri visitorPushSound() {
        Application app = RuntimeEnvironment.getApplication();
        // The JSON body of a visitor push, as the push SDK delivers it.
        byte[] payload = "{\"title\":\"新访客\",\"body\":\"有人看了你的店铺\",\"extra\":{\"type\":\"3\"}}"
                .getBytes(StandardCharsets.UTF_8);
        // A service instance is built and handed the message directly, as the SDK would.
        Robolectric.buildService(GetuiIntentService.class).create().get()
                .onReceiveMessageData(app, new GTTransmitMessage("app", "t1", "m1", app.getPackageName(), "cid", payload));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The last posted notification belongs to this push; its channel's sound is returned, so
        // the result follows the channel the app picked.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        return manager.getNotificationChannel(shown.get(shown.size() - 1).getChannelId()).getSound();
    }

    @Test
    public void autoReplyQuestionAddedAndSwitchedOn() {
        User user = s.signIn("13800000216", AccountType.SUPPLIER);
        Activity settings = s.open("sylarel://autoReplySettings");
        // Waits for the settings to load from the server before tapping.
        s.until(() -> settings.findViewById(R.id.auto_reply_settings_add_question) != null);
        Activity add = s.tap(settings, R.id.auto_reply_settings_add_question);
        type(add, R.id.auto_reply_question_input, "几点发货？");
        type(add, R.id.auto_reply_common_reply_input, "下午五点前下单当天发货");
        // Saving the question closes the add screen and returns to the settings.
        s.tap(add, R.id.auto_reply_save);
        s.until(add::isFinishing);
        assertTrue(add.isFinishing());

        type(settings, R.id.auto_reply_settings_message, "您好，稍后回复");
        check(settings, R.id.auto_reply_settings_switch, true);
        s.tap(settings, R.id.auto_reply_settings_preservation);
        // The handler keeps each user's auto-reply setup by user id; waits until the saved message
        // is there.
        s.until(() -> "您好，稍后回复".equals(AccountSupport.handler().autoReplies.get(user.id).get("content")));

        Map<String, Object> setup = AccountSupport.handler().autoReplies.get(user.id);
        assertEquals("您好，稍后回复", setup.get("content"));
        assertEquals(1, ((Number) setup.get("isEnableAutoReply")).intValue());
        // Enabled as 1, with the one question added above.
        assertEquals(1, ((java.util.List<?>) setup.get("list")).size());
    }

    @Test
    public void autoReplyMessageKeptWhileAddingQuestion() {
        s.signIn("13800000236", AccountType.SUPPLIER);
        Activity settings = s.open("sylarel://autoReplySettings");
        s.until(() -> settings.findViewById(R.id.auto_reply_settings_add_question) != null);
        // The message field is opened for editing before it is typed into.
        s.tap(settings, R.id.auto_reply_settings_message_edit);
        type(settings, R.id.auto_reply_settings_message, "您好，稍后回复");
        Activity add = s.tap(settings, R.id.auto_reply_settings_add_question);
        type(add, R.id.auto_reply_question_input, "几点发货？");
        type(add, R.id.auto_reply_common_reply_input, "下午五点前下单当天发货");
        s.tap(add, R.id.auto_reply_save);
        RecyclerView questions = view(settings, R.id.auto_reply_settings_recycler_question);
        // Waits until the add screen closes and the question list shows two entries.
        s.until(() -> add.isFinishing() && questions.getAdapter().getItemCount() == 2);

        // The message typed before leaving for the add screen is still in its field.
        assertEquals("您好，稍后回复", ((TextView) view(settings, R.id.auto_reply_settings_message)).getText().toString());
    }

    @Test
    public void weChatNoticeNeedsWeChat() {
        User user = s.signIn("13800000217", AccountType.SUPPLIER);
        Activity notice = s.open("sylarel://SubscribeWechat");
        // Waits for the bind label, which reads 立即绑定 (bind now).
        s.until(() -> ((TextView) view(notice, R.id.we_chat_notice_bind)).length() > 0);
        assertEquals("立即绑定", ((TextView) view(notice, R.id.we_chat_notice_bind)).getText().toString());
        s.tap(notice, R.id.we_chat_notice_authorize);

        // Without WeChat the app shows the install toast, and the server stores no wechatNotice
        // setting.
        assertEquals("请先安装微信哦~", toast());
        assertNull(user.appSettings.get("wechatNotice"));
    }

    @Test
    public void closeAccount() {
        User user = s.signIn("13800000218", AccountType.SUPPLIER);
        Activity safe = s.open("sylarel://accountSafe");
        Activity close = s.tap(safe, R.id.tv_logout_account);
        // The closing steps: pick a reason, go on, tick the terms and agree; agreeing sends a code
        // to the signed-in phone.
        check(close, R.id.logout_account_one_radio_one, true);
        s.tap(close, R.id.logout_account_one_next_step);
        check(close, R.id.logout_account_two_check, true);
        s.tap(close, R.id.logout_account_two_agree);
        s.until(() -> code("13800000218") != null);
        type(close, R.id.fragment_logout_account_three_verification_code, code("13800000218"));
        s.tap(close, R.id.fragment_logout_account_three_determine);
        s.until(() -> user.closed);

        assertTrue(user.closed);
        // A closed user is no longer found by mobile.
        assertNull(state().userByMobile("13800000218"));
    }

    @Test
    public void payForServiceWithoutPaymentAppStaysUnpaid() {
        User user = s.signIn("13800000219", AccountType.SUPPLIER);
        // An unpaid order owned by this user, which the pay screen loads by id.
        state().orders.put("SS219", cn.sylarel.merchants.server.Json.obj("id", "SS219", "buyerId", user.id,
                "status", "WAIT_PAY"));
        Activity pay = s.open("sylarel://authPay?comboId=1&orderIds=SS219");
        s.until(() -> ((TextView) view(pay, R.id.tv_auth_pay_amount)).length() > 0);
        // Combo 1 held by the handler supplies the title and fee the screen shows.
        Map<String, Object> combo = AccountSupport.handler().serviceCombos.get("1");
        assertEquals(combo.get("title"), ((TextView) view(pay, R.id.tv_auth_pay_service_period)).getText().toString());
        assertEquals(combo.get("promFee"), ((TextView) view(pay, R.id.tv_auth_pay_amount)).getText().toString());
        s.tap(pay, R.id.btn_auth_pay_sure_pay);
        // Without the service agreement ticked, paying is refused with a toast.
        assertEquals("请勾选同意《义采宝推广服务协议》", toast());
        check(pay, R.id.cb_service_agreement, true);
        s.tap(pay, R.id.btn_auth_pay_sure_pay);

        // With it ticked, paying needs the payment app; the screen stays and the order is not
        // marked paid.
        assertEquals("请先安装支付宝哦~", toast());
        assertFalse(pay.isFinishing());
        assertFalse(Boolean.TRUE.equals(state().orders.get("SS219").get("paid")));
    }
}
