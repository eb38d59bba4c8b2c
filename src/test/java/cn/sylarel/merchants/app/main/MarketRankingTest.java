/*
 * Tests the market ranking reached from the data centre. The helpers build a market in the
 * server's state: shops without an owner, plus view records stamped some time back. Each test
 * signs in as the supplier, opens the data centre, taps through to the ranking screen and reads
 * its fragments' lists. Follows live in MainHandler's `rankFollows`, keyed by user id. `market`
 * clears views and follows first, so ranks come only from the visits it seeds. Shops added by
 * earlier tests stay in the per-class server until a test removes them.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.User;

/** The market ranking of the data centre: where my shop stands, following and finding competitors. */
@RunWith(RobolectricTestRunner.class)
public class MarketRankingTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @BeforeClass
    public static void startServer() throws IOException {
        MainJobSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainJobSupport.server.stop();
    }

    private final MainJobSupport s = new MainJobSupport();

    @After
    public void closeScreens() {
        s.driver.closeAll();
    }

    /** A shop of the market (no owner in the app). */
    private static String addShop(String name) {
        State state = MainJobSupport.server.state();
        String id = String.valueOf(state.nextId());
        // The shop has no `ownerId` key; `aMarketOfFewShopsRanksThemAll` uses this to remove such
        // shops.
        state.shops.put(id, Json.obj("id", id, "name", name, "logo", state.baseUrl() + "2/sh/none.png", "phone", "057900000"));
        return id;
    }

    /** Buyers' visits of the shop's pages, some time ago. */
    private static void visits(String shopId, int count, long ago) {
        for (int i = 0; i < count; i++) {
            // Visitor ids run from u0 to u(count-1), and each visit is stamped `ago` milliseconds
            // before now.
            MainJobSupport.main().views.add(Json.obj("shopId", shopId, "visitor", "u" + i, "page", 200, "channel", 1,
                    "time", System.currentTimeMillis() - ago));
        }
    }

    /** A market of shops where a leader has more visits this week than my shop (none else has visits). */
    private String market(String mine, String leaderName) {
        MainJobSupport.main().views.clear();
        MainJobSupport.main().rankFollows.clear();
        String leader = addShop(leaderName);
        // Nine filler shops with no visits pad the market out behind the two ranked shops.
        for (int i = 1; i <= 9; i++) {
            addShop("小商品商铺" + i);
        }
        // Five visits to the leader against three to mine put my shop second.
        visits(leader, 5, 1000);
        visits(mine, 3, 1000);
        return leader;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static RecyclerView list(Fragment fragment) {
        // The pull-to-refresh widget is found by its "recycler" tag, and its inner list is laid
        // out so rows exist.
        return MainJobSupport.laidOut(((PullToRefreshRecyclerView) fragment.getView().findViewWithTag("recycler")).getRefreshView());
    }

    /** The ranking activity's page of the given class. */
    private static Fragment page(Activity ranking, Class<? extends Fragment> type) {
        // Returns the first fragment of the class; throws if the screen has none.
        for (Fragment fragment : ((FragmentActivity) ranking).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new IllegalStateException("no page " + type);
    }

    @Test
    public void mySecondPlaceShowsAndFollowingTheLeaderListsItUnderFollowed() {
        User supplier = MainJobSupport.server.state().userByMobile(Seed.SUPPLIER_MOBILE);
        String leader = market(MainJobSupport.shopOf(supplier), "义乌玩具城旗舰店");
        s.signIn(Seed.SUPPLIER_MOBILE, AccountType.SUPPLIER);
        Activity centre = s.open("sylarel://dataCenter");
        assertEquals("2", text(centre, R.id.tv_comprehensive_ranking__num));

        AppDriver.tap(centre.findViewById(R.id.tv_data_details));
        // The activity `run` returns after the tap is taken as the ranking screen.
        Activity ranking = s.driver.run(1500);
        assertEquals("2", text(ranking, R.id.tv_data_center_ranking_num));
        RecyclerView rows = list(page(ranking, cn.sylarel.merchants.app.main.fragment.DataCenterRankingFragment.class));
        // Row 0 is a header, so row 1 is the top-ranked shop, the leader.
        assertEquals("义乌玩具城旗舰店", text(rows.getChildAt(1), R.id.tv_ranking_name));
        AppDriver.tap(rows.getChildAt(1).findViewById(R.id.iv_follow));
        s.driver.run(1000);

        // The follows list must hold exactly the leader, since `market` cleared it first.
        assertEquals(Json.list(leader), MainJobSupport.main().rankFollows.get(supplier.id));
        // The list is fetched and laid out again, so the label is read after the follow has
        // refreshed it.
        assertEquals("已关注", text(list(page(ranking, cn.sylarel.merchants.app.main.fragment.DataCenterRankingFragment.class)).getChildAt(1), R.id.tv_follow));
        AppDriver.tap(ranking.findViewById(R.id.opportunity_switch_title));
        s.driver.run(1000);
        RecyclerView followed = list(page(ranking, cn.sylarel.merchants.app.main.fragment.DataCenterFollowFragment.class));
        assertEquals(1, ((cn.sylarel.merchants.app.main.adapter.DataCenterFollowAdapter) followed.getAdapter()).getData().size());
        assertEquals("义乌玩具城旗舰店", text(followed.getChildAt(0), R.id.tv_follow_name));
    }

    @Test
    public void aMarketOfFewShopsRanksThemAll() {
        User supplier = MainJobSupport.server.state().userByMobile(Seed.SUPPLIER_MOBILE);
        String mine = MainJobSupport.shopOf(supplier);
        MainJobSupport.main().views.clear();
        // Removes every ownerless shop, leaving only shops that belong to users.
        MainJobSupport.server.state().shops.values().removeIf(shop -> shop.get("ownerId") == null);
        visits(mine, 3, 1000);
        s.signIn(supplier.mobile, AccountType.SUPPLIER);
        Activity centre = s.open("sylarel://dataCenter");
        AppDriver.tap(centre.findViewById(R.id.tv_data_details));
        Activity ranking = s.driver.run(1500);

        RecyclerView rows = list(page(ranking, cn.sylarel.merchants.app.main.fragment.DataCenterRankingFragment.class));
        // the top ranks' header and its 2 shops, then the header and the 2 shops around mine
        assertEquals(6, rows.getAdapter().getItemCount());
        // With three visits and no rival visits, my shop fills row 1, the first place.
        assertEquals(MainJobSupport.server.state().shop(mine).get("name"), text(rows.getChildAt(1), R.id.tv_ranking_name));
    }

    @Test
    public void aShopThatWasAheadLastWeekShowsItsFallAndAFoundShopCanBeFollowedAndLeft() {
        User supplier = MainJobSupport.server.state().userByMobile(Seed.SUPPLIER_MOBILE);
        String mine = MainJobSupport.shopOf(supplier);
        String leader = market(mine, "临沂五金旗舰店");
        // Nine visits eight days ago put my shop ahead in the earlier period, so the ring-ratio
        // figure reads 1, the fall the test's name describes.
        visits(mine, 9, 8 * DAY);
        s.signIn(supplier.mobile, AccountType.SUPPLIER);
        Activity centre = s.open("sylarel://dataCenter");
        assertEquals("1", text(centre, R.id.tv_ring_ratio_num));
        AppDriver.tap(centre.findViewById(R.id.tv_data_details));
        Activity ranking = s.driver.run(1500);
        assertEquals("1", text(ranking, R.id.tv_ring_ratio));

        AppDriver.tap(ranking.findViewById(R.id.iv_search));
        Activity search = s.driver.run(1000);
        // Only the leader's name contains the search word; the filler shops' names do not.
        AppDriver.type(((EditText) search.findViewById(R.id.et_purchaser_search)), "五金");
        AppDriver.tap(search.findViewById(R.id.tv_purchaser_to_search));
        s.driver.run(1000);
        RecyclerView found = MainJobSupport.laidOut(((PullToRefreshRecyclerView) search.findViewById(R.id.rv_list)).getRefreshView());
        assertEquals(1, found.getAdapter().getItemCount());
        AppDriver.tap(found.getChildAt(0).findViewById(R.id.iv_follow));
        s.driver.run(1000);
        assertTrue(MainJobSupport.main().rankFollows.get(supplier.id).contains(leader));

        // Closes the search so the next taps reach the ranking screen again.
        search.finish();
        s.driver.run(500);
        AppDriver.tap(ranking.findViewById(R.id.opportunity_switch_title));
        s.driver.run(1000);
        // A long press on the followed row opens a dialog; its positive button confirms the
        // unfollow.
        AppDriver.usable(list(page(ranking, cn.sylarel.merchants.app.main.fragment.DataCenterFollowFragment.class)).getChildAt(0)).performLongClick();
        s.driver.run(100);
        AppDriver.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        s.driver.run(1000);
        assertFalse(MainJobSupport.main().rankFollows.get(supplier.id).contains(leader));
    }
}
