/*
 * Robolectric tests of the promotion square, publishing a promotion, managing one's own posts and
 * the daily limit, all against the shared JobSupport server. Before each test the promotion
 * handler's posts are cleared, so every test starts with none. The post helper writes
 * already-published posts straight into that map with a chosen day. That day is what decides the
 * square's listing and the per-day publishing count. Each test signs in, drives the screens by
 * route and tap, waits with until, and checks the handler's posts or the shown texts.
 */
package cn.sylarel.merchants.app.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.PickImageOrVideoComponent;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.promotion.adapter.PromoteHomeAdapter;
import cn.sylarel.merchants.app.promotion.activity.PromoteSearchResultActivity;
import cn.sylarel.merchants.app.promotion.activity.PromoteSendActivity;
import cn.sylarel.merchants.app.promotion.activity.ShareActivity;
import cn.sylarel.merchants.app.promotion.widgets.FlowTagLayout;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.PromotionHandler;
import cn.sylarel.merchants.server.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** The promotion square, publishing, managing my promotions, and the daily limit. */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobsTest {
    private JobSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        // Started once for the class; the server's state lives on across tests except for the
        // posts, which setUp clears.
        JobSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new JobSupport();
        // Without this, posts from earlier tests would fill the empty page and skew the post
        // counts of 1 and 3 checked below.
        promotions().posts.clear();
    }

    private static PromotionHandler promotions() {
        return JobSupport.server.handler(PromotionHandler.class);
    }

    private static String shopOf(User user) {
        return JobSupport.state().shopOfUser.get(user.id);
    }

    /** A post already published (today unless day says otherwise). */
    private static Map<String, Object> post(User owner, int type, String intro, String day) {
        // Ids come from the server state's counter, as a string like the ones the app sends.
        String id = String.valueOf(JobSupport.state().nextId());
        // The picture address is taken from the first stored product, so the post shows a picture
        // the server can serve.
        String pic = (String) JobSupport.state().products.values().iterator().next().get("pic");
        // Status "0" is an open post (closing sets "1"); "day" is the date that the square and the
        // daily limit compare against.
        Map<String, Object> post = Json.obj("id", id, "type", type, "shopId", shopOf(owner), "ownerId", owner.id,
                "intro", intro, "category", "1", "pics", Json.list(Json.obj("p", pic, "w", 64, "h", 64, "v", "0")),
                "products", new ArrayList<>(), "status", "0", "top", "0", "publishTime", day + " 10:00", "day", day);
        promotions().posts.put(id, post);
        return post;
    }

    private static String today() {
        // Formats the date in the JVM's default time zone, the same source the server's own sense
        // of today draws on in this process.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    @Test
    public void publishAProductPromotionAndShareIt() throws IOException {
        User supplier = s.signInSupplier();
        Activity list = s.open("sylarel://promoteList?type=1");
        s.until(() -> s.shows("发布"));
        // no post yet: the empty page's button publishes
        Activity send = s.tap(list.findViewById(R.id.tv_empty_publish));
        assertTrue(send instanceof PromoteSendActivity);
        // The content counter mentions 200 once the form has set its limit.
        s.until(() -> ((TextView) send.findViewById(R.id.tv_char_num_tips)).getText().toString().contains("200"));

        Activity choose = s.tap(send.findViewById(R.id.tv_select_category));
        FlowTagLayout tags = choose.findViewById(R.id.flow_tag_layout_category);
        // The category tags come from the server; the second of the three is 饰品配件, stored as
        // category "2".
        s.until(() -> tags.getChildCount() == 3);
        s.tap(tags.getChildAt(1));
        s.tap(JobSupport.withText(choose.findViewById(R.id.toolbar), "确定"));
        assertEquals("饰品配件", ((TextView) send.findViewById(R.id.tv_select_category)).getText().toString());

        AppDriver.type(send.findViewById(R.id.et_promotion_content), "新款发夹到货，欢迎批发");
        // The tile is the parent of its label, and the tile is what takes the tap.
        s.tap((View) JobSupport.withText(send.findViewById(R.id.choose_img_layout), "添加图片或视频").getParent());
        // 照片 is on the chooser shown in the newest window; tapping it starts the gallery outside
        // the app.
        s.tap(JobSupport.withText(JobSupport.lastWindow(), "照片"));
        Intent picker = s.driver.outside.get(s.driver.outside.size() - 1);
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, JobSupport.pickedPhoto());
        // Waits until the server has stored the upload, judged by a stored key the predicate
        // accepts.
        s.until(() -> JobSupport.stored(k -> !k.startsWith("2/")));
        s.run();
        // the picture, then the add tile with its word
        PickImageOrVideoComponent photos = send.findViewById(R.id.choose_img_layout);
        s.until(() -> photos.getPicturesCount() == 1);
        // The picked picture shows its 删除 control, followed by the add tile with its word.
        assertEquals(Arrays.asList("删除", "添加图片"), AppDriver.texts(photos));
        Activity share = s.tap(send.findViewById(R.id.tv_promotion_publish));
        // Publishing opens the share sheet only once the server has accepted the post.
        s.until(() -> s.driver.top() instanceof ShareActivity);

        assertTrue(s.driver.top() instanceof ShareActivity);
        // the share sheet shows its ways and closes
        Activity sheet = s.driver.top();
        AppDriver.usable(sheet.findViewById(R.id.ib_share_wechat));
        s.tap(sheet.findViewById(R.id.iv_share_close));
        assertTrue(sheet.isFinishing());
        assertEquals(1, promotions().posts.size());
        Map<String, Object> post = promotions().posts.values().iterator().next();
        assertEquals("新款发夹到货，欢迎批发", post.get("intro"));
        assertEquals("2", post.get("category"));
        assertEquals(shopOf(supplier), post.get("shopId"));
    }

    @Test
    public void republishingAPostSendsOnlyItsOwnCategory() {
        User supplier = s.signInSupplier();
        // Dated 2000-01-01, these posts are not counted against today's limit.
        post(supplier, 1, "合金发夹 现货", "2000-01-01");
        // the last post's two categories are the form's preset
        post(supplier, 1, "收纳箱 清仓", "2000-01-01").put("category", "2,3");
        Activity list = s.open("sylarel://promoteList?type=1");
        RecyclerView rows = JobSupport.find(list.getWindow().getDecorView(), RecyclerView.class);
        s.until(() -> s.shows("合金发夹 现货") && rows.getChildCount() > 1);
        View row = rows.getChildAt(0);
        // Falls back to the first row; the loop keeps the last row whose views include the post's
        // text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (JobSupport.withText(rows.getChildAt(i), "合金发夹 现货") != null) {
                row = rows.getChildAt(i);
            }
        }
        Activity send = s.tap(row.findViewById(R.id.iv_republish));
        assertTrue(send instanceof PromoteSendActivity);
        TextView category = send.findViewById(R.id.tv_select_category);
        // The form shows the republished post's own category, not the "2,3" preset from the last
        // post.
        s.until(() -> "日用百货".equals(category.getText().toString()));
        s.tap(send.findViewById(R.id.tv_promotion_publish));
        // Two seeded posts plus the republished one.
        s.until(() -> promotions().posts.size() == 3);

        Map<String, Object> republished = new ArrayList<>(promotions().posts.values()).get(2);
        assertEquals("合金发夹 现货", republished.get("intro"));
        // Only its own category "1" is sent, not the preset "2,3".
        assertEquals("1", republished.get("category"));
    }

    @Test
    public void browseTheSquareAndSearchIt() {
        User supplier = s.signInSupplier();
        post(supplier, 1, "不锈钢保温杯 大量现货", today());
        post(supplier, 1, "加厚收纳箱 工厂直供", today());
        // A type-2 post is left out of the type=1 square, so the adapter holds 2 items.
        post(supplier, 2, "库存积木 清仓", today());
        Activity home = s.open("sylarel://promoteHome?type=1");
        RecyclerView square = JobSupport.list(home.getWindow().getDecorView(), PromoteHomeAdapter.class);
        s.until(() -> s.shows("加厚收纳箱 工厂直供"));
        assertEquals(2, square.getAdapter().getItemCount());

        Activity search = s.tap(home.findViewById(R.id.search_bar));
        EditText bar = search.findViewById(R.id.search_bar);
        AppDriver.type(bar, "保温杯");
        // Fires the keyboard's search action, as pressing search on the keyboard does.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // until returns the screen on top, which is the results screen once the match appears.
        Activity results = s.until(() -> s.shows("不锈钢保温杯 大量现货"));

        assertTrue(results instanceof PromoteSearchResultActivity);
        assertFalse(s.shows("加厚收纳箱 工厂直供"));
        // The server keeps each user's searches, most recent first at index 0.
        assertEquals("保温杯", JobSupport.state().searchHistory.get(supplier.id).get(0));
    }

    @Test
    public void closeMyPromotionAndItLeavesTheSquare() {
        User supplier = s.signInSupplier();
        Map<String, Object> post = post(supplier, 1, "合金发夹 现货", today());
        Activity list = s.open("sylarel://promoteList?type=1");
        RecyclerView rows = JobSupport.find(list.getWindow().getDecorView(), RecyclerView.class);
        s.until(() -> s.shows("合金发夹 现货") && rows.getChildCount() > 0);
        // The only post is in the first row; its toggle asks for confirmation before closing.
        s.tap(rows.getChildAt(0).findViewById(R.id.iv_open_or_close));
        s.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The server marks the post closed with status "1".
        s.until(() -> "1".equals(post.get("status")));

        assertEquals("1", post.get("status"));
        Activity home = s.open("sylarel://promoteHome?type=1");
        // The square is read after one run; a closed post must not be listed.
        s.run();
        assertFalse(s.shows("合金发夹 现货"));
    }

    @Test
    public void aShopPublishesAtMostThreeOfATypeADay() {
        User supplier = s.signInSupplier();
        // Yesterday's post does not count; TIMES_PER_DAY posts of type 1 today reach the limit.
        post(supplier, 1, "昨天的推广", "2000-01-01");
        for (int i = 0; i < PromotionHandler.TIMES_PER_DAY; i++) {
            post(supplier, 1, "今天第" + i + "条", today());
        }
        // A type-2 post today counts only toward the stock limit, which is far from reached.
        post(supplier, 2, "今天的库存", today());
        Activity list = s.open("sylarel://promoteList?type=1");
        s.until(() -> s.shows("今天第0条"));
        s.tap(list.findViewById(R.id.tv_content_publish));

        // At the limit, the publish button shows 发布次数已用完 and opens no form.
        assertFalse(s.driver.top() instanceof PromoteSendActivity);
        assertTrue(s.shows("发布次数已用完"));

        Activity stock = s.open("sylarel://promoteList?type=2");
        s.until(() -> s.shows("今天的库存"));
        // The stock list still has room today, so the same button opens the form.
        assertTrue(s.tap(stock.findViewById(R.id.tv_content_publish)) instanceof PromoteSendActivity);
    }

    @Test
    public void aUserWithoutShopCannotPromote() {
        // This number is not one of the seeded supplier mobiles; the list answers with its no-shop
        // message.
        s.signIn("13800000901", cn.sylarel.lib.base.enums.AccountType.SUPPLIER);
        s.open("sylarel://promoteList?type=1");
        s.until(() -> s.shows("还没有店铺"));

        assertTrue(s.shows("还没有店铺"));
    }
}
