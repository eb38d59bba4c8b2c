/*
 * Robolectric tests that drive the report-user screen against a test server started once per class
 * through StoreSupport. One test opens the screen by deep link for the seeded buyer, picks a
 * reason in the number-picker dialog, types words and submits, then checks the last report the
 * store recorded. The other holds the server state's lock while opening, so the reasons cannot
 * load yet, and then keeps tapping the reason field until a picker shows.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.ReportUserActivity;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/** Reporting a user with a reason and words. */
@RunWith(RobolectricTestRunner.class)
public class ReportUserJobTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }

    /**
     * Depth-first search of the view tree for the first view of the given type whose text equals
     * text, or for any view of that type when text is null. The cast to TextView runs only when
     * text is non-null, so a NumberPicker can be found by passing null. Returns null when nothing
     * in the tree matches.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reportAUser() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        User buyer = StoreSupport.state().userByMobile(Seed.BUYER_MOBILE);
        Activity report = s.open("sylarel://reportUser?id=" + buyer.id);
        assertTrue(report instanceof ReportUserActivity);
        s.tap(report, R.id.report_user_reason);
        View decor = report.getWindow().getDecorView();
        NumberPicker reasons = find(decor, NumberPicker.class, null);
        // Picker index 1 is expected to be filed as report type 2 in the assertions below.
        reasons.setValue(1);
        find(decor, TextView.class, "完成").performClick();
        StoreSupport.type(report, R.id.report_user_detail, "冒用他人公司名义询价");
        s.tap(report, R.id.report_user_submit);
        // The newest report is the last entry in the store's list, so this reads the one just
        // submitted.
        Map<String, Object> filed = StoreSupport.store().reports.get(StoreSupport.store().reports.size() - 1);
        assertEquals(String.valueOf(buyer.id), filed.get("bizId"));
        assertEquals(2, filed.get("type"));
        assertEquals("冒用他人公司名义询价", filed.get("content"));
        assertEquals(seller.id, filed.get("reporter"));
    }

    @Test
    public void theReasonFieldTappedBeforeTheReasonsArrive() {
        StoreSupport s = new StoreSupport();
        s.seller();
        User buyer = StoreSupport.state().userByMobile(Seed.BUYER_MOBILE);
        Activity report;
        // the server answers no call while the test holds its state: the reasons are still on their way
        synchronized (StoreSupport.state()) {
            report = s.open("sylarel://reportUser?id=" + buyer.id);
            s.tap(report, R.id.report_user_reason);
        }
        // A single tap may land before the reasons arrive and open nothing, so until repeats the
        // tap and stops once a NumberPicker is in the window.
        s.until(() -> {
            AppDriver.tap(report.findViewById(R.id.report_user_reason));
            return find(report.getWindow().getDecorView(), NumberPicker.class, null) != null;
        });
        assertTrue(find(report.getWindow().getDecorView(), NumberPicker.class, null) != null);
    }
}
