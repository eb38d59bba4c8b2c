/*
 * Checks the account screens' input rules against the shared backend replacement: each test seeds
 * users or reads issued codes through state(), drives the login or register screen through
 * AccountSupport, then checks toasts, button state, the server's sessions and AccountManager.
 * startServer runs once per class, before setUp builds a fresh AccountSupport for each test. Every
 * test uses a phone number of its own, since users, codes and sessions stay in the server state
 * shared by the whole run.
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

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.account.activity.RegisterActivity;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.User;

/** The rules the account jobs rest on: phone, code and password checks, the SMS button's countdown, lost sessions. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * A fresh helper per test; its constructor unbinds the preferences so they are bound again to
     * the new application.
     */
    private AccountSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        // Starts the backend on first use in the run and points SERVER_URL at it before any screen
        // sends a request.
        AccountSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new AccountSupport();
    }

    /**
     * Ticking the agreement box here lets the login tap go to the server; with it unticked the app
     * shows the agreement dialog instead.
     */
    private Activity openLogin() {
        Activity login = s.open("sylarel://userLogin");
        check(login, R.id.cb_login_checkbtn, true);
        return login;
    }

    @Test
    public void phoneIsGroupedAsTypedAndSentWithoutSpaces() {
        // The user must exist on the server before the login code is requested.
        state().addUser("13800000401");
        Activity login = openLogin();
        type(login, R.id.et_phone_login_phone, "13800000401");
        // The field groups the digits 3-4-4 as they are typed: 13800000401 shows as 138 0000 0401.
        assertEquals("138 0000 0401", ((TextView) view(login, R.id.et_phone_login_phone)).getText().toString());
        s.tap(login, R.id.phone_login_get_sms_code);
        // The code is stored under the bare number, so finding it shows the spaces were stripped
        // before sending; until waits because the answer comes on another thread.
        s.until(() -> code("13800000401") != null);
        assertNotNull(code("13800000401"));
    }

    @Test
    public void wrongSmsCodeSignsNobodyInAndKeepsTheCode() {
        state().addUser("13800000402");
        Activity login = openLogin();
        type(login, R.id.et_phone_login_phone, "13800000402");
        s.tap(login, R.id.phone_login_get_sms_code);
        s.until(() -> code("13800000402") != null);
        String issued = code("13800000402");
        // Picks a code certain to differ from the issued one: 000000, or 111111 when 000000 was
        // the one issued.
        type(login, R.id.et_phone_login_smsverify, issued.equals("000000") ? "111111" : "000000");
        s.tap(login, R.id.btn_phone_login);
        s.run();

        // The screen stays, the issued code is still the last one on record, and no session points
        // at the user.
        assertFalse(login.isFinishing());
        assertEquals(issued, code("13800000402"));
        assertFalse(state().sessions.containsValue(state().userByMobile("13800000402").id));
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnythingIsSent() {
        User user = state().addUser("13800000403");
        // The stored password is valid, so the refusal below comes from length alone: abc12 has 5
        // characters, under the minimum of 6.
        user.passwordHash = State.sha256("abc12345");
        Activity login = openLogin();
        // Tab 1 is the password login tab.
        s.tab(login, R.id.tab_layout_login, 1);
        type(login, R.id.et_fragment_account_phone, "13800000403");
        type(login, R.id.et_fragment_account_pwd, "abc12");
        s.tap(login, R.id.et_fragment_account_login);

        // The toast asks for a 6 to 20 character password, and no session was created.
        assertEquals("请输入6-20位的密码", toast());
        assertFalse(state().sessions.containsValue(user.id));
    }

    @Test
    public void wrongPasswordSignsNobodyIn() {
        User user = state().addUser("13800000404");
        user.passwordHash = State.sha256("abc12345");
        Activity login = openLogin();
        s.tab(login, R.id.tab_layout_login, 1);
        type(login, R.id.et_fragment_account_phone, "13800000404");
        // abc99999 has an allowed length, so only the server's comparison with the stored hash can
        // reject it.
        type(login, R.id.et_fragment_account_pwd, "abc99999");
        s.tap(login, R.id.et_fragment_account_login);
        s.run();

        assertFalse(login.isFinishing());
        assertFalse(state().sessions.containsValue(user.id));
    }

    @Test
    public void registrationPasswordNeedsLettersAndDigits() {
        Activity login = openLogin();
        Activity register = s.tap(login, R.id.btn_login_register);
        check(register, R.id.cb_register_checkbtn, true);
        type(register, R.id.et_register_phone, "13800000405");
        // No code is ever requested here; both refusals below happen on the password before
        // registration is sent.
        type(register, R.id.et_register_smsverify, "123456");
        // Eight letters and no digit: the length passes but the letters-and-digits rule fails,
        // giving the 'enter a password that meets the requirements' toast.
        type(register, R.id.et_register_password, "abcdefgh");
        s.tap(register, R.id.btn_register);
        assertEquals("请输入符合要求的密码", toast());

        // Seven characters with letters and digits: now the length rule fails, as registration
        // asks for 8 to 20, more than the 6 the login accepts.
        type(register, R.id.et_register_password, "abc1234");
        s.tap(register, R.id.btn_register);
        assertEquals("请输入8-20位的密码", toast());
        assertNull(state().userByMobile("13800000405"));
        assertTrue(register instanceof RegisterActivity);
    }

    @Test
    public void smsButtonCountsDownAndIsFreedWhenSendingFails() {
        Activity login = openLogin();
        Activity register = s.tap(login, R.id.btn_login_register);
        Button button = view(register, R.id.register_get_sms_code);
        // This phone has no user yet, so the server issues a register code and the countdown
        // starts.
        type(register, R.id.et_register_phone, "13800000406");
        AppDriver.tap(button);
        s.run();
        assertFalse(button.isEnabled());
        // The label is a number of seconds followed by the retry text; on failure the assertion
        // message shows the label.
        assertTrue(button.getText().toString(), button.getText().toString().matches("\\d+秒后重新获取"));
        // Advancing 61 s of app time passes the end of the countdown: the button is usable again
        // and reads 重新发送 (send again).
        s.driver.run(61000);
        assertTrue(button.isEnabled());
        assertEquals("重新发送", button.getText().toString());

        // This phone already has a user, so the register code is refused; the button is freed at
        // once with its first label instead of counting down.
        state().addUser("13800000407");
        type(register, R.id.et_register_phone, "13800000407");
        AppDriver.tap(button);
        // Waits for the failed answer, which arrives on another thread.
        s.until(button::isEnabled);
        assertEquals("获取验证码", button.getText().toString());
        assertNull(code("13800000407"));
    }

    @Test
    public void lostSessionLogsTheAppOut() {
        User user = s.signIn("13800000408", AccountType.SUPPLIER);
        Activity profile = s.open("sylarel://account");
        Activity edit = s.tap(profile, R.id.rl_my_name);
        // Dropping the server's sessions makes the next request with the app's token fail.
        state().dropSessionsOf(user);
        type(edit, R.id.et_modify_name, "不会保存");
        // Saving sends the new name under the lost session; the app answers by logging out, and
        // the name never reaches the user record.
        s.menu(edit, R.id.toolbar, "保存");
        s.until(() -> !AccountManager.getInstance().isLogin());

        assertFalse(AccountManager.getInstance().isLogin());
        assertFalse("不会保存".equals(user.nickname));
    }
}
