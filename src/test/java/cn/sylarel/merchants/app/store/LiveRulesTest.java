/*
 * Exercises the backend server's live-selling rules directly, without Android. Each call builds
 * either the request map the dispatcher expects or the form the SDK gateway reads, then asserts on
 * the JSON that comes back. A fresh server is started before each test and stopped after it, with
 * sessions for two sellers and a buyer taken from seeded users, so lives never carry over between
 * tests. The tests cover the product and time checks when a live is added, the
 * preview-living-finished cycle with one living live per shop, product introduction, buyer start
 * tips and view counts, and the gateway's single-use login token, room state and line choice.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.LiveHandler;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.StoreHandler;
import cn.sylarel.merchants.server.User;

/** The rules live selling rests on, in the backend replacement: lives, their status, products, the SDK's gateway. */
public class LiveRulesTest {
    private BackendServer server;
    /**
     * These are session tokens, sent as the "mat" parameter. otherSeller owns the products and
     * lives that the first seller must not be able to use.
     */
    private String seller;
    private String otherSeller;
    private String buyer;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        StoreHandler store = server.handler(StoreHandler.class);
        seller = store.session(server.state().userByMobile(Seed.SUPPLIER_MOBILE));
        otherSeller = store.session(server.state().userByMobile("13800000002"));
        buyer = store.session(server.state().userByMobile(Seed.BUYER_MOBILE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pairs the varargs as key and value: call(seller, api, "liveId", "7") sends the data
     * {"liveId":"7"}. An odd count throws ArrayIndexOutOfBoundsException, a non-String key throws
     * ClassCastException, and a repeated key keeps its last value. The request goes straight to
     * the dispatcher, and only its "result" object is returned.
     */
    private JsonObject call(String mat, String api, Object... keyValues) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        Map<String, String> params = new HashMap<>();
        params.put("api", api);
        params.put("v", "1.0");
        params.put("mat", mat);
        params.put("data", new Gson().toJson(data));
        return JsonParser.parseString(server.dispatcher().dispatch(params)).getAsJsonObject().getAsJsonObject("result");
    }

    /**
     * Unlike call, this returns the gateway's whole reply, whose numeric "code" is 0 on success in
     * these tests.
     */
    private JsonObject gateway(String cmd, String authtoken, String params) {
        Map<String, String> form = new HashMap<>();
        form.put("cmd", cmd);
        form.put("authtoken", authtoken);
        form.put("params", params);
        return JsonParser.parseString(server.handler(LiveHandler.class).gateway(form)).getAsJsonObject();
    }

    /**
     * Finds the token's shop and collects its product ids, and String.valueOf lets a numeric
     * shopId match as well. A shop without products yields an empty list, so get(0) on it would
     * throw. The order follows the iteration order of the products map.
     */
    private List<String> productsOf(String mat) {
        User user = server.state().userByToken(mat);
        String shopId = server.state().shopOfUser.get(user.id);
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> p : server.state().products.values()) {
            if (shopId.equals(String.valueOf(p.get("shopId")))) {
                ids.add((String) p.get("id"));
            }
        }
        return ids;
    }

    private String addLive(String mat, String name) {
        // Adds a live holding every product of the caller's shop, joined by commas, with a fixed
        // well-formed start time, and fails the test unless the add succeeds.
        JsonObject r = call(mat, "mtop.live.app.seller.live.add", "liveName", name, "liveCover", "",
                "startTime", "2030-01-02 10:00", "prodIds", String.join(",", productsOf(mat)));
        assertTrue(r.toString(), r.get("success").getAsBoolean());
        return r.getAsJsonObject("data").get("id").getAsString();
    }

    private String code(JsonObject result) {
        // Collapses a result to "success" or to its error code, so every outcome compares as a
        // single string.
        return result.get("success").getAsBoolean() ? "success" : result.get("code").getAsString();
    }

    @Test
    public void aLiveTakesOnlyTheShopsOwnProductsAndAValidTime() {
        String foreign = productsOf(otherSeller).get(0);
        // Three adds are refused: one with another shop's product, one with an empty product list,
        // and one whose start time is not a date-time.
        assertEquals("param_error", code(call(seller, "mtop.live.app.seller.live.add", "liveName", "a",
                "startTime", "2030-01-02 10:00", "prodIds", foreign)));
        assertEquals("param_error", code(call(seller, "mtop.live.app.seller.live.add", "liveName", "a",
                "startTime", "2030-01-02 10:00", "prodIds", "")));
        assertEquals("param_error", code(call(seller, "mtop.live.app.seller.live.add", "liveName", "a",
                "startTime", "tomorrow", "prodIds", productsOf(seller).get(0))));
        String live = addLive(seller, "新品直播");
        assertEquals("param_error", code(call(seller, "mtop.live.app.seller.prod.edit", "liveId", live, "prodIds", foreign)));
        // Another seller starting this live gets not_exist rather than a permission error.
        assertEquals("not_exist", code(call(otherSeller, "mtop.live.app.seller.live.start", "liveId", live)));
    }

