/*
 * Tests the live-stream lists: each test creates lives by sending backend API calls straight to
 * the dispatcher, then opens an app route and checks the screen or the server's state. Reminders
 * are checked in LiveHandler's per-live `tips` set of user ids, which is filled once the app's tap
 * reaches the server. The server starts once per class and its lives persist between tests, so
 * each test first marks every live finished. This keeps lives from earlier tests from showing as
 * on air.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.server.LiveHandler;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.StoreHandler;
import cn.sylarel.merchants.server.User;

/** A shop's lives and the start reminder, and the platform's lives, from their routes. */
@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        JobSupport.startServer();
    }

    /**
     * `keyValues` alternates String keys and values; an odd count throws at `keyValues[i + 1]`.
     */
    private static String call(User user, String api, Object... keyValues) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        Map<String, String> params = new HashMap<>();
        params.put("api", api);
        // The user's session token goes in as `mat`, so the server handles the call as that user.
        params.put("mat", JobSupport.server.handler(StoreHandler.class).session(user));
        params.put("data", new Gson().toJson(data));
        // Expects a `result.data.id` path in the reply and returns that id; any other reply shape
        // throws.
        return JsonParser.parseString(JobSupport.server.dispatcher().dispatch(params)).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonObject("data").get("id").getAsString();
    }

    /** A live of the seeded supplier's shop; started when living. */
    private static String live(String name, boolean living) {
        User seller = JobSupport.state().userByMobile(Seed.SUPPLIER_MOBILE);
        String shopId = JobSupport.state().shopOfUser.get(seller.id);
        String prod = null;
        // The loop does not break, so the last of the shop's products in map order is taken; prod
        // stays null if the shop has none.
        for (Map<String, Object> p : JobSupport.state().products.values()) {
            if (shopId.equals(String.valueOf(p.get("shopId")))) {
                prod = (String) p.get("id");
            }
        }
        // The start time is fixed far in the future, so a live that is not started stays a
        // preview.
        String id = call(seller, "mtop.live.app.seller.live.add", "liveName", name, "liveCover", "",
                "startTime", "2030-10-01 19:00", "prodIds", prod);
        if (living) {
            Map<String, String> params = new HashMap<>();
            params.put("api", "mtop.live.app.seller.live.start");
            params.put("mat", JobSupport.server.handler(StoreHandler.class).session(seller));
            // The live id is spliced into the JSON by hand; the start call's reply is ignored.
            params.put("data", "{\"liveId\":\"" + id + "\"}");
            JobSupport.server.dispatcher().dispatch(params);
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    private static Set<Long> tips(String liveId) {
        // Unchecked cast of the live's `tips` entry; an unknown live id throws here.
        return (Set<Long>) JobSupport.server.handler(LiveHandler.class).lives.get(liveId).get("tips");
    }

    private static void endLives() {
        for (Map<String, Object> live : JobSupport.server.handler(LiveHandler.class).lives.values()) {
            live.put("status", LiveHandler.FINISHED);
        }
    }

    @Test
    public void aShopsLivesShowAndTheBuyerAsksToBeToldOfAPreview() {
        endLives();
        JobSupport s = new JobSupport();
        User buyer = s.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        String preview = live("国庆新品预告", false);
        live("正在直播的专场", true);
        String shopId = JobSupport.state().shopOfUser.get(JobSupport.state().userByMobile(Seed.SUPPLIER_MOBILE).id);

        Activity shopLives = s.open("sylarel://shopLiveList?shopId=" + shopId);
        // until waits for both lists' answers before the assertions read the screen.
        s.until(() -> s.shows("国庆新品预告") && s.shows("正在直播的专场"));
        assertTrue(s.shows("国庆新品预告"));
        assertEquals("正在直播的专场", ((TextView) shopLives.findViewById(R.id.shop_live_living_name)).getText().toString());
        // the live on air shows once, under 立即观看, not again among the previews
        assertEquals(AppDriver.screenTexts(shopLives).toString(), 1,
                AppDriver.screenTexts(shopLives).stream().filter("正在直播的专场"::equals).count());

        View row = JobSupport.withText(shopLives.getWindow().getDecorView(), "国庆新品预告");
        // Climbs from the matched text view through its parents until it reaches the row that
        // holds the reminder button.
        while (row.findViewById(R.id.product_live_preview_remind) == null) {
            row = (View) row.getParent();
        }
        s.tap(row.findViewById(R.id.product_live_preview_remind));
        // The tap only sends a request, so the test waits until the server's set holds the buyer.
        s.until(() -> tips(preview).contains(buyer.id));
        assertTrue(tips(preview).contains(buyer.id));
        String set = shopLives.getString(R.string.course_reminder_set);
        s.until(() -> s.shows(set));
        assertTrue(s.shows(set));
    }

    @Test
    public void thePlatformsLivesShowAndAReminderIsSet() {
        endLives();
        JobSupport s = new JobSupport();
        User buyer = s.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        String preview = live("平台推荐预告", false);

        // The platform list shows the seeded supplier's preview too, with no shop id in the route.
        Activity lives = s.open("sylarel://yicaibaoLiveList");
        s.until(() -> s.shows("平台推荐预告"));
        View row = JobSupport.withText(lives.getWindow().getDecorView(), "平台推荐预告");
        assertNotNull(row);
        while (row.findViewById(R.id.yicaibao_live_preview_remind) == null) {
            row = (View) row.getParent();
        }
        s.tap(row.findViewById(R.id.yicaibao_live_preview_remind));
        s.until(() -> tips(preview).contains(buyer.id));
        assertTrue(tips(preview).contains(buyer.id));
    }

    @Test
    public void theFollowedTabListsOnlyTheLivesOfFollowedShops() {
        endLives();
        JobSupport s = new JobSupport();
        User buyer = s.signIn(Seed.BUYER_MOBILE, AccountType.PURCHASING);
        live("关注店铺的预告", false);
        // Empties the buyer's followed shops, so type 1 starts with nothing to list.
        JobSupport.state().listOf(JobSupport.state().followedShops, buyer).clear();

        Map<String, String> params = new HashMap<>();
        params.put("api", "mtop.live.app.buyer.live.list");
        params.put("mat", JobSupport.server.handler(StoreHandler.class).session(buyer));
        params.put("data", "{\"type\":\"1\",\"pageNo\":1,\"pageSize\":10}");
        // Type 1 answers only with lives of followed shops; type 0, two lines on, lists the
        // preview anyway.
        assertFalse(JobSupport.server.dispatcher().dispatch(params).contains("关注店铺的预告"));
        params.put("data", "{\"type\":\"0\",\"pageNo\":1,\"pageSize\":10}");
        assertTrue(JobSupport.server.dispatcher().dispatch(params).contains("关注店铺的预告"));

        // Following the supplier's shop makes the same type-1 query include its preview.
        JobSupport.state().listOf(JobSupport.state().followedShops, buyer)
                .add(JobSupport.state().shopOfUser.get(JobSupport.state().userByMobile(Seed.SUPPLIER_MOBILE).id));
        params.put("data", "{\"type\":\"1\",\"pageNo\":1,\"pageSize\":10}");
        assertTrue(JobSupport.server.dispatcher().dispatch(params).contains("关注店铺的预告"));
    }
}
