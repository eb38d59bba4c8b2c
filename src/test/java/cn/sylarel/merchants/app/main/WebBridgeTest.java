/*
 * Opens a server-hosted help page in WebActivity for a signed-in buyer and plays the page's part
 * of the JS bridge. It calls the bridge object's postMessage by reflection. Each message is JSON
 * with a handler name and an optional data string that is itself JSON: json builds that inner
 * payload and post wraps it. On one page, in order, the test checks the title handler, a route to
 * a product screen and the finish handler.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.main.activity.WebActivity;
import cn.sylarel.merchants.server.Seed;

/** A server page opens in the app's web screen and drives it through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * Starts the shared JobSupport server once for the class.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        JobSupport.startServer();
    }

    /**
     * Builds a one-key JSON object string, turning JSONException into an AssertionError so callers
     * need no throws clause.
     */
    static String json(String key, String value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a message to the app as the page's bridge script does (callHandler without a callback). */
    static void post(Activity page, String handler, String data) {
        String json;
        try {
            // putOpt skips a null value, so post(page, "finish", null) sends only the handler
            // name.
            json = new JSONObject().put("handlerName", handler).putOpt("data", data).toString();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        WebView web = JobSupport.find(page.getWindow().getDecorView(), WebView.class);
        // Fetches the object registered under SylarelBridge through Robolectric's WebView shadow,
        // the object the page's script would call.
        Object bridge = shadowOf(web).getJavascriptInterface("SylarelBridge");
        try {
            java.lang.reflect.Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
            // Lets the reflective call go through even when the bridge class or method is not
            // public.
            postMessage.setAccessible(true);
            postMessage.invoke(bridge, json);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Activity openPage(JobSupport app, String url) {
        // Reuses the blank host from WebAndImagePagesTest, so the route has an activity to start
        // from.
        app.driver.launch(new Intent(RuntimeEnvironment.getApplication(), WebAndImagePagesTest.ErrorMessageHolder.class), 100);
        Routers.open(url, app.driver.top());
        return app.driver.run(1500);
    }

    @Test
    public void aServerPageSetsItsTitleOpensARouteAndClosesThroughTheBridge() {
        JobSupport app = new JobSupport();
        app.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        Activity page = openPage(app, JobSupport.server.baseUrl() + "h5/helpCenter");
        assertEquals(WebActivity.class, page.getClass());

        post(page, "setTitle", json("title", "帮助中心"));
        // Runs the app so the posted title is handled before the screen texts are read.
        app.run();
        assertTrue(JobSupport.texts(page).toString(), JobSupport.texts(page).contains("帮助中心"));

        String id = ProductPageTest.productId("中性笔 0.5mm 黑色");
        post(page, "route", json("url", "sylarel://productDetail?id=" + id));
        Activity product = app.run();
        assertEquals(ProductPageTest.target("sylarel://productDetail"), product.getClass().getName());
        assertEquals(id, product.getIntent().getStringExtra("id"));
        // Closes the product screen and runs, so the web page is back on top before the finish
        // message.
        product.finish();
        app.run();

        post(page, "finish", null);
        app.run();
        assertTrue(page.isFinishing());
    }
}
