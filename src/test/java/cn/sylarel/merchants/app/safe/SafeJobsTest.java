/*
 * Drives the app's safety screens against an in-process backend whose safety data is reseeded
 * before each test, so search history and hot words start from the seed every time. Tests open
 * routes, type into and tap views through JobSupport, and check either the order of texts on a
 * screen or backend state such as the buyer's search history. Order is judged by where each text
 * first appears in a screen's text, as returned by texts.
 */
package cn.sylarel.merchants.app.safe;

import static cn.sylarel.merchants.app.opportunity.JobSupport.safe;
import static cn.sylarel.merchants.app.opportunity.JobSupport.texts;
import static cn.sylarel.merchants.app.opportunity.JobSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.opportunity.JobSupport;
import cn.sylarel.merchants.app.safe.activity.CircularListActivity;
import cn.sylarel.merchants.app.safe.activity.FillActivity;
import cn.sylarel.merchants.app.safe.activity.FraudCaseListActivity;
import cn.sylarel.merchants.app.safe.activity.TianbaoDetailActivity;
import cn.sylarel.merchants.app.safe.activity.TongbaoDetailActivity;
import cn.sylarel.merchants.server.User;

/** Dishonest companies, fraud cases, the report form; and the search rules. */
@RunWith(RobolectricTestRunner.class)
public class SafeJobsTest {
    /**
     * A fresh helper and buyer are made for each test in setUp.
     */
    private JobSupport s;
    private User me;

    @BeforeClass
    public static void startServer() throws IOException {
        JobSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobSupport.server.stop();
    }

    @Before
    public void setUp() {
        s = new JobSupport();
        // The buyer's id is the key the backend files search history under, which the history test
        // reads.
        me = s.buyer();
        // Reseeding here keeps searches made by one test from showing in another test's history or
        // hot words.
        safe().seed();
    }

    /**
     * Climbs from the first visible text containing the wanted text up to the ancestor that sits
     * directly in a RecyclerView, which is the list row.
     */
    private static View row(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        while (!(found.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        // Matches on containment and only among shown views, so hidden copies of a text are
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity search(String word) {
        Activity search = s.open("sylarel://safeSearch");
        type(search, R.id.et_safe_search, word);
        // s.tap returns the activity that is on top after the search button is tapped, which is
        // the result screen.
        return s.tap(search, R.id.tv_safe_search);
    }

    @Test
    public void dishonestCompaniesAndOneNotice() {
        Activity board = s.open("sylarel://badCompanyBoard");
        assertTrue(board instanceof CircularListActivity);
        String shown = texts(board);
        assertTrue(shown, shown.indexOf("义乌顺发电子商务有限公司") < shown.indexOf("金华速达贸易有限公司"));

        // The tap goes to the row's inner layout, the part of the row that opens the notice.
        AppDriver.tap(row(board, "金华速达贸易有限公司").findViewById(R.id.ll_safe_circular));
        Activity notice = s.run();
        assertTrue(notice instanceof TongbaoDetailActivity);
        assertTrue(texts(notice), texts(notice).contains("收取货款后拒不发货，涉及多名采购商"));
        assertTrue(texts(notice).contains("86万"));
    }

    @Test
    public void fraudCasesNewestFirst() {
        Activity cases = s.open("sylarel://case");
        assertTrue(cases instanceof FraudCaseListActivity);
        String shown = texts(cases);
        assertTrue(shown, shown.indexOf("虚假大额订单骗取保证金") >= 0);
        assertTrue(shown.indexOf("虚假大额订单骗取保证金") < shown.indexOf("冒充客服退款诈骗案例"));
    }

    @Test
    public void reportFormTakesPickedDates() {
        // The form is launched directly by intent, with no route in between.
        Activity fill = s.driver.launch(new Intent(RuntimeEnvironment.getApplication(), FillActivity.class), 500);
        s.tap(fill, R.id.tv_fill_ordertime);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is shown as 5, and the form writes the
        // date without zero padding.
        picker.updateDate(2026, 4, 8);
        AppDriver.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        s.run();
        assertEquals("2026-5-8", ((TextView) fill.findViewById(R.id.tv_fill_ordertime)).getText().toString());
        // Only the field that was tapped gets the date; the pay time stays blank.
        assertEquals("", ((TextView) fill.findViewById(R.id.tv_fill_paytime)).getText().toString());
    }

    @Test
    public void complaintsAboutACompany() {
        String id = null;
        // Scans every seeded report; if several name the company, the last one found supplies the
        // id.
        for (Map<String, Object> r : safe().reports.values()) {
            if ("义乌顺发电子商务有限公司".equals(r.get("companyname"))) {
                id = (String) r.get("id");
            }
        }
        Activity detail = s.open("sylarel://tianbaoDetail?id=" + id);
        assertTrue(detail instanceof TianbaoDetailActivity);
        assertTrue(texts(detail), texts(detail).contains("付款后一个月未发货，客服失联"));
        assertTrue(texts(detail).contains("已与采购商协商退款"));
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutRepeats() {
        search("义乌");
        search("金华");
        search("义乌");
        // A repeated word moves to the front without a second copy, so the searches 义乌, 金华, 义乌
        // leave the list 义乌 then 金华.
        assertEquals(Arrays.asList("义乌", "金华"), safe().history.get(me.id));

        Activity again = s.open("sylarel://safeSearch");
        String shown = texts(again);
        assertTrue(shown, shown.indexOf("义乌") < shown.indexOf("金华"));
        s.tap(again, R.id.iv_safe_search_delete_history);
        // Clearing removes the buyer's whole entry from the map instead of leaving an empty list.
        assertFalse(safe().history.containsKey(me.id));
    }

    @Test
    public void searchFindsNameParts() {
        // A middle part of a company name is enough to find it, and companies without that part
        // are left out.
        Activity result = search("电子商务");
        assertTrue(texts(result), texts(result).contains("义乌顺发电子商务有限公司"));
        assertFalse(texts(result).contains("金华速达贸易有限公司"));
    }

    @Test
    public void hotWordsFollowHowOftenWordsAreSearched() {
        search("饰品");
        search("饰品");
        search("贸易");
        Activity again = s.open("sylarel://safeSearch");
        List<String> hot = AppDriver.texts(again.findViewById(R.id.myYiqichaHotSearchView));
        assertTrue(hot.toString(), hot.contains("贸易"));
        // Searched twice against once, 饰品 should be listed ahead of 贸易.
        assertTrue(hot.toString(), hot.indexOf("饰品") < hot.indexOf("贸易"));
    }
}