    @Test
    public void aLiveGoesFromPreviewToLivingToFinishedAndOneShopHasOneLiveAtATime() {
        String first = addLive(seller, "早场");
        String second = addLive(seller, "晚场");
        // A live still in preview cannot be ended. Starting the first live then blocks starting
        // the second, and a living live cannot be deleted.
        assertEquals("live_status_error", code(call(seller, "mtop.live.app.seller.live.end", "liveId", first)));
        assertEquals("success", code(call(seller, "mtop.live.app.seller.live.start", "liveId", first)));
        assertEquals("live_status_error", code(call(seller, "mtop.live.app.seller.live.start", "liveId", second)));
        assertEquals("live_is_living", code(call(seller, "mtop.live.app.seller.live.delete", "liveId", first)));
        assertEquals(1, call(seller, "mtop.live.app.seller.inshop.living.status").getAsJsonObject("data").get("isLiving").getAsInt());

        String prod = productsOf(seller).get(0);
        // Action 1 marks the product as being introduced, which the buyer's query then reports.
        call(seller, "mtop.live.app.seller.prod.intro", "liveId", first, "prodId", prod, "prodNo", 1, "action", 1);
        assertEquals(prod, call(buyer, "mtop.live.app.buyer.introducing.prod", "liveId", first)
                .getAsJsonObject("data").getAsJsonObject("prod").get("id").getAsString());

        assertEquals("success", code(call(seller, "mtop.live.app.seller.live.end", "liveId", first)));
        assertFalse(call(buyer, "mtop.live.app.buyer.introducing.prod", "liveId", first).getAsJsonObject("data").has("prod"));
        assertEquals("live_status_error", code(call(seller, "mtop.live.app.seller.live.start", "liveId", first)));
        // liveStatus "3" lists finished lives, and only after ending can the live be deleted.
        assertEquals(1, call(seller, "mtop.live.app.seller.inshop.live.list", "liveStatus", "3", "pageNo", 1, "pageSize", 10)
                .getAsJsonObject("data").getAsJsonArray("liveList").size());
        assertEquals("success", code(call(seller, "mtop.live.app.seller.live.delete", "liveId", first)));
    }

    @Test
    public void onlyAProductOfTheLiveIsIntroduced() {
        String live = addLive(seller, "讲解");
        String foreign = productsOf(otherSeller).get(0);
        assertEquals("param_error", code(call(seller, "mtop.live.app.seller.prod.intro", "liveId", live,
                "prodId", foreign, "prodNo", 1, "action", 1)));
        // This needs at least two products in the seller's shop. Introducing with action 1 and
        // then action 2 leaves nothing introduced.
        String prod = productsOf(seller).get(1);
        call(seller, "mtop.live.app.seller.prod.intro", "liveId", live, "prodId", prod, "prodNo", 2, "action", 1);
        call(seller, "mtop.live.app.seller.prod.intro", "liveId", live, "prodId", prod, "prodNo", 2, "action", 2);
        assertFalse(call(seller, "mtop.live.app.seller.introducing.prod", "liveId", live).getAsJsonObject("data").has("prod"));
    }

    @Test
    public void buyersSetStartTipsAndCountAsViewersOnlyWhileLiving() {
        String live = addLive(seller, "预告");
        String shopId = server.state().shopOfUser.get(server.state().userByToken(seller).id);
        // Viewing before the start is refused. liveStatus "1" lists the live while it is still in
        // preview, and that listing is where the buyer's start tip shows.
        assertEquals("live_not_started", code(call(buyer, "mtop.live.app.buyer.video.access", "liveId", live)));
        call(buyer, "mtop.live.app.buyer.starttip.set", "liveId", live, "startTipStatus", 1);
        JsonObject listed = call(buyer, "mtop.live.app.buyer.inshop.live.list", "shopId", shopId, "liveStatus", "1",
                "pageNo", 1, "pageSize", 10).getAsJsonObject("data").getAsJsonArray("liveList").get(0).getAsJsonObject();
        assertEquals(1, listed.get("startTipStatus").getAsInt());
        call(buyer, "mtop.live.app.buyer.starttip.set", "liveId", live, "startTipStatus", 0);

        call(seller, "mtop.live.app.seller.live.start", "liveId", live);
        // There are two views, one while living and one after ending. livePv 1 shows that only the
        // first was counted, and the list reports the tip that was reset to 0 above.
        call(buyer, "mtop.live.app.buyer.video.access", "liveId", live);
        call(seller, "mtop.live.app.seller.live.end", "liveId", live);
        call(buyer, "mtop.live.app.buyer.video.access", "liveId", live);
        JsonObject ended = call(buyer, "mtop.live.app.buyer.inshop.live.list", "shopId", shopId, "liveStatus", "3",
                "pageNo", 1, "pageSize", 10).getAsJsonObject("data").getAsJsonArray("liveList").get(0).getAsJsonObject();
        assertEquals(1, ended.get("livePv").getAsInt());
        assertEquals(0, ended.get("startTipStatus").getAsInt());
    }

