package cn.sylarel.merchants.app.yiqipai;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.login.ChapterLoginRequest;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.User;
import cn.sylarel.merchants.server.YiqipaiHandler;

/** Test-side helpers for the auction module: the server, routes, waiting, signing in. */
final class YiqipaiSupport {
    static BackendServer server;

    final AppDriver driver = new AppDriver();

    /** One backend replacement for the run; the base URL and the auction socket point at it. */
    static void startServer() throws IOException {
        if (server == null) {
            server = AppDriver.startServer();
        }
        System.setProperty("SERVER_URL", server.baseUrl());
        System.setProperty("AUCTION_WEBSOCKET_URL", server.websocketUrl());
    }

    static State state() {
        return server.state();
    }

    static YiqipaiHandler handler() {
        return server.handler(YiqipaiHandler.class);
    }

    /** Opens a route the way the app does (Routers.open) and follows the screen it starts. */
    Activity open(String uri) {
        Routers.open(uri, RuntimeEnvironment.getApplication());
        return driver.launchStarted(uri, 1000);
    }

    /** Runs the app until the condition holds (network answers come on other threads), at most 20 s. */
    Activity until(BooleanSupplier condition) {
        return driver.until(state(), condition, 20000);
    }

    /** The first view of the class under the root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A backend call as the app makes it, with the signed-in user's token; returns the result object. */
    static JsonObject call(String api, String data) {
        return call(AccountManager.getInstance().getToken(), api, data);
    }

    /** A session of another user on the backend (someone bidding against the app's user); returns its token. */
    static String otherUser(String mobile) {
        User user = state().userByMobile(mobile) != null ? state().userByMobile(mobile) : state().addUser(mobile);
        String token = state().token();
        state().sessions.put(token, user.id);
        return token;
    }

    static JsonObject call(String token, String api, String data) {
        Map<String, String> params = new HashMap<>();
        params.put("api", api);
        params.put("v", "1.0");
        params.put("data", data);
        params.put("mat", token);
        return JsonParser.parseString(server.dispatcher().dispatch(params)).getAsJsonObject().getAsJsonObject("result");
    }

    /** A paid deposit of the signed-in user for the lot, made through the deposit calls; returns the order. */
    static String paidDeposit(User user, String itemId) {
        call("mtop.auction.deposit.order.create", "{\"itemId\":\"" + itemId + "\",\"createOrderToken\":\"T" + itemId
                + "-" + user.id + "\",\"payType\":\"2\"}");
        String orderNo = (String) handler().depositOf(user, itemId).get("orderNo");
        handler().markDepositPaid(orderNo);
        return orderNo;
    }

    /** A lot the user has won: bid on while in auction, then its end time passed. */
    static void wonLot(User user, String itemId, String name) {
        long now = System.currentTimeMillis();
        handler().addLot(itemId, name, now - 7_200_000L, now + 3_600_000L, "10000", "100", "1000");
        paidDeposit(user, itemId);
        call("mtop.auction.app.bid", "{\"itemId\":\"" + itemId + "\",\"bidPrice\":\"10000\"}");
        handler().lots.get(itemId).put("endMillis", now - 1000);
    }

    /** Taps the first row of the first list on screen that has rows. */
    Activity tapFirstRow(Activity activity) {
        RecyclerView list = firstList(activity.getWindow().getDecorView());
        assertNotNull("no list with rows", list);
        AppDriver.tap(list.getChildAt(0));
        return driver.run(500);
    }

    static RecyclerView firstList(View root) {
        if (root instanceof RecyclerView && root.isShown() && ((RecyclerView) root).getChildCount() > 0) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps what a finger on the text would hit: the innermost clickable view showing it, screen or dialog. */
    Activity tap(Activity activity, String text) {
        View target = null;
        for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null
                    && ((android.support.v4.app.DialogFragment) f).getDialog().isShowing()) {
                target = clickable(((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView(), text);
            }
        }
        if (target == null) {
            target = clickable(activity.getWindow().getDecorView(), text);
        }
        assertNotNull("nothing to tap showing " + text, target);
        AppDriver.tap(target);
        return driver.run(300);
    }

    static View clickable(View root, String text) {
        if (!root.isShown() || !AppDriver.texts(root).toString().contains(text)) {
            return null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return root.isClickable() ? root : null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A purchaser signed in with an SMS code through the app's own login request. */
    User signIn(String phone) {
        synchronized (state()) {
            state().sendSms("3", phone);
        }
        new ChapterLoginRequest(phone, state().lastSmsCode(phone)).login(null);
        until(() -> state().userByMobile(phone) != null
                && state().userByMobile(phone) == state().userByToken(AccountManager.getInstance().getToken()));
        AccountManager.getInstance().changeAccountType(AccountType.PURCHASING, "test").subscribe(o -> { }, e -> { });
        // the role is stored once the server has answered; a late answer of the test before must not
        // have put its session back
        until(() -> AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING
                && state().userByMobile(phone) == state().userByToken(AccountManager.getInstance().getToken()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return state().userByMobile(phone);
    }
}
