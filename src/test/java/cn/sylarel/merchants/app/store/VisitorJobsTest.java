/*
 * Checks that the followers list, the visitors list, the dashboard's visitor count and a visitor's
 * profile all show records written straight into the shared backend state. The single test signs
 * in as the seeded supplier through StoreSupport. It writes a follow and a shop footprint for the
 * seeded buyer under the state's lock, then opens each screen by its route. The dashboard check
 * reads the visitors screen opened just before, so that list must already be loaded when the
 * fragment's count is compared with it.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.FansListActivity;
import cn.sylarel.merchants.app.store.activity.VisitorListActivity;
import cn.sylarel.merchants.app.store.fragment.StoreFragment;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/** Who follows and who visited the shop. */
@RunWith(RobolectricTestRunner.class)
public class VisitorJobsTest {

    /**
     * StoreSupport.startServer starts a server only when none exists yet, so every test class of
     * the module reaches the one the app's client was built for.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }

    @Test
    public void fansAndVisitorsOfTheShop() {
        StoreSupport s = new StoreSupport();
        // seller() stores a server-issued session, switches the account to the supplier role and
        // runs the app, so later routes open signed in.
        User seller = s.seller();
        User buyer = StoreSupport.state().userByMobile(Seed.BUYER_MOBILE);
        String shopId = StoreSupport.shopOf(seller);
        // the buyer follows the shop and looks at it (the buyer's side of the app records both)
        synchronized (StoreSupport.state()) {
            // The writes hold the state's monitor because the server answers the app on another
            // thread. computeIfAbsent creates the follow and footprint lists on first use, so a
            // run after other tests appends instead of failing.
            StoreSupport.state().followedShops.computeIfAbsent(buyer.id, k -> new ArrayList<>()).add(shopId);
            List<java.util.Map<String, Object>> seen = StoreSupport.state().footprints
                    .computeIfAbsent(buyer.id, k -> new ArrayList<>());
            // The footprint has type shop, targetId set to the shop id and the current time; the
            // visitors list is expected to show the buyer's nickname from it.
            seen.add(cn.sylarel.merchants.server.Json.obj("type", "shop", "targetId", shopId,
                    "time", System.currentTimeMillis()));
        }
        // open follows the route and returns the activity it started; the instanceof checks catch
        // a route that resolves to a different screen.
        Activity fans = s.open("sylarel://latentVisitor");
        assertTrue(fans instanceof FansListActivity);
        // The screen's texts are the failure message, so a miss shows everything that was on
        // screen.
        assertTrue(AppDriver.screenTexts(fans).toString(), AppDriver.screenTexts(fans).contains(buyer.nickname));
        Activity visitors = s.open("sylarel://visitorList");
        assertTrue(visitors instanceof VisitorListActivity);
        assertTrue(AppDriver.screenTexts(visitors).toString(), AppDriver.screenTexts(visitors).contains(buyer.nickname));

        // the dashboard counts the visitors the list shows (it once counted another record)
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow attaches the StoreFragment to a bare host at once; the 1500 ms run that
        // follows lets its requests answer before the count is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreFragment()).commitNow();
        s.driver.run(1500);
        // The dashboard's count must equal the visitors list's adapter item count, compared as
        // text. For example, two listed visitors require the label to read 2.
        RecyclerView listed = ProductPublishJobsTest.recycler(visitors.getWindow().getDecorView());
        assertEquals(String.valueOf(listed.getAdapter().getItemCount()),
                ((TextView) AppDriver.usable(host.findViewById(R.id.tv_store_visitor_count))).getText().toString());

        // the visitor's profile counts the buyer's inquiries and lists them (the list once had no
        // layout manager, so no row was ever drawn under the count), and names the company the buyer had approved
        StoreSupport.store().merchants.put(buyer.id, cn.sylarel.merchants.server.Json.obj("applicationStatus", "succeeded",
                "merchantName", "温州童装贸易有限公司"));
        // Before this route opens, a merchant record with status succeeded is stored for the
        // buyer, and the profile must show that record's merchant name.
        Activity profile = s.open("sylarel://visitorInfo?id=" + buyer.id);
        String count = ((TextView) profile.findViewById(R.id.tv_visitor_opportunity_count)).getText().toString();
        // The count must be the label followed by a positive integer in parentheses, so zero or a
        // missing number fails.
        assertTrue(count, count.matches("最近询盘信息\\([1-9]\\d*\\)"));
        assertEquals("温州童装贸易有限公司", ((TextView) profile.findViewById(R.id.tv_visitor_company_name)).getText().toString());
        RecyclerView history = profile.findViewById(R.id.rv_visitor_history);
        // More than zero child rows means the list actually laid out rows under the count; the
        // first row is then handed to AppDriver.usable.
        assertTrue(count, history.getChildCount() > 0);
        AppDriver.usable(history.getChildAt(0));
    }
}
