/*
 * Walks the sign-in, registration, password reset and agreement flows through the screens as a
 * user would, against the shared backend replacement. Each test seeds what it needs in state(),
 * opens the login route, types and taps through AccountSupport and waits with until() for answers
 * that come on other threads. It then compares the server's records (users, password hashes,
 * tokens, invite codes, SMS codes) with what AccountManager holds. startServer runs once per
 * class, setUp gives every test a fresh AccountSupport, and each test uses its own phone numbers
 * because users and codes stay in the state shared by the run.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.account.activity.LoginActivity;
import cn.sylarel.merchants.app.account.activity.RegisterActivity;
import cn.sylarel.merchants.app.account.activity.ResetActivity;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.User;

/** Signing in, registering, resetting the password, reading the agreements. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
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
     * Opens the login route, checks the screen is LoginActivity and ticks the agreement so taps
     * reach the server.
     */
    private Activity openLogin() {
        Activity login = s.open("sylarel://userLogin");
        assertTrue(login instanceof LoginActivity);
        check(login, R.id.cb_login_checkbtn, true);
        return login;
    }

    @Test
    public void smsCodeLogin() {
        // An existing user, so accepting the code signs in without asking for an invitation.
        state().addUser("13800000101");
        Activity login = openLogin();
        type(login, R.id.et_phone_login_phone, "13800000101");
        s.tap(login, R.id.phone_login_get_sms_code);
        s.until(() -> code("13800000101") != null);
        // The code is read from the server's record of issued codes, as a user would read the SMS.
        type(login, R.id.et_phone_login_smsverify, code("13800000101"));
        s.tap(login, R.id.btn_phone_login);
        // The login screen closes once the server has answered and the token is stored.
        s.until(login::isFinishing);

        assertTrue(AccountManager.getInstance().isLogin());
        // The token the app holds maps on the server to the user with this phone.
        assertEquals(state().userByMobile("13800000101"), state().userByToken(AccountManager.getInstance().getToken()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void newUserEntersInvitationCode() {
        // No user has this phone, so after the code is accepted the app asks for an invitation
        // code in an AlertDialog.
        Activity login = openLogin();
        type(login, R.id.et_phone_login_phone, "13800000102");
        s.tap(login, R.id.phone_login_get_sms_code);
        s.until(() -> code("13800000102") != null);
        type(login, R.id.et_phone_login_smsverify, code("13800000102"));
        s.tap(login, R.id.btn_phone_login);
        s.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        // The code typed and confirmed in the dialog is stored on the new server user as
        // inviteCode.
        AppDriver.type(dialog.findViewById(R.id.et_login_new_user_content), "INV42");
        AppDriver.tap(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        s.until(login::isFinishing);

        assertEquals("INV42", state().userByMobile("13800000102").inviteCode);
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLogin() {
        User user = state().addUser("13800000103");
        user.passwordHash = State.sha256("abc12345");
        Activity login = openLogin();
        s.tab(login, R.id.tab_layout_login, 1);
        // Typed with spaces as the field shows them; the login still matches the user stored under
        // the bare number.
        type(login, R.id.et_fragment_account_phone, "138 0000 0103");
        type(login, R.id.et_fragment_account_pwd, "abc12345");
        s.tap(login, R.id.et_fragment_account_login);
        s.until(login::isFinishing);

        assertEquals(user, state().userByToken(AccountManager.getInstance().getToken()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void theLatestOfSevenPasswordLoginsIsOfferedNextTime() {
        // Seven users, 13800000121 to 13800000127, sign in by password one after the other, each
        // time on a new login screen.
        for (int i = 1; i <= 7; i++) {
            User user = state().addUser("1380000012" + i);
            user.passwordHash = State.sha256("abc12345");
            user.privacyAgreed = true;
            Activity login = openLogin();
            s.tab(login, R.id.tab_layout_login, 1);
            type(login, R.id.et_fragment_account_phone, "138 0000 012" + i);
            type(login, R.id.et_fragment_account_pwd, "abc12345");
            s.tap(login, R.id.et_fragment_account_login);
            s.until(login::isFinishing);
        }
        // A new login screen after the seventh login: its password tab is filled with the latest
        // phone, 1380000012 + 7, grouped as 138 0000 0127.
        Activity login = openLogin();
        s.tab(login, R.id.tab_layout_login, 1);

        assertEquals("138 0000 0127", ((TextView) view(login, R.id.et_fragment_account_phone)).getText().toString());
    }

    @Test
    public void weChatSignInIsNotAvailable() {
        Activity login = openLogin();

        // The WeChat button is in the layout but not shown, and the screen stays open.
        assertFalse(view(login, R.id.iv_login_wx).isShown());
        assertFalse(login.isFinishing());
    }

    @Test
    public void oneClickSignInIsNotAvailable() {
        Activity login = openLogin();

        // Likewise the one-click button is hidden.
        assertFalse(view(login, R.id.iv_login_one_key).isShown());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerANewUser() {
        Activity login = openLogin();
        // tap returns the screen on top after the run, here the register screen.
        Activity register = s.tap(login, R.id.btn_login_register);
        assertTrue(register instanceof RegisterActivity);
        check(register, R.id.cb_register_checkbtn, true);
        type(register, R.id.et_register_phone, "13800000106");
        // A phone with no user, so the register code is issued.
        s.tap(register, R.id.register_get_sms_code);
        s.until(() -> code("13800000106") != null);
        type(register, R.id.et_register_smsverify, code("13800000106"));
        type(register, R.id.et_register_password, "abcd1234");
        s.tap(register, R.id.btn_register);
        // Registering also signs in and closes both the register and the login screen.
        s.until(login::isFinishing);

        User user = state().userByMobile("13800000106");
        assertNotNull(user);
        // The server keeps only State.sha256 of the password, so the hash is compared.
        assertEquals(State.sha256("abcd1234"), user.passwordHash);
        assertEquals(user, state().userByToken(AccountManager.getInstance().getToken()));
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetForgottenPassword() {
        User user = state().addUser("13800000107");
        user.passwordHash = State.sha256("old12345");
        Activity login = openLogin();
        s.tab(login, R.id.tab_layout_login, 1);
        // The forgotten-password link is on the password tab, hence the tab switch first.
        Activity forget = s.tap(login, R.id.tv_fragment_account_forget);
        type(forget, R.id.et_forget_phone, "13800000107");
        s.tap(forget, R.id.forget_get_sms_code);
        s.until(() -> code("13800000107") != null);
        type(forget, R.id.et_forget_smsverify, code("13800000107"));
        s.tap(forget, R.id.btn_forgetnext);
        // The forget screen closes once the code is accepted; until returns the screen then on
        // top, the reset screen.
        Activity reset = s.until(forget::isFinishing);
        assertTrue(reset instanceof ResetActivity);
        type(reset, R.id.et_reset_password, "new12345");
        type(reset, R.id.et_reset_repassword, "new12345");
        s.tap(reset, R.id.btn_reset_ok);
        s.until(reset::isFinishing);

        assertEquals(State.sha256("new12345"), user.passwordHash);
        assertEquals("重置成功", toast());
        // After the reset the server no longer holds a code for the phone, so lastSmsCode returns
        // null.
        assertNull(code("13800000107"));
    }

    @Test
    public void agreementOpensTheServersPage() {
        Activity login = openLogin();
        // With the agreement unticked, the login tap shows a dialog with the agreement text
        // instead of sending; the code 123456 is never checked.
        check(login, R.id.cb_login_checkbtn, false);
        type(login, R.id.et_phone_login_phone, "13800000108");
        type(login, R.id.et_phone_login_smsverify, "123456");
        s.tap(login, R.id.btn_phone_login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        Spannable text = (Spannable) content.getText();
        // The first clickable span in the dialog text is the agreement link; its handler is called
        // directly with the text view.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(content);
        s.run();
        // Before the start path has fetched the pages' addresses the app offers to fetch them now.
        AppDriver.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Waits until a screen other than login is on top and takes the intent that opened it.
        Intent page = s.until(() -> s.driver.top() != login).getIntent();

        // The page address may come as an extra or as the intent's data, so both are joined and
        // searched for the register agreement path.
        assertTrue(String.valueOf(page.getExtras()) + page.getData(),
                (String.valueOf(page.getExtras()) + page.getData()).contains("h5/registerProtocol"));
    }
}
