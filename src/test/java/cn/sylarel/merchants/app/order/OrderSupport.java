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

    OrderSupport() {
        // the app reads the base-URL setting when it builds its HTTP client: this class's server
        cn.sylarel.lib.base.http.HttpClientManager.getInstance().changeEnvironment("release");
    }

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
        AccountManager.getInstance().refreshBuyerInfo(null);
        driver.run(800);
        // the role is stored once the server has answered; until then the app asks as the role held before
        // (a seller's order detail then shows the buyer's buttons)
        until(() -> AccountManager.getInstance().getCurrentAccountType() == role);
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

    /** Runs the app until the condition holds (network answers come on other threads), at most 20 s. */
    Activity until(java.util.function.BooleanSupplier condition) {
        return driver.until(state(), condition, 20000);
    }

    /** Runs the app until the screen on top, or the dialog over it, shows the text (the server's answer is in), at most 20 s. */
    Activity untilShown(String text) {
        return until(() -> driver.top() != null && AppDriver.screenTexts(driver.top()).contains(text));
    }

    /** Opens a route the way the app does (Routers.open) and follows the screen it starts. */
    Activity open(String uri) {
        Routers.open(uri, RuntimeEnvironment.getApplication());
        return driver.launchStarted(uri, 1500);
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
        AppDriver.type(view(activity, id), text);
    }

    Activity tap(Activity activity, int id) {
        AppDriver.tap(view(activity, id));
        return run();
    }

    /** Taps the shown clickable view whose text is the given one, on the screen or on the dialog above it. */
    Activity tapText(Activity activity, String text) {
        View found = null;
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            found = find(dialog.getWindow().getDecorView(), text, true);
        }
        if (found == null) {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) activity)
                    .getSupportFragmentManager().getFragments()) {
                if (f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null) {
                    found = find(((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView(), text, true);
                }
            }
        }
        if (found == null) {
            found = find(activity.getWindow().getDecorView(), text, true);
        }
        assertNotNull("nothing shows \"" + text + "\": " + AppDriver.screenTexts(activity), found);
        AppDriver.tap(found);
        return run();
    }

    static View find(View view, String text) {
        return find(view, text, false);
    }

    static View find(View view, String text, boolean clickable) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())
                && (!clickable || view.isClickable())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), text, clickable);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** One call to the backend replacement as the user, with the data as JSON; the answer's result. */
    static com.google.gson.JsonObject call(User user, String api, String data) {
        Map<String, String> params = new java.util.HashMap<>();
        params.put("api", api);
        params.put("v", "1.0");
        params.put("data", data);
        params.put("mat", orders().session(user));
        String answer = server.dispatcher().dispatch(params);
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("result");
    }

    static User seededBuyer() {
        return state().userByMobile(Seed.BUYER_MOBILE);
    }

    static User seededSeller() {
        return state().userByMobile(Seed.SUPPLIER_MOBILE);
    }

    /** The order paid (the provider's report), then shipped by the seller through the backend. */
    static void paidAndShipped(String id) {
        orders().markPaid(id);
        com.google.gson.JsonObject r = call(seededSeller(), "mtop.deal.seller.orderDelivery",
                "{\"bizOrderId\":\"" + id + "\",\"deliveryType\":2,\"companyId\":1,\"companyName\":\"顺丰速运\",\"logisticsNum\":\"SF1234567890\"}");
        org.junit.Assert.assertTrue(r.toString(), r.get("success").getAsBoolean());
    }

    /** Paid, shipped and received. */
    static void finished(String id) {
        paidAndShipped(id);
        com.google.gson.JsonObject r = call(seededBuyer(), "mtop.deal.buyer.confirmReceipt", "{\"bizOrderId\":\"" + id + "\"}");
        org.junit.Assert.assertTrue(r.toString(), r.get("success").getAsBoolean());
    }

    /** The name of the order's first product. */
    @SuppressWarnings("unchecked")
    static String productName(String orderId) {
        return (String) ((java.util.List<Map<String, Object>>) order(orderId).get("items")).get(0).get("prodName");
    }

    /** The views of the dialogs over the activity (dialog fragments first), then the activity's. */
    static java.util.List<View> roots(Activity activity) {
        java.util.List<View> out = new java.util.ArrayList<>();
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null
                    && ((android.support.v4.app.DialogFragment) f).getDialog().isShowing()) {
                out.add(((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.add(dialog.getWindow().getDecorView());
        }
        out.add(activity.getWindow().getDecorView());
        return out;
    }

    /** The view with the id on the top dialog or the screen. */
    static <T extends View> T top(Activity activity, int id) {
        for (View root : roots(activity)) {
            T v = root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
    }

    Activity tapTop(Activity activity, int id) {
        AppDriver.tap(top(activity, id));
        return run();
    }

    /** A tap on a list row as a finger makes it (the lists' item listeners read touches). */
    Activity touchText(Activity activity, String text) {
        View hit = null;
        for (View root : roots(activity)) {
            hit = hit == null ? find(root, text) : hit;
        }
        if (hit == null) {
            StringBuilder shown = new StringBuilder();
            for (View root : roots(activity)) {
                shown.append(AppDriver.texts(root));
            }
            throw new AssertionError("nothing shows \"" + text + "\": " + shown);
        }
        AppDriver.usable(hit);
        View list = hit;
        while (!(list instanceof android.support.v7.widget.RecyclerView)) {
            list = (View) list.getParent();
        }
        int[] at = new int[2];
        int[] base = new int[2];
        hit.getLocationInWindow(at);
        list.getLocationInWindow(base);
        float x = at[0] - base[0] + hit.getWidth() / 2f;
        float y = at[1] - base[1] + Math.max(1, hit.getHeight()) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        return run();
    }

    static void typeTop(Activity activity, int id, String text) {
        AppDriver.type(top(activity, id), text);
    }

    /** Sets a rating bar as a tap on its n-th star does, listener included. */
    static void rate(Activity activity, int id, int stars) {
        cn.sylarel.merchants.app.order.widgets.RatingView bar = view(activity, id);
        float step = bar.getHeight() * 1.5f;
        long now = android.os.SystemClock.uptimeMillis();
        float x = step * (stars - 1) + step / 2;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, 1, 0));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
