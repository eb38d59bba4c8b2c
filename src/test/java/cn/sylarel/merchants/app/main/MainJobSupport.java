package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import cn.sylarel.lib.base.ServerConfigManager;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.MainHandler;
import cn.sylarel.merchants.server.User;

/** Test-side helpers of app.main's jobs: sign in as the app keeps a session, open routes, lay out lists. */
final class MainJobSupport {
    static BackendServer server;

    final AppDriver driver = new AppDriver();

    static MainHandler main() {
        return server.handler(MainHandler.class);
    }

    /** A session the server issued, kept where the app keeps it; the app's own role switch and shop id. */
    User signIn(String phone, AccountType role) {
        HttpClientManager.getInstance().changeEnvironment(ServerConfigManager.RELEASE);
        User user = server.state().userByMobile(phone);
        if (user == null) {
            user = server.state().addUser(phone);
        }
        String token = server.state().token();
        server.state().sessions.put(token, user.id);
        AccountManager.getInstance().saveToken(token);
        AccountManager.getInstance().changeAccountType(role, "test").subscribe(o -> { }, e -> { });
        ShopManager.getInstance().refreshShopId();
        // As the splash does for a signed-in user: the chat account's login.
        AccountManager.getInstance().refreshIMInfo();
        driver.run(800);
        // The answers come on other threads: wait (at most 30 s) until the app holds this session,
        // this role and this user's shop, not a late answer of the test before.
        String shop = shopOf(user);
        for (int i = 0; i < 60 && !(token.equals(AccountManager.getInstance().getToken())
                && AccountManager.getInstance().getCurrentAccountType() == role
                && String.valueOf(shop).equals(String.valueOf(ShopManager.getInstance().getShopId()))); i++) {
            driver.run(500);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return user;
    }

    /** Opens a route the way the app does (Routers.open) and follows the screen it starts. */
    Activity open(String uri) {
        Routers.open(uri, RuntimeEnvironment.getApplication());
        return driver.launchStarted(uri, 2000);
    }

    /** The first product of the shop. */
    static Map<String, Object> productOf(String shopId) {
        for (Map<String, Object> p : server.state().products.values()) {
            if (shopId.equals(p.get("shopId"))) {
                return p;
            }
        }
        throw new IllegalStateException("no product in shop " + shopId);
    }

    static String shopOf(User user) {
        return server.state().shopOfUser.get(user.id);
    }

    /** Lays the list out on a phone-sized screen so that its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list;
    }
}
