/*
 * Checks the global route interceptor. Each route is opened from a bare Robolectric activity, and
 * the test reads the class of the activity the route then starts. Signed out, routes that need
 * login go to login while the product page opens. Signed in without a shop, a shop page goes to
 * shop creation and a buyer page opens normally.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lzh.nonview.router.Router;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.User;

/** The global route interceptor that app.main's set-up installs: login first, then a shop. */
@RunWith(RobolectricTestRunner.class)
public class RouteInterceptorTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String opened(String uri) {
        // A fresh bare activity per call keeps each started intent apart. opened() assumes the
        // route starts an activity, because getNextStartedActivity returns null when none was
        // started.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(uri, activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private static String target(String uri) {
        return Router.findRoute(Uri.parse(uri)).getTarget().getName();
    }

    @Test
    public void aSignedOutUserIsSentToLoginForAPageThatNeedsIt() {
        assertEquals(target("sylarel://userLogin"), opened("sylarel://buyerorderlist?status=1"));
        assertEquals(target("sylarel://userLogin"), opened("sylarel://shopqrcode"));
        assertEquals(target("sylarel://userLogin"), opened("sylarel://supplier?tab=yiqicha"));
        // The product page does not need login, so a guest reaches it directly.
        assertEquals(target("sylarel://productDetail"), opened("sylarel://productDetail?id=3"));
    }

    @Test
    public void aUserWithoutShopIsSentToShopCreationForAShopPage() {
        // The user is added with no shop and signed in through a saved session token.
        User user = server.state().addUser("13800000001");
        String token = server.state().token();
        server.state().sessions.put(token, user.id);
        AccountManager.getInstance().saveToken(token);

        // Shop pages send a user without a shop to quick shop creation, while the buyer order list
        // still opens.
        assertEquals(target("sylarel://makeShopQuick"), opened("sylarel://shopqrcode"));
        assertEquals(target("sylarel://buyerorderlist"), opened("sylarel://buyerorderlist"));
    }
}
