/*
 * Drives the supplier home's Me tab and the screens it leads to: signing out from settings, the
 * message centre, the signed-in header with points and the WeChat service dialog, the points mall
 * and the guest view. Four of the five tests sign a supplier in through AccountSupport.signIn
 * first. Four reach the tab through meTab(), which opens the supplier route and taps the Me
 * button. Checks cover server state such as sessions and message read flags as well as the texts
 * on screen.
 */
package cn.sylarel.merchants.app.account;

import static cn.sylarel.merchants.app.account.AccountSupport.state;
import static cn.sylarel.merchants.app.account.AccountSupport.toast;
import static cn.sylarel.merchants.app.account.AccountSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.account.activity.MessageListActivity;
import cn.sylarel.merchants.server.OrderHandler;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/** The supplier's "Me" tab (its WeChat customer service), its settings, the message centre, the points mall. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest {
    private AccountSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        AccountSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new AccountSupport();
    }

    /**
     * Opens the supplier home and taps the Me button; returns the screen on top after the run,
     * which holds the tab's views.
     */
    private Activity meTab() {
        Activity home = s.open("sylarel://supplier");
        return s.tap(home, R.id.ib_main_user);
    }

    @Test
    public void logOutFromSettings() {
        User user = s.signIn("13800000313", AccountType.SUPPLIER);
        Activity home = meTab();
        Activity settings = s.tap(home, R.id.my_setting);
        // Logging out must end the app's login and remove the session on the server too.
        s.tap(settings, R.id.btn_logout);
        s.until(() -> !AccountManager.getInstance().isLogin());

        assertFalse(AccountManager.getInstance().isLogin());
        assertFalse(state().sessions.containsValue(user.id));
    }

    @Test
    public void readSystemMessages() {
        User user = s.signIn("13800000315", AccountType.SUPPLIER);
        // An unread system message for this user; the test reads its read flag afterwards.
        Map<String, Object> msg = state().addMessage(user.id, "1", "system", "notice", "店铺审核通过", "您的店铺已通过审核");
        Activity centre = s.open("sylarel://messageCategory");
        // The first RecyclerView found depth first under the window is taken as the category list.
        RecyclerView list = AccountSupport.find(centre.getWindow().getDecorView(), RecyclerView.class);
        // Waits for the categories to arrive from the server before tapping the first row.
        s.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Activity messages = s.tapRow(list, 0);
        s.until(() -> AppDriver.screenTexts(messages).contains("店铺审核通过"));

        assertTrue(messages instanceof MessageListActivity);
        assertTrue(AppDriver.screenTexts(messages).contains("店铺审核通过"));
        // Opening the list marks the message read on the server.
        assertEquals(Boolean.TRUE, msg.get("read"));
    }

    @Test
    public void theMeTabShowsTheSignedInSupplier() {
        User user = s.signIn("13800000320", AccountType.SUPPLIER);
        // Points are set on the server record after sign-in; the tab reads them when it loads and
        // shows 积分 120.
        user.score = 120;
        // the home of a supplier without a shop loads while other shops have orders
        AccountSupport.server.handler(OrderHandler.class).seedOrder(state().userByMobile(Seed.BUYER_MOBILE),
                state().products.keySet().iterator().next(), 1);
        Activity home = meTab();
        s.until(() -> user.nickname.contentEquals(((TextView) view(home, R.id.tv_my_name)).getText()));
        // Loading the home raised no server error toast; on failure the message shows the last
        // toast.
        assertFalse(String.valueOf(toast()), String.valueOf(toast()).startsWith("服务器错误"));

        assertEquals(user.nickname, ((TextView) view(home, R.id.tv_my_name)).getText().toString());
        assertEquals("积分 120", ((TextView) view(home, R.id.tv_my_jifen)).getText().toString());

        // WeChat customer service: the server's answer names the QR code pictures the dialog shows
        s.tap(home, R.id.rl_customer_service_wechat);
        // Waits for the service dialog and its image view, which are shown once the server has
        // answered.
        s.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_image) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // usable fails the test unless the QR image view can be used.
        AppDriver.usable(dialog.findViewById(R.id.iv_image));
    }

    @Test
    public void pointsMallOpensFromTheMeTab() {
        User user = s.signIn("13800000321", AccountType.SUPPLIER);
        Activity home = meTab();
        // Waits until the points label has loaded before tapping it.
        s.until(() -> ((TextView) view(home, R.id.tv_my_jifen)).getText().toString().startsWith("积分"));
        AppDriver.tap(view(home, R.id.tv_my_jifen));
        Activity page = s.run();

        // The started screen's intent, as a URI, must name the points mall and carry the user's
        // id.
        String opened = page.getIntent().toUri(0);
        assertTrue(opened, page != home && opened.contains("pointsMall") && opened.contains(String.valueOf(user.id)));
    }

    @Test
    public void meTabAsksGuestsToSignIn() {
        // No sign-in: the tab shows 点击登录 (tap to log in).
        Activity home = meTab();
        assertEquals("点击登录", ((TextView) view(home, R.id.tv_my_name)).getText().toString());
        AppDriver.tap(view(home, R.id.tv_my_jifen));
        // Tapping the points label as a guest starts the login screen; the started intent is taken
        // from the application's record.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(login), login != null && login.getComponent().getClassName().endsWith("LoginActivity"));
    }
}
