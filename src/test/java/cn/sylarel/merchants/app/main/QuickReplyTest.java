/*
 * Checks the chat quick-reply settings page, reached through its settings route, against a server
 * started for this class alone. The test signs a new user in by saving a session token. It then
 * adds two replies through the edit page and pins one. Finally it compares the server's stored
 * order with the rows the page shows.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.MainHandler;
import cn.sylarel.merchants.server.User;

/** The chat quick replies, from the settings route. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyTest {

    /**
     * Owned by this class: started before the tests and stopped after them.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static TextView row(Activity settings, int position, int id) {
        RecyclerView list = settings.findViewById(R.id.quick_reply_settings_recycler);
        // measure with 0 specs is unspecified in both directions, and the fixed layout gives the
        // list room to create its child rows. getChildAt only returns rows that are laid out this
        // way.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void addingAndPinningRepliesShowsThemInTheirOrder() {
        // Creating a user and mapping a new token to it in the server sessions, then saving that
        // token on the device, signs the app in without the login page.
        User user = server.state().addUser("13800000002");
        String token = server.state().token();
        server.state().sessions.put(token, user.id);
        AccountManager.getInstance().saveToken(token);
        AppDriver driver = new AppDriver();
        // A holder activity is started first so the route has an activity to open from.
        driver.launch(new Intent(RuntimeEnvironment.getApplication(), WebAndImagePagesTest.ErrorMessageHolder.class), 100);
        Routers.open("sylarel://quickReplaySetting", driver.top());
        Activity settings = driver.run(1000);

        for (String text : new String[]{"您好，在的", "今天可以发货"}) {
            AppDriver.tap(settings.findViewById(R.id.quick_reply_settings_add));
            Activity edit = driver.run(500);
            AppDriver.type(((EditText) edit.findViewById(R.id.add_edit_quick_reply_input)), text);
            AppDriver.tap(edit.findViewById(R.id.add_edit_quick_reply_save));
            // After save, the settings page must be on top again.
            assertEquals(settings, driver.run(1500));
        }
        List<Map<String, Object>> replies = server.handler(MainHandler.class).quickReplies.get(user.id);
        assertEquals(2, replies.size());
        // A new reply is listed first, so the second one added takes row 0.
        assertEquals("今天可以发货", row(settings, 0, R.id.new_quick_reply_message).getText().toString());

        // Row 1 holds the first reply. Pinning it moves it to the front of the server's list and
        // of the page's rows.
        AppDriver.tap(row(settings, 1, R.id.new_quick_reply_top));
        driver.run(1500);

        assertEquals("您好，在的", replies.get(0).get("content"));
        assertEquals("您好，在的", row(settings, 0, R.id.new_quick_reply_message).getText().toString());
        // The pinned row's button now offers to unpin it.
        assertEquals("取消置顶", row(settings, 0, R.id.new_quick_reply_top).getText().toString());
    }
}
