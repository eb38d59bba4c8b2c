package cn.sylarel.merchants.app.purchaser;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.User;

/** Test-side helpers of the purchaser tests: sign in, open a route as the app does, find a product. */
final class PurchaserSupport {
    static BackendServer server;

    final AppDriver driver = new AppDriver();

    /**
     * Starts the backend replacement and points the app at it; the app's HTTP client is made
     * again from the setting, as its environment switch does, since it outlives a test class.
     */
    static void startServer() throws java.io.IOException {
        server = AppDriver.startServer();
        cn.sylarel.lib.base.http.HttpClientManager.getInstance().changeEnvironment("release");
    }

    static State state() {
        return server.state();
    }

    /** Signs the seeded buyer in at the backend and keeps the session where the app keeps it. */
    User signInBuyer() {
        Map<String, String> call = new HashMap<>();
        call.put("api", "mtop.user.login");
        call.put("v", "1.0");
        call.put("data", "{\"mobile\":\"" + Seed.BUYER_MOBILE + "\",\"pwd\":\"" + Seed.PASSWORD + "\"}");
        String answer = server.dispatcher().dispatch(call);
        String mat = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("meta").get("mat").getAsString();
        AccountManager.getInstance().saveToken(mat);
        return state().userByMobile(Seed.BUYER_MOBILE);
    }

    /** Calls a backend method as the signed-in app would (for what another module's screen does, such as the product page's "add to purchase list"). */
    static String call(String mat, String api, String data) {
        Map<String, String> call = new HashMap<>();
        call.put("api", api);
        call.put("v", "1.0");
        call.put("mat", mat);
        call.put("data", data);
        return server.dispatcher().dispatch(call);
    }

    /** Puts quantity of the product's first sku in the buyer's purchase list, as the product page does. */
    static void addToCart(String productName, int quantity) {
        Map<String, Object> p = product(productName);
        @SuppressWarnings("unchecked")
        String sku = String.valueOf(((List<Map<String, Object>>) p.get("skus")).get(0).get("skuId"));
        call(AccountManager.getInstance().getToken(), "mtop.cart.addProduct",
                "{\"productId\":\"" + p.get("id") + "\",\"skuInfo\":\"" + sku + ":" + quantity + "\"}");
    }

    /** Gives the buyer a delivery address, as the address screen saves one. */
    static void addAddress(String name) {
        call(AccountManager.getInstance().getToken(), "mtop.deal.buyer.addDeliveryAddress",
                "{\"deliveryName\":\"" + name + "\",\"deliveryPhone\":\"13912345678\",\"provCode\":\"330000\","
                        + "\"cityCode\":\"330700\",\"townCode\":\"330782\",\"address\":\"福田市场 1 号\"}");
    }

    /** Opens a route the way the app does (Routers.open) and follows the screen it starts, once. */
    Activity open(String route) {
        Routers.open(route, RuntimeEnvironment.getApplication());
        return driver.launchStarted(route, 2500);
    }

    /** Runs the app until the condition holds (network answers come on other threads), at most 30 s. */
    Activity until(java.util.function.BooleanSupplier condition) {
        return driver.until(state(), condition, 30000);
    }

    static Map<String, Object> shop(String name) {
        for (Map<String, Object> shop : state().shops.values()) {
            if (name.equals(shop.get("name"))) {
                return shop;
            }
        }
        throw new IllegalStateException("no shop " + name);
    }

    static Map<String, Object> product(String name) {
        for (Map<String, Object> p : state().products.values()) {
            if (name.equals(p.get("name"))) {
                return p;
            }
        }
        throw new IllegalStateException("no product " + name);
    }

    static boolean shows(Activity activity, String text) {
        for (String t : AppDriver.screenTexts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    static List<String> texts(Activity activity) {
        return AppDriver.screenTexts(activity);
    }
}
