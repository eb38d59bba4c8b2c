/*
 * Drives the buyer app's "Me" screens under Robolectric against an in-process backend that is
 * started once for the class and stopped after it. Each test makes a fresh PurchaserSupport and
 * usually signs the seeded buyer in, so the app holds a session token. It then opens a screen by
 * its route, taps views, and waits with until or driver.run for answers that arrive on other
 * threads. Asserts read either the screen's texts or the backend's state: points flow, favourites,
 * PC logins and sessions. Tests that change shared backend state save it first and put it back in
 * a finally block, because the server outlives each test.
 */
package cn.sylarel.merchants.app.purchaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.purchaser.activity.PrivacySettingActivity;
import cn.sylarel.merchants.app.purchaser.activity.ScanQRLoginActivity;
import cn.sylarel.merchants.app.purchaser.activity.mine.MySettingActivity;
import cn.sylarel.merchants.app.purchaser.activity.integral.IntegralCenterActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.PurchaserHandler;
import cn.sylarel.merchants.server.User;
import java.util.Map;
import cn.sylarel.merchants.app.purchaser.activity.mine.FocusProductActivity;
import cn.sylarel.lib.base.manager.AccountManager;

/** PC sign-in by scanning, the buyer's "Me" page, favourite products, the points centre and the buyer settings (log out). */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * One server serves every test in the class; PurchaserSupport keeps it in a static field that
     * the helpers read.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        PurchaserSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped only after the last test, so state changed by one test is still there for the
        // next unless that test restores it.
        PurchaserSupport.server.stop();
    }

    @Test
    public void meTabShowsTheSignedInBuyer() {
        PurchaserSupport s = new PurchaserSupport();
        s.signInBuyer();
        Activity home = s.open("sylarel://purchaser");
        // The fifth bottom-bar button switches the home screen to the buyer's own tab; the 2000 ms
        // run lets the profile answer arrive and fill the name.
        AppDriver.tap(home.findViewById(R.id.ib_purchaser_5));
        s.driver.run(2000);
        TextView name = home.findViewById(R.id.purchaser_my_user_name);
        assertEquals("采购商小王", name.getText().toString());
    }

    @Test
    public void pointsCentreOpensWithTheBuyersTasks() {
        PurchaserSupport s = new PurchaserSupport();
        s.signInBuyer();
        Activity points = s.open("sylarel://integralCenter");
        // The route has to resolve to the points centre itself, not to a sign-in screen or some
        // other page.
        assertEquals(IntegralCenterActivity.class, points.getClass());
        // the sign-in days are numbered from the backend's cells
        assertTrue(PurchaserSupport.texts(points).toString(), PurchaserSupport.shows(points, "第2天"));
        assertTrue(PurchaserSupport.shows(points, "每日签到"));
    }

    @Test
    public void signingInOnTheSeventhDayInARowMarksTheSeventhCellToday() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        // listOf hands back the buyer's list that lives in the backend's points flow, so clearing
        // and adding below changes what the server answers.
        java.util.List<Map<String, Object>> flow = PurchaserSupport.state().listOf(
                PurchaserSupport.server.handler(PurchaserHandler.class).pointsFlow, buyer);
        // A copy of the real flow, used in the finally block to put it back.
        java.util.List<Map<String, Object>> kept = new java.util.ArrayList<>(flow);
        // The score is saved as well, because the sign-in tap below goes to the backend; it is
        // restored together with the flow.
        long score = buyer.score;
        // Emptied so the only history the server reports is the six days made up below.
        flow.clear();
        // signed in on each of the six days before today
        java.util.Calendar day = java.util.Calendar.getInstance();
        // The calendar starts at now and steps back one day before each entry, so the six entries
        // cover yesterday back to six days ago.
        for (int i = 0; i < 6; i++) {
            day.add(java.util.Calendar.DATE, -1);
            flow.add(Json.obj("type", 1, "name", "每日签到", "points", "+5",
                    "day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime())));
        }
        try {
            Activity points = s.open("sylarel://integralCenter");
            View cells = points.findViewById(R.id.rv_sign_in);
            // Waits until the backend's cells are drawn before tapping, so the tap acts on a
            // loaded screen.
            s.until(() -> AppDriver.texts(cells).contains("第1天"));
            AppDriver.tap(points.findViewById(R.id.btn_sign_in));
            // The button turns disabled once the sign-in answer is handled, which marks the end of
            // the round trip.
            s.until(() -> !points.findViewById(R.id.btn_sign_in).isEnabled());
            // A short run lets the cell list redraw with the new state before it is read.
            s.driver.run(500);

            // the seventh cell is today's, the six before it signed
            assertTrue(AppDriver.texts(cells).toString(), AppDriver.texts(cells).contains("今天"));
            // Today's cell shows "今天" in place of its day number, so no "第7天" label should remain.
            assertFalse(AppDriver.texts(cells).contains("第7天"));
        } finally {
            // Clearing and refilling the same list object restores the flow in place, because the
            // server holds that list.
            flow.clear();
            flow.addAll(kept);
            buyer.score = score;
        }
    }

    @Test
    public void favouriteProductsListWhatTheBuyerFollowed() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        // Following goes straight through the backend call the product page uses, without driving
        // that page.
        Object id = PurchaserSupport.product("纯银耳钉 简约款").get("id");
        PurchaserSupport.call(AccountManager.getInstance().getToken(), "mtop.shop.prod.follow",
                "{\"id\":\"" + id + "\",\"favor\":true}");

        Map<String, Object> pen = PurchaserSupport.product("中性笔 0.5mm 黑色");
        PurchaserSupport.call(AccountManager.getInstance().getToken(), "mtop.shop.prod.follow",
                "{\"id\":\"" + pen.get("id") + "\",\"favor\":true}");
        // This is the live favourites list in the server state, so it shrinks as the app removes
        // items; the waits below watch it.
        java.util.List<String> kept = PurchaserSupport.state().listOf(PurchaserSupport.state().favoriteProducts, buyer);
        // put returns the old status, which is kept for the finally block; status 0 makes the pen
        // the one entry the screen treats as off sale.
        Object status = pen.put("status", 0L);
        try {
            Activity favourites = s.open("sylarel://myFocusProduct");
            assertEquals(FocusProductActivity.class, favourites.getClass());
            assertTrue(PurchaserSupport.texts(favourites).toString(), PurchaserSupport.shows(favourites, "纯银耳钉 简约款"));

            // 清空失效 takes out only the pen, which is off sale
            AppDriver.tap(favourites.findViewById(R.id.tv_manager));
            s.driver.run(500);
            AppDriver.tap(favourites.findViewById(R.id.tv_empty_expired_products));
            // Waits until the pen's id has left the server list, since the delete answer comes on
            // another thread.
            s.until(() -> !kept.contains(pen.get("id")));
            // Only the earrings' id may be left, so the expired clean-up removed exactly one
            // entry.
            assertEquals(java.util.Collections.singletonList(id), kept);

            // the chosen earrings are taken out by 取消收藏
            s.driver.run(1000);
            AppDriver.tap(rowOf(favourites, "纯银耳钉 简约款").findViewById(R.id.iv_checkbox));
            AppDriver.tap(favourites.findViewById(R.id.tv_cancel_focus));
            s.until(kept::isEmpty);
            assertTrue(kept.isEmpty());
        } finally {
            pen.put("status", status);
        }
    }

    /** The list row that shows the text. */
    private static android.view.View rowOf(Activity activity, String text) {
        // getTouchables returns the clickable views under the window. A row is taken as a view
        // whose parent is a RecyclerView and whose texts include the wanted text. The first such
        // view wins, and if none matches the test fails with AssertionError.
        for (android.view.View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v.getParent() instanceof android.support.v7.widget.RecyclerView && AppDriver.texts(v).contains(text)) {
                return v;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void scannedPcLoginIsConfirmedForTheBuyer() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        PurchaserHandler handler = PurchaserSupport.server.handler(PurchaserHandler.class);
        // newPcLogin registers a pending PC login in the handler and returns the key that a
        // scanned code would carry.
        String identify = handler.newPcLogin();

        Activity confirm = s.open("sylarel://pcLoginConfirm?identify=" + identify);
        assertEquals(ScanQRLoginActivity.class, confirm.getClass());
        assertTrue(PurchaserSupport.texts(confirm).toString(), PurchaserSupport.shows(confirm, "确认登录"));
        AppDriver.tap(confirm.findViewById(R.id.scan_qr_login_scan_login));
        // Gives the confirm request time to reach the backend and be answered before the record is
        // read.
        s.driver.run(1500);

        // The record under the same key must now be confirmed and tied to the signed-in buyer's
        // id; the confirm screen closes itself afterwards.
        Map<String, Object> login = handler.pcLogins.get(identify);
        assertEquals("confirmed", login.get("status"));
        assertEquals(buyer.id, ((Number) login.get("userId")).longValue());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void loggingOutInSettingsEndsTheSession() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        Activity settings = s.open("sylarel://mySetting");
        assertEquals(MySettingActivity.class, settings.getClass());
        // the session the app holds: every answer's meta may hand it another of the buyer's (a late
        // answer to an earlier test's call), so the buyer's sessions are counted
        long before = sessions(buyer);
        AppDriver.tap(settings.findViewById(R.id.btn_logout));
        // The settings screen finishes once the logout answer is handled, so waiting for that
        // keeps the count below from being read too early.
        s.until(settings::isFinishing);

        // Exactly one of the buyer's sessions is gone. Counting before and after also copes with
        // other sessions the buyer already holds.
        assertEquals(before - 1, sessions(buyer));
        assertTrue(!AccountManager.getInstance().isLogin());
    }

    @Test
    public void signingInFromSettingsShowsTheLogOutButtonOnReturn() {
        PurchaserSupport s = new PurchaserSupport();
        // the buyer agreed to the privacy policy before, so signing in goes straight back
        PurchaserSupport.state().userByMobile(cn.sylarel.merchants.server.Seed.BUYER_MOBILE).privacyAgreed = true;
        AccountManager.getInstance().saveToken("");
        Activity settings = s.open("sylarel://mySetting");
        // As a guest the logout button is laid out but hidden.
        assertEquals(android.view.View.INVISIBLE, settings.findViewById(R.id.btn_logout).getVisibility());
        // 意见反馈 sends a guest to sign in first
        AppDriver.tap(settings.findViewById(R.id.rl_my_feedback));
        // run returns the activity the tap started, which here is the sign-in screen.
        Activity login = s.driver.run(1500);
        android.support.design.widget.TabLayout tabs = login.findViewById(R.id.tab_layout_login);
        // The second tab is tapped through the parent of its custom view, which is the tab view
        // that takes the tap.
        AppDriver.tap((android.view.View) tabs.getTabAt(1).getCustomView().getParent());
        s.driver.run(500);
        AppDriver.type(login.findViewById(R.id.et_fragment_account_phone), cn.sylarel.merchants.server.Seed.BUYER_MOBILE);
        AppDriver.type(login.findViewById(R.id.et_fragment_account_pwd), cn.sylarel.merchants.server.Seed.PASSWORD);
        // The agreement box is tapped only when unchecked, because a tap toggles it and could
        // clear a box that is already checked.
        if (!((android.widget.CheckBox) login.findViewById(R.id.cb_login_checkbtn)).isChecked()) {
            AppDriver.tap(login.findViewById(R.id.cb_login_checkbtn));
        }
        AppDriver.tap(login.findViewById(R.id.et_fragment_account_login));
        // The sign-in screen finishes after the login answer, which returns control to settings.
        s.until(login::isFinishing);

        assertEquals(settings, s.driver.run(500));
        // usable checks that the logout button can now be used on the same settings instance,
        // without reopening the screen.
        AppDriver.usable(settings.findViewById(R.id.btn_logout));
    }

    @Test
    public void privacySettingsNameEachPermissionBesideItsState() {
        PurchaserSupport s = new PurchaserSupport();
        s.signInBuyer();
        Activity settings = s.open("sylarel://mySetting");
        AppDriver.tap(settings.findViewById(R.id.rl_privacy_settings));
        // The privacy row starts a new activity, and run hands it back.
        Activity privacy = s.driver.run(1500);

        assertEquals(PrivacySettingActivity.class, privacy.getClass());
        // the state the code writes (去设置 / 已开启) stands beside the permission's name
        assertTrue(PurchaserSupport.texts(privacy).toString(), PurchaserSupport.shows(privacy, "相机权限"));
        assertTrue(PurchaserSupport.shows(privacy, "日历权限"));
        String state = ((TextView) privacy.findViewById(R.id.tv_camera_setting)).getText().toString();
        // Either state text is accepted, because which one shows depends on whether the
        // environment grants the camera permission.
        assertTrue(state, state.equals("去设置") || state.equals("已开启"));
    }

    private static long sessions(User user) {
        // Locked on the state object because server threads change the session map while the test
        // reads it; the count is of session entries whose user id is the buyer's.
        synchronized (PurchaserSupport.state()) {
            return PurchaserSupport.state().sessions.values().stream().filter(id -> id == user.id).count();
        }
    }
}
