/*
 * Drives the credit board, company search, identity verification, shop guard and camera screens
 * against a backend started once for the class and stopped after it. Each test gets a fresh
 * JobSupport signed in as the supplier, and setUp removes that user's verification record, so a
 * test starts unverified unless it calls verified(). Tests write posts, comments, collections,
 * reviews and company records straight into the server through board() and safe(). They then open
 * screens by route or intent and assert on screen texts, toasts or the server's records.
 */
package cn.sylarel.merchants.app.yiqicha;

import static cn.sylarel.merchants.app.opportunity.JobSupport.board;
import static cn.sylarel.merchants.app.opportunity.JobSupport.safe;
import static cn.sylarel.merchants.app.opportunity.JobSupport.state;
import static cn.sylarel.merchants.app.opportunity.JobSupport.texts;
import static cn.sylarel.merchants.app.opportunity.JobSupport.toast;
import static cn.sylarel.merchants.app.opportunity.JobSupport.type;
import static cn.sylarel.merchants.app.opportunity.JobSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;

import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.opportunity.JobSupport;
import cn.sylarel.merchants.app.yiqicha.activity.BindDeviceActivity;
import cn.sylarel.merchants.app.yiqicha.activity.MallGuardActivity;
import cn.sylarel.merchants.app.yiqicha.activity.PlayBackActivity;
import cn.sylarel.merchants.app.yiqicha.activity.RealPlayActivity;
import cn.sylarel.merchants.app.yiqicha.activity.VideoCameraSettingActivity;
import cn.sylarel.merchants.app.yiqicha.activity.WritePostActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiQiChaCollectionActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaCertificationErrorActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaMyMsgActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaMyPostActivity;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaSearchResultCompanyActivity;
import cn.sylarel.merchants.app.yiqicha.camera.ScanQrBindingDeviceActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.User;
import cn.sylarel.merchants.server.YiqichaHandler;

/** The credit board, company checks, identity verification and the shop guard. */
@RunWith(RobolectricTestRunner.class)
public class YiqichaJobsTest {
    /**
     * Rebuilt in setUp for each test, together with the signed-in user kept in me.
     */
    private JobSupport s;
    private User me;

    @BeforeClass
    public static void startServer() throws IOException {
        // Stored in JobSupport's static field, which board(), safe() and state() read.
        JobSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobSupport.server.stop();
    }

    @Before
    public void setUp() {
        s = new JobSupport();
        me = s.supplier();
        // Removing the auth record gives each test the same unverified start, whatever an earlier
        // test stored.
        board().auth.remove(me.id);
    }

    private void verified() {
        // Stores the verified status with an empty reason for the signed-in user; tests that
        // publish or act on the board call this first.
        board().auth.put(me.id, Json.obj("authStatus", YiqichaHandler.AUTH_OK, "reason", ""));
    }

    private static String companyId(String name) {
        // seed is called first so the company register is filled. The first company whose name
        // equals the argument gives its id, and a name with no match raises an AssertionError.
        safe().seed();
        for (Map<String, Object> c : safe().companies.values()) {
            if (name.equals(c.get("name"))) {
                return (String) c.get("id");
            }
        }
        throw new AssertionError("no company " + name);
    }

    private String post(String type, String title, String content) {
        // Posts are written by another seeded user, found by mobile, so they show as someone
        // else's. addPost returns the new post's id, which tests compare with server records.
        User other = state().userByMobile("13800000002");
        return board().addPost(other, type, title, content, new ArrayList<>(), 0);
    }

