package cn.sylarel.lib.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.event.NeedLoginEvent;
import cn.sylarel.lib.base.model.response.NimProductResponse;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.utils.MD5Utils;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;

/**
 * The request and envelope rules every job rests on, against a small server on 127.0.0.1:
 * composeParams and its sign, the envelope's success, error and need-login paths, and paging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpEnvelopeTest {
    /**
     * Started fresh in each setUp on port 0, so the system picks a free port, and stopped in
     * tearDown.
     */
    private HttpServer server;
    /** api name to the envelope answered; other apis get an empty success. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * One map per request received, in arrival order, so requests.get(0) is the first call a test
     * made.
     */
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    /**
     * NeedLoginEvents posted on the default EventBus while a test runs.
     */
    private final List<NeedLoginEvent> needLogin = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/m", exchange -> {
            // Parameters can come in the query (GET) or in a form-encoded body (POST); both are
            // read and merged.
            String query = exchange.getRequestURI().getRawQuery();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            Map<String, String> params = new HashMap<>();
            for (String part : new String[]{query, body.toString("UTF-8")}) {
                if (part == null || part.isEmpty()) {
                    continue;
                }
                // Uri is used only to split a&b=c text into names and values; the host is a dummy.
                // Body values are read second, so they win over query values of the same name.
                Uri uri = Uri.parse("http://x/?" + part);
                for (String name : uri.getQueryParameterNames()) {
                    params.put(name, uri.getQueryParameter(name));
                }
            }
            // _method records whether the call came as GET or POST, for the tests that assert on
            // it.
            params.put("_method", exchange.getRequestMethod());
            requests.add(params);
            // An api with no canned answer gets a success envelope with empty mat and null data.
            String answer = answers.getOrDefault(params.get("api"), envelope("", true, "success", "", "null"));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        SharedPreferencesManager.init(RuntimeEnvironment.getApplication());
        // SERVER_URL is set before the environment switch, which is the order these tests rely on
        // for calls to land on this server.
        System.setProperty("SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        HttpClientManager.getInstance().changeEnvironment("release");
        // The default EventBus outlives the test object, so each instance registers here and
        // unregisters in tearDown to keep old instances from receiving later events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("SERVER_URL");
        server.stop(0);
    }

    @Subscribe
    public void onNeedLogin(NeedLoginEvent event) {
        needLogin.add(event);
    }

    /**
     * Builds the JSON text by plain concatenation with no escaping, so callers pass only values
     * free of quotes and backslashes.
     */
    private static String envelope(String mat, boolean success, String code, String message, String data) {
        return "{\"meta\":{\"v\":\"1.0\",\"mat\":\"" + mat + "\"},\"result\":{\"success\":" + success
                + ",\"code\":\"" + code + "\",\"message\":\"" + message + "\",\"data\":" + data + "}}";
    }

    /** Runs the caller's chain as the modules write it and waits for its end on the main looper. */
    private <T> Object[] run(rx.Observable<cn.sylarel.lib.base.model.response.HttpResult<T>> call) throws Exception {
        // outcome[0] holds the emitted value and outcome[1] the error; a null value is stored as
        // the string "null" so that the wait below still ends.
        final Object[] outcome = new Object[2];
        call.compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<T>())
                .subscribe(new BaseSubscriber<T>() {
                    @Override
                    public void onNext(T t) {
                        outcome[0] = t == null ? "null" : t;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs the subscriber's own handling, such as toasts and
                        // logout, which several tests assert on.
                        super.onError(e);
                        outcome[1] = e;
                    }
                });
        // Delivery to the subscriber is posted to the main looper, which Robolectric does not run
        // on its own, so the test idles it every 10 ms for up to 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (outcome[0] == null && outcome[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything posted after the result, such as the toast a failure shows.
        shadowOf(Looper.getMainLooper()).idle();
        return outcome;
    }

    @Test
    public void postSendsSignedParamsAndSuccessStoresTokenAndEmitsData() throws Exception {
        AccountManager.getInstance().saveToken("old-token");
        answers.put("mtop.monitor.addTrackInfo", envelope("new-token", true, "success", "", "{\"k\":1}"));
        Map<String, Object> data = new HashMap<>();
        data.put("page", "home");
        Object[] outcome = run(HttpClientManager.getInstance().getApiService()
                .addTrackInfo(ParamsManager.composeParams("mtop.monitor.addTrackInfo", data, "2.0")));

        assertNotNull(outcome[0]);
        // The mat of a successful response replaces the stored token, while the request itself
        // carried the old token as mat.
        assertEquals("new-token", AccountManager.getInstance().getToken());
        Map<String, String> p = requests.get(0);
        assertEquals("POST", p.get("_method"));
        assertEquals("2.0", p.get("v"));
        assertEquals("{\"page\":\"home\"}", p.get("data"));
        assertEquals("old-token", p.get("mat"));
        // The sign is the MD5 of the parameters joined in this fixed order, with empty lng and lat
        // and the app key appended; recomputing it from what arrived shows the client signed
        // exactly what it sent.
        String signed = "api=" + p.get("api") + "&v=" + p.get("v") + "&ttid=" + p.get("ttid") + "&data=" + p.get("data")
                + "&mat=" + p.get("mat") + "&ts=" + p.get("ts") + "&did=" + p.get("did") + "&lng=&lat=&appKey=YOUR_APP_KEY";
        assertEquals(MD5Utils.md5(signed), p.get("sign"));
    }

    @Test
    public void failedResultIsToastedAndKeepsTheSession() throws Exception {
        AccountManager.getInstance().saveToken("t1");
        // A failure with an ordinary code: the call fails with an ApiException that carries the
        // server's code.
        answers.put("mtop.monitor.addTrackInfo", envelope("", false, "shop_closed", "店铺已关闭", "null"));
        Object[] outcome = run(HttpClientManager.getInstance().getApiService()
                .addTrackInfo(ParamsManager.composeParams("mtop.monitor.addTrackInfo", new HashMap<String, Object>())));

        assertTrue(outcome[1] instanceof ApiException);
        assertEquals("shop_closed", ((ApiException) outcome[1]).getResult().getCode());
        assertEquals("店铺已关闭", ShadowToast.getTextOfLatestToast());
        // An ordinary failure keeps the session: the token is unchanged and no need-login event is
        // posted.
        assertEquals("t1", AccountManager.getInstance().getToken());
        assertTrue(needLogin.isEmpty());
    }

    @Test
    public void nullBodyFailsWithTheGenericMessage() throws Exception {
        // The whole body is the JSON literal null, so there is no envelope to read at all.
        answers.put("mtop.monitor.addTrackInfo", "null");
        Object[] outcome = run(HttpClientManager.getInstance().getApiService()
                .addTrackInfo(ParamsManager.composeParams("mtop.monitor.addTrackInfo", new HashMap<String, Object>())));

        assertTrue(outcome[1] instanceof ApiException);
        // With no message from the server, the generic text is toasted.
        assertEquals("程序开小差了，请稍后再试哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void needLoginCodeLogsOutAndAsksForLogin() throws Exception {
        AccountManager.getInstance().saveToken("expired");
        answers.put("mtop.monitor.addTrackInfo", envelope("", false, "USER_NEED_LOGIN_EXPIRED", "请先登录", "null"));
        run(HttpClientManager.getInstance().getApiService()
                .addTrackInfo(ParamsManager.composeParams("mtop.monitor.addTrackInfo", new HashMap<String, Object>())));

        // This code, unlike an ordinary failure, logs the user out, posts one NeedLoginEvent and
        // still toasts the server's message.
        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals(1, needLogin.size());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getSendsQueryAndPageTellsWhetherMoreFollow() throws Exception {
        // currentPage 1 of totalPage 3: the page data reports that more pages follow.
        answers.put("mtop.im.getSendProductList", envelope("", true, "success", "",
                "{\"list\":[{\"name\":\"杯子\",\"price\":\"9.90\"}],\"page\":{\"currentPage\":1,\"totalPage\":3,\"totalCount\":21,\"pageSize\":10}}"));
        Map<String, Object> data = new HashMap<>();
        data.put("pageNo", 1);
        Object[] outcome = run(HttpClientManager.getInstance().getApiService()
                .getSendProductList(ParamsManager.composeParams("mtop.im.getSendProductList", data)));

        @SuppressWarnings("unchecked")
        PageData<NimProductResponse> page = (PageData<NimProductResponse>) outcome[0];
        // This api goes as a GET, so its parameters arrive in the query string.
        assertEquals("GET", requests.get(0).get("_method"));
        assertEquals("杯子", page.getList().get(0).getName());
        assertTrue(page.getPage().getCurrentPage() < page.getPage().getTotalPage());
    }
}
