package cn.sylarel.merchants.app.order;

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
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.OrderHandler;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.User;

/** Test-side helpers of the order module: sign in, seed orders through the server, open routes, tap. */
final class OrderSupport {
    static BackendServer server;

    final AppDriver driver = new AppDriver();

    static State state() {
        return server.state();
    }

    static OrderHandler orders() {
        return server.handler(OrderHandler.class);
    }

    static Map<String, Object> order(String id) {
        return state().orders.get(id);
    }

    /** A session the server issued for the user, kept where the app keeps it; then the app's own role switch. */
    User signIn(String phone, AccountType role) {
        User user = state().userByMobile(phone);
        AccountManager.getInstance().saveToken(orders().session(user));
        AccountManager.getInstance().changeAccountType(role, "test").subscribe(o -> { }, e -> { });
        driver.run(800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return state().userByMobile(phone);
    }

    User buyer() {
        return signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
    }

    User seller() {
        return signIn(Seed.SUPPLIER_MOBILE, AccountType.SUPPLIER);
    }

    /** An order of the seeded buyer at the first seeded shop, waiting for payment. */
    static String placeOrder(long quantity) {
        User buyer = state().userByMobile(Seed.BUYER_MOBILE);
        return orders().seedOrder(buyer, firstProductOf(Seed.SUPPLIER_MOBILE), quantity);
    }

    static String firstProductOf(String ownerMobile) {
        String shopId = state().shopOfUser.get(state().userByMobile(ownerMobile).id);
        for (Map<String, Object> p : state().products.values()) {
            if (shopId.equals(p.get("shopId"))) {
                return (String) p.get("id");
            }
        }
        throw new IllegalStateException("no product");
    }

    /** Opens a route the way the app does (Routers.open) and follows the screen it starts. */
    Activity open(String uri) {
        Routers.open(uri, RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened for " + uri, started);
        return driver.launch(started, 1500);
    }

    Activity run() {
        return driver.run(1500);
    }

    static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    Activity tap(Activity activity, int id) {
        view(activity, id).performClick();
        return run();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