    @Test
    public void theSdkSignsInOnceWithItsTokenAndSeesOnlyItsShopsLives() {
        String own = addLive(seller, "本店");
        addLive(otherSeller, "别店");
        String token = call(seller, "mtop.live.app.seller.live.login.token").getAsJsonObject("data").get("token").getAsString();
        // A login token works once: a wrong token gets 1001, the real one gets 0, and reusing it
        // gets 1001 again.
        assertEquals(1001, gateway("user.login", "", "{\"token\":\"nope\"}").get("code").getAsInt());
        JsonObject login = gateway("user.login", "", "{\"token\":\"" + token + "\"}");
        assertEquals(0, login.get("code").getAsInt());
        assertEquals(1001, gateway("user.login", "", "{\"token\":\"" + token + "\"}").get("code").getAsInt());

        String access = login.getAsJsonObject("data").get("access_token").getAsString();
        JsonObject courses = gateway("course.list", access, "{}");
        // course.list holds only this seller's live, even though the other seller added one too.
        assertEquals(1, courses.getAsJsonArray("data").size());
        assertEquals(own, courses.getAsJsonArray("data").get(0).getAsJsonObject().get("course_id").getAsString());
        // The params JSON nests a JSON string and decodes to {"cmd":"{\"t\":\"draw\"}"}. With no
        // room opened, this command is answered with 409.
        assertEquals(409, gateway("live.cmd", access, "{\"cmd\":\"{\\\"t\\\":\\\"draw\\\"}\"}").get("code").getAsInt());

        assertEquals(0, gateway("user.logout", access, "{}").get("code").getAsInt());
        // After logout the access token is rejected with 401, and an empty token never gets code
        // 0.
        assertEquals(401, gateway("course.list", access, "{}").get("code").getAsInt());
        assertFalse(gateway("course.list", "", "{}").get("code").getAsInt() == 0);
    }

    @Test
    public void aPushAddressIsSignedOnlyWhileTheRoomIsOpenAndOnlyTheMainLineIsOffered() {
        String own = addLive(seller, "推流");
        String token = call(seller, "mtop.live.app.seller.live.login.token").getAsJsonObject("data").get("token").getAsString();
        String access = gateway("user.login", "", "{\"token\":\"" + token + "\"}").getAsJsonObject("data").get("access_token").getAsString();
        String auth = "{\"url\":\"rtmp://127.0.0.1/live/s" + own + "\"}";
        // Signing the push address is refused with 409 until the room is opened by the start
        // command.
        assertEquals(409, gateway("live.stream.auth", access, auth).get("code").getAsInt());

        JsonObject started = gateway("live.cmd", access, "{\"cmd\":\"{\\\"t\\\":\\\"start\\\",\\\"course_id\\\":\\\"" + own + "\\\"}\"}");
        assertEquals(0, started.get("code").getAsInt());
        JsonObject signed = gateway("live.stream.auth", access, auth);
        assertEquals(0, signed.get("code").getAsInt());
        // Once the room is started, signing succeeds and returns a non-empty query.
        assertFalse(signed.getAsJsonObject("data").get("query").getAsString().isEmpty());

        assertEquals(0, gateway("live.proxy.select", access, "{\"lineType\":0}").get("code").getAsInt());
        // Line type 0 is accepted, while line type 2 is answered with 404.
        assertEquals(404, gateway("live.proxy.select", access, "{\"lineType\":2}").get("code").getAsInt());

        gateway("live.cmd", access, "{\"cmd\":\"{\\\"t\\\":\\\"stop\\\"}\"}");
        // After stop, signing is refused with 409 again.
        assertEquals(409, gateway("live.stream.auth", access, auth).get("code").getAsInt());
    }
}