    private static View inRow(Activity activity, String text, int id) {
        // Finds the first shown TextView that contains the text. It then climbs its ancestors,
        // searching each one's subtree for the id, so the nearest ancestor holding that id gives
        // the control in the same row rather than one in another row.
        View found = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, found);
        for (View v = found; v.getParent() instanceof View; v = (View) v.getParent()) {
            View target = v.findViewById(id);
            if (target != null) {
                return target;
            }
        }
        throw new AssertionError("no view in the row of " + text);
    }

    private static View find(View view, String text) {
        // Depth-first in child order. Only TextViews that are shown count, and the match is by
        // substring, so the first visible text containing the argument wins.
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
        // Null when no shown TextView under the view contains the text.
        return null;
    }

    @Test
    public void readTheBoardAndCollectAPost() {
        verified();
        // A help post by another user; the home must list it, found by the words its content opens
        // with.
        String id = post(YiqichaHandler.TYPE_HELP, "哪里批发保温杯", "想找一家做不锈钢保温杯的工厂，求推荐");
        Activity home = s.open("sylarel://yiqichaHome");
        assertTrue(texts(home), texts(home).contains("想找"));

        // Tapping the like control of that post's own row must add the post id to this user's
        // collected posts on the server.
        AppDriver.tap(inRow(home, "想找", R.id.tv_item_like));
        s.run();
        assertTrue(board().collectedPosts.get(me.id).contains(id));
    }

    @Test
    public void collectedPostsStayOnTheirTabWhenTheScreenTurns() {
        String id = post(YiqichaHandler.TYPE_HELP, "", "求购一批不锈钢保温杯");
        // The collection is written straight to the server; a LinkedHashSet keeps insertion order
        // and drops a repeated id.
        board().collectedPosts.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(id);
        // setup() runs create, start and resume. recreate() rebuilds the screen the way a
        // configuration change does, and a driver run after each lets that instance's load finish
        // before the text check.
        ActivityController<YiQiChaCollectionActivity> screen = Robolectric.buildActivity(YiQiChaCollectionActivity.class).setup();
        s.driver.run(1000);
        screen.recreate();
        s.driver.run(1000);
        assertTrue(texts(screen.get()), texts(screen.get()).contains("求购一批不锈钢保温杯"));
    }

    @Test
    public void searchCompaniesKeepsHistory() {
        safe().seed();
        Activity search = s.open("sylarel://safeSearch");
        type(search, R.id.et_safe_search, "金华");
        // Tapping search opens the results screen; the server's history for this user must then
        // list the typed word first.
        Activity result = s.tap(search, R.id.tv_safe_search);
        assertTrue(texts(result), texts(result).contains("金华速达贸易有限公司"));
        assertEquals("金华", safe().history.get(me.id).get(0));
    }

    @Test
    public void checkACompanyFromTheSearch() {
        safe().seed();
        Activity search = s.open("sylarel://safeSearch");
        type(search, R.id.et_safe_search, "金华");
        Activity result = s.tap(search, R.id.tv_safe_search);
        View row = find(result.getWindow().getDecorView(), "金华速达贸易有限公司");
        // Climbs from the company's text up to the child of the RecyclerView, so the tap lands on
        // the whole list row.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        AppDriver.tap(row);
        Activity company = s.run();
        assertTrue(String.valueOf(company), company instanceof YiqichaSearchResultCompanyActivity);
        String shown = texts(company);
        // The company page must show the dishonesty notice together with the seeded complaint's
        // text.
        assertTrue(shown, shown.contains("该企业有失信通报记录"));
        assertTrue(shown, shown.contains("收取货款后拒不发货，涉及多名采购商"));
    }

    @Test
    public void aCompanysNextPostsThatFailToLoadSayWhyAndLoadOnTheNextScroll() {
        String id = companyId("义乌百货商行有限公司");
        // Twelve exposure posts name the company, so its post list has more than one page to load.
        for (int i = 0; i < 12; i++) {
            post(YiqichaHandler.TYPE_EXPOSE, "义乌百货商行有限公司", "第" + i + "批货与样品不符，交易前请核实");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YiqichaSearchResultCompanyActivity.class)
                .putExtra("companyId", id).putExtra("companyName", "义乌百货商行有限公司");
        Activity company = s.driver.launch(intent, 1500);
        RecyclerView list = ((PullToRefreshRecyclerView) view(company, R.id.rv_list)).getRefreshView();
        // The number of rows after the first load, the base for the final count.
        int firstPage = list.getAdapter().getItemCount();

        // the next page is asked for while the company is gone from the register
        Map<String, Object> kept = safe().companies.remove(id);
        // Scrolling to the end asks for the next page while the company is missing, so that
        // request fails. The company is put back right after the run so the retry can succeed, and
        // the toast must carry the server's error text.
        list.scrollBy(0, 100000);
        s.run();
        safe().companies.put(id, kept);
        assertEquals("企业不存在", toast());

        // Scrolling up a little and back to the end asks for the next page again. The count must
        // grow by exactly two, so the failed page was requested again, not skipped or added twice.
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        s.run();
        assertEquals(firstPage + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void writeAnExposurePost() {
        verified();
        Activity write = s.open("sylarel://yiqichaWritePost");
        assertTrue(write instanceof WritePostActivity);
        type(write, R.id.et_post_content, "付款后迟迟不发货，大家交易前注意核实");
        s.tap(write, R.id.tv_publish_post);
        boolean found = false;
        for (Map<String, Object> p : board().posts.values()) {
            // found stays true once any post has this content and a uid equal to me.id; Json.num
            // gives -1 when the uid is missing, which never matches.
            found |= "付款后迟迟不发货，大家交易前注意核实".equals(p.get("content")) && Json.num(p, "uid", -1) == me.id;
        }
        // The latest toast is the failure message, so a miss shows what the app said.
        assertTrue(toast(), found);
    }

    @Test
    public void myPosts() {
        // A post by the signed-in user, written on the server, that the my-posts screen must list.
        board().addPost(me, YiqichaHandler.TYPE_HELP, "", "我的第一个求助帖，谁有货源", new ArrayList<>(), 0);
        Activity mine = s.open("sylarel://yiqichaMyPublished");
        assertTrue(mine instanceof YiqichaMyPostActivity);
        assertTrue(texts(mine), texts(mine).contains("我的第一个求助帖，谁有货源"));
    }

    @Test
    public void repliesToMyPostsAreReadTogether() {
        String mine = board().addPost(me, YiqichaHandler.TYPE_HELP, "", "求一家靠谱的物流公司推荐", new ArrayList<>(), 0);
        // Another user comments on my post; the messages screen must show the comment.
        board().addComment(mine, state().userByMobile("13900000001"), "可以试试顺丰");
        Activity msgs = s.open("sylarel://yiqichaMyMsg");
        assertTrue(msgs instanceof YiqichaMyMsgActivity);
        assertTrue(texts(msgs), texts(msgs).contains("可以试试顺丰"));
        s.tap(msgs, R.id.tv_set_all_read);
        // After set-all-read, the last comment in the server's list, the one just added, must be
        // marked read.
        assertEquals(Boolean.TRUE, board().comments.get(board().comments.size() - 1).get("read"));
    }

    @Test
    public void refusedVerificationShowsTheReason() {
        // The record starts in review; review(false, reason) refuses it, and the error screen must
        // show the reason after its label.
        board().auth.put(me.id, Json.obj("authStatus", YiqichaHandler.AUTH_REVIEW, "reason", ""));
        board().review(me.id, false, "营业执照不清晰");
        Activity error = s.open("sylarel://yiqichaCertificationError");
        assertTrue(error instanceof YiqichaCertificationErrorActivity);
        // Lets the screen's request for the verification status answer before its text is read.
        s.run();
        assertTrue(texts(error), texts(error).contains("驳回原因：营业执照不清晰"));
    }

    @Test
    public void shopGuardSaysNoDevice() {
        Activity guard = s.open("sylarel://MarketGuard");
        assertTrue(guard instanceof MallGuardActivity);
        assertTrue(texts(guard), texts(guard).contains("没有可用的设备"));
    }

    @Test
    public void cameraScreensOfTheStandInSayNoDevice() {
        // Each camera screen is launched directly by class. Its whole screen text must equal the
        // no-device message, so any other text fails; the class's simple name is the failure
        // message.
        for (Class<?> screen : new Class<?>[]{RealPlayActivity.class, PlayBackActivity.class,
                VideoCameraSettingActivity.class, ScanQrBindingDeviceActivity.class}) {
            Activity camera = s.driver.launch(new Intent(RuntimeEnvironment.getApplication(), screen), 300);
            assertEquals(screen.getSimpleName(), "没有可用的设备", texts(camera));
        }
    }

    @Test
    public void bindingACameraIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindDeviceActivity.class);
        Activity bind = s.driver.launch(intent, 1500);
        // A serial number and a verification code are typed, then the confirm tap must be refused
        // with the no-device toast.
        type(bind, R.id.bind_device_serial_number, "D12345678");
        type(bind, R.id.bind_device_verification_code, "ABCDEF");
        s.tap(bind, R.id.bind_device_determine);
        assertEquals("没有可用的设备", toast());
    }

    @Test
    public void postsNeedAVerifiedAuthor() {
        // This test never calls verified(), and setUp removed the record, so publishing must be
        // refused. No post with the content may exist, and the toast must ask for verification.
        Activity write = s.open("sylarel://yiqichaWritePost");
        type(write, R.id.et_post_content, "还没有验证身份的用户发帖");
        s.tap(write, R.id.tv_publish_post);
        for (Map<String, Object> p : board().posts.values()) {
            assertFalse("还没有验证身份的用户发帖".equals(p.get("content")));
        }
        assertEquals("请先验证身份信息哦!", toast());
    }
}
