package cn.sylarel.merchants.app.opportunity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sylarel.lib.base.ServerConfigManager;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.OpportunityHandler;
import cn.sylarel.merchants.server.SafeHandler;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.User;
import cn.sylarel.merchants.server.YiqichaHandler;

/** Test-side helpers of the opportunity, credit-board and safety jobs: sign in, open routes, tap, read the screen. */
public final class JobSupport {
    public static BackendServer server;

    public final AppDriver driver = new AppDriver();

    public static State state() {
        return server.state();
    }

    public static OpportunityHandler opportunities() {
        return server.handler(OpportunityHandler.class);
    }

    public static YiqichaHandler board() {
        return server.handler(YiqichaHandler.class);
    }

    public static SafeHandler safe() {
        return server.handler(SafeHandler.class);
    }

    /** A session the server issued for the user, kept where the app keeps it; then the app's own role switch. */
    public User signIn(String phone, AccountType role) {
        // As the start path does: the HTTP client on the server's address, which this class's
        // server may have changed since an earlier test class.
        HttpClientManager.getInstance().changeEnvironment(ServerConfigManager.RELEASE);
        User user = state().userByMobile(phone);
        AccountManager.getInstance().saveToken(opportunities().session(user));
        AccountManager.getInstance().changeAccountType(role, "test").subscribe(o -> { }, e -> { });
        // As the login screen does after signing in: the user's shop id.
        ShopManager.getInstance().refreshShopId();
        driver.run(800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return user;
    }

    public User supplier() {
        return signIn(Seed.SUPPLIER_MOBILE, AccountType.SUPPLIER);
    }

    public User buyer() {
        return signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
    }

    /** Opens a route the way the app does (Routers.open) and follows the screen it starts. */
    public Activity open(String uri) {
        Routers.open(uri, RuntimeEnvironment.getApplication());
        return driver.launchStarted(uri, 1500);
    }

    public Activity run() {
        return driver.run(1500);
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    public static void type(Activity activity, int id, String text) {
        AppDriver.type(view(activity, id), text);
    }

    public Activity tap(Activity activity, int id) {
        AppDriver.tap(view(activity, id));
        return run();
    }

    public static String texts(Activity activity) {
        return String.join("|", AppDriver.screenTexts(activity));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
