package cn.sylarel.merchants.app.purchaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.app.main.activity.P2PMessageActivity;
import cn.sylarel.merchants.app.purchaser.activity.BrandPavilionActivity;
import cn.sylarel.merchants.app.purchaser.activity.FactoryDirectSupplyActivity;
import cn.sylarel.merchants.app.purchaser.activity.SelfSupportActivity;
import cn.sylarel.merchants.app.purchaser.activity.ShopModelTwoActivity;
import cn.sylarel.merchants.app.purchaser.activity.SmallSaleActivity;
import cn.sylarel.merchants.app.purchaser.activity.belt.BeltFactoryDetailActivity;
import cn.sylarel.merchants.app.purchaser.activity.belt.FullscreenPlayerActivity;
import cn.sylarel.merchants.app.purchaser.activity.belt.IndustrialBeltActivity;
import cn.sylarel.merchants.app.purchaser.activity.meeting.TradeMeetingActivity;
import cn.sylarel.merchants.app.purchaser.activity.meeting.TradeMeetingDetailActivity;
import cn.sylarel.merchants.app.purchaser.activity.tiktok.TikTokActivity;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/**
 * The channel pages the server links to: brand pavilion, factory-direct supply,
 * self-operated source, campaign pages, small-quantity channel, industrial belt, short videos
 * and matchmaking meetings.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    /**
     * Starts the shared server once before the first test; all tests in the class share its data.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        PurchaserSupport.startServer();
    }

    /**
     * Stops the shared server after the last test of the class.
     */
    @AfterClass
    public static void stopServer() {
        PurchaserSupport.server.stop();
    }

    /**
     * Waits in real time, not app time; used where a button ignores taps that come too soon after
     * the last one. An interrupt ends the wait early and the thread's interrupt flag is set again.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the app until the screen shows the text (the backend answers on other threads), for up to 20 s of app time. */
    private static void assertShows(PurchaserSupport s, Activity activity, String text) {
        // Steps 500 ms at a time and stops early once the text is shown; at most 40 x 500 ms = 20
        // 000 ms.
        for (int i = 0; i < 40 && !PurchaserSupport.shows(activity, text); i++) {
            s.driver.run(500);
        }
        // If the text never appeared, this overload fails with every text the screen holds in its
        // message.
        assertShows(activity, text);
    }

    private static void assertShows(Activity activity, String text) {
        assertTrue(text + " not in " + PurchaserSupport.texts(activity), PurchaserSupport.shows(activity, text));
    }

    /** Clicks the first clickable view holding the shown text, as a finger on it would. */
    private static void clickText(Activity activity, String text) {
        // Searches the whole window from the decor view, so text in any part of the page can be
        // found.
        View view = find(activity.getWindow().getDecorView(), text);
        // A label usually has no listener of its own, so the search climbs through its parents to
        // the first one that has a click listener, such as the row it sits in.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // view is null when no visible view has the text or none of its parents takes clicks.
        assertTrue("nothing to click on " + text, view != null);
        AppDriver.tap(view);
    }

    private static View find(View view, String text) {
        // Subtrees that are hidden or gone are skipped, so the same text on a tab not shown cannot
        // be matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly, not a part of it.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are searched in order and depth first, and the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void brandPavilionListsTheBrandShopsProducts() {
        PurchaserSupport s = new PurchaserSupport();
        Activity page = s.open("sylarel://brandPavilion");
        // The page loads its list after opening, so app time passes before its class and texts are
        // checked.
        s.driver.run(1500);
        assertEquals(BrandPavilionActivity.class, page.getClass());
        assertShows(s, page, "纯银耳钉 简约款");
        assertShows(page, "¥9.90");
        // The cup does show on the factory-direct page, so its absence here shows this list is
        // filtered to the brand shops.
        assertFalse(PurchaserSupport.shows(page, "不锈钢保温杯 500ml"));
    }

    @Test
    public void factoryDirectSupplyListsTheFactoriesProducts() {
        PurchaserSupport s = new PurchaserSupport();
        Activity page = s.open("sylarel://factoryDirectSupply");
        s.driver.run(1500);
        assertEquals(FactoryDirectSupplyActivity.class, page.getClass());
        assertShows(s, page, "不锈钢保温杯 500ml");
        assertShows(page, "¥12.50");
        assertFalse(PurchaserSupport.shows(page, "纯银耳钉 简约款"));
    }

    @Test
    public void selfSupportShowsTheSelfOperatedProducts() {
        PurchaserSupport s = new PurchaserSupport();
        Activity page = s.open("sylarel://selfSupport");
        s.driver.run(1500);
        assertEquals(SelfSupportActivity.class, page.getClass());
        assertShows(s, page, "不锈钢保温杯 500ml");
        assertShows(page, "¥12.50");
        // the self-operated shop's categories only
        assertShows(page, "自营日用百货");
        // A category of another shop must not be shown next to the self-operated one.
        assertFalse(PurchaserSupport.shows(page, "饰品配件"));
    }

    @Test
    public void campaignPageListsTheShopsOfItsFirstLabel() {
        PurchaserSupport s = new PurchaserSupport();
        // scenes=2 picks the campaign; an unknown value such as 404 gets the error view instead.
        Activity page = s.open("sylarel://shopModelTwo?scenes=2");
        s.driver.run(1500);
        assertEquals(ShopModelTwoActivity.class, page.getClass());
        assertShows(s, page, "源头好店");
        // The shop name is checked only after the label, as the list under the first label loads
        // after it.
        assertShows(s, page, "义乌百货商行");
    }

    @Test
    public void smallSaleChannelShowsOnlySmallOrders() {
        PurchaserSupport s = new PurchaserSupport();
        Activity page = s.open("sylarel://smallSale");
        s.driver.run(1500);
        assertEquals(SmallSaleActivity.class, page.getClass());
        // 18.00 x 5 is a small order; the cup (12.50 x 10), listed before it, is not
        assertShows(s, page, "加厚收纳箱 大号");
        // Checked only once the box has shown, so the list has loaded when the cup is found
        // missing.
        assertFalse(PurchaserSupport.shows(page, "不锈钢保温杯 500ml"));
    }

    @Test
    public void industrialBeltShowsItsProductsFactoriesAndVideo() {
        PurchaserSupport s = new PurchaserSupport();
        Activity belt = s.open("sylarel://industryBelt");
        assertEquals(IndustrialBeltActivity.class, belt.getClass());
        assertShows(s, belt, "义乌小商品产业带");
        // the second belt: its source products, then its factories
        ((TabLayout) belt.findViewById(R.id.tl_belt)).getTabAt(1).select();
        // The selected tab's products are waited for before the cup's absence is checked.
        assertShows(s, belt, "合金发夹 10 只装");
        assertFalse(PurchaserSupport.shows(belt, "不锈钢保温杯 500ml"));
        // its minimum order: the backend's number, the row adds 个起批 once
        assertTrue(PurchaserSupport.texts(belt).toString(), PurchaserSupport.texts(belt).contains("20个起批"));
        // Switches the belt page to its factory list by tapping the tab label.
        clickText(belt, "实力工厂");
        assertShows(s, belt, "小商品饰品店");
        clickText(belt, "小商品饰品店");
        Activity detail = s.driver.run(1500);
        assertEquals(BeltFactoryDetailActivity.class, detail.getClass());
        assertShows(s, detail, "浙江省金华市义乌市国际商贸城二区");
        // Closing the detail brings the belt page back on top for the video step.
        detail.finish();
        s.driver.run(500);
        // the belt's video plays full screen
        View play = belt.findViewById(R.id.iv_play);
        // Climbs from the play icon to the first parent with a click listener, as the icon itself
        // may not take clicks.
        while (!play.hasOnClickListeners()) {
            play = (View) play.getParent();
        }
        AppDriver.tap(play);
        Activity player = s.driver.run(1500);
        assertEquals(FullscreenPlayerActivity.class, player.getClass());
        // The player's extras must carry the second belt's video path, so the right belt's video
        // was handed on.
        assertTrue(player.getIntent().getExtras().toString().contains("2/belt/2.mp4"));
    }

    @Test
    public void shortVideoFavouriteIsKeptForTheBuyer() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        Map<String, Object> product = PurchaserSupport.product("儿童积木 100 粒");
        // The video URL is put on the product's server record, so the feed lists this product with
        // it.
        String video = PurchaserSupport.state().baseUrl() + "2/video/blocks.mp4";
        product.put("video", video);
        // the device's player: the video is known to it, ten minutes long (a looping one-second clip keeps the
        // shadow player completing at once, again and again)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(600000, 0));
        try {
            Activity feed = s.open("sylarel://tiktok");
            s.driver.run(1500);
            assertEquals(TikTokActivity.class, feed.getClass());
            assertShows(s, feed, "儿童积木 100 粒");
            // Favourite and follow are tapped together, and both are checked on the server
            // afterwards.
            AppDriver.tap(feed.findViewById(R.id.tv_favorite));
            AppDriver.tap(feed.findViewById(R.id.tv_focus_shop));
            s.driver.run(1500);
            // The favourite list holds product ids and the followed list holds shop ids, so each
            // is checked against that field of the product.
            assertTrue(PurchaserSupport.state().listOf(PurchaserSupport.state().favoriteProducts, buyer).contains(product.get("id")));
            assertTrue(PurchaserSupport.state().listOf(PurchaserSupport.state().followedShops, buyer).contains(product.get("shopId")));
        } finally {
            // The video is taken off again so later feeds list only the products their own tests
            // give a video.
            product.remove("video");
        }
    }

    @Test
    public void tradeMeetingListOpensTheMeetingsDetail() {
        PurchaserSupport s = new PurchaserSupport();
        s.signInBuyer();
        Activity list = s.open("sylarel://tradeMeeting");
        s.driver.run(1500);
        assertEquals(TradeMeetingActivity.class, list.getClass());
        assertShows(s, list, "义乌日用百货外贸对接会");
        // the meeting that is over is offered as a replay
        assertShows(list, "饰品配件中东采购商对接会");
        clickText(list, "义乌日用百货外贸对接会");
        Activity detail = s.driver.run(1500);
        assertEquals(TradeMeetingDetailActivity.class, detail.getClass());
        assertShows(s, detail, "国际商贸城五区外贸服务中心");
        // contact: the first tap signs the chat in, the next one opens a chat with the platform's service
        AppDriver.tap(detail.findViewById(R.id.tv_online_service));
        s.driver.run(1500);
        // Real time passes between the two taps so the second one is not taken as too soon after
        // the first.
        sleep(1100);
        AppDriver.tap(detail.findViewById(R.id.tv_online_service));
        Activity chat = s.driver.run(1500);
        assertEquals(P2PMessageActivity.class, chat.getClass());
        // The chat must open for the platform service user's chat account id, read from the
        // server's state.
        assertEquals(PurchaserSupport.state().serviceUser().accid(), chat.getIntent().getStringExtra("account"));
    }

    // ---- rules and error paths ------------------------------------------------------------

    @Test
    public void aProductLeavesTheSmallQuantityChannelWhenItsMinimumOrderGrows() {
        // The product map is the server's own record, so putting a new minimum into it changes
        // what the next page request gets.
        Map<String, Object> box = PurchaserSupport.product("加厚收纳箱 大号");
        PurchaserSupport s = new PurchaserSupport();
        // Category 1 is opened once before the change, to show the box is listed there at first.
        Activity before = s.open("sylarel://smallSaleCategory?id=1");
        assertShows(s, before, "加厚收纳箱 大号");
        box.put("minQuantity", 6);
        try {
            // 18.00 x 6 is over the channel's 100 yuan: the box, and with it its category, leave
            Activity after = s.open("sylarel://smallSaleCategory?id=1");
            // Another category is waited for first, so the page has loaded when the box and its
            // category are checked as gone.
            assertShows(s, after, "玩具文具");
            assertFalse(PurchaserSupport.shows(after, "加厚收纳箱 大号"));
            assertFalse(PurchaserSupport.shows(after, "日用百货"));
        } finally {
            // Puts back the seeded minimum of 5, under which the box is a small order again.
            box.put("minQuantity", 5);
        }
    }

    @Test
    public void aNegotiatedProductLeavesTheSmallQuantityChannelAndItsCategory() {
        // the blocks' seller puts them at 面议, as the product form stores it: no price, so no least amount
        Map<String, Object> blocks = PurchaserSupport.product("儿童积木 100 粒");
        blocks.put("price", "面议");
        // and the cup's a foreign interval, as the English form stores one: no one least amount either
        Map<String, Object> cup = PurchaserSupport.product("不锈钢保温杯 500ml");
        cup.put("price", "5-9");
        try {
            PurchaserSupport s = new PurchaserSupport();
            Activity page = s.open("sylarel://smallSale");
            // The box still listed shows the page has loaded before the blocks are checked as
            // missing.
            assertShows(s, page, "加厚收纳箱 大号");
            assertFalse(PurchaserSupport.shows(page, "儿童积木 100 粒"));
            // Category 3 is checked too, since a product with no least amount must leave its
            // category's list as well as the channel's.
            Activity category = s.open("sylarel://smallSaleCategory?id=3");
            assertShows(s, category, "中性笔 0.5mm 黑色");
            assertFalse(PurchaserSupport.shows(category, "儿童积木 100 粒"));
        } finally {
            // Both prices go back to their seeded values so later channel tests see the same
            // products.
            blocks.put("price", "25.00");
            cup.put("price", "12.50");
        }
    }

    @Test
    public void anEndedOrUnknownCampaignShowsTheErrorView() {
        PurchaserSupport s = new PurchaserSupport();
        Activity page = s.open("sylarel://shopModelTwo?scenes=404");
        // The page must show its load-failure text and none of the shops that scenes=2 lists.
        assertShows(s, page, "加载失败");
        assertFalse(PurchaserSupport.shows(page, "义乌百货商行"));
    }

    @Test
    public void aGuestsFavouriteOnAVideoAsksForSignIn() {
        // No buyer is signed in here; this test is about what a guest's tap does.
        Map<String, Object> product = PurchaserSupport.product("中性笔 0.5mm 黑色");
        String video = PurchaserSupport.state().baseUrl() + "2/video/pens.mp4";
        product.put("video", video);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(600000, 0));
        try {
            PurchaserSupport s = new PurchaserSupport();
            Activity feed = s.open("sylarel://tiktok");
            assertShows(s, feed, "中性笔 0.5mm 黑色");
            // no session when the tap comes (answers still on the way from earlier screens may bring one back before)
            AccountManager.getInstance().saveToken("");
            AppDriver.tap(feed.findViewById(R.id.tv_favorite));
            Activity top = s.driver.run(1500);
            // The screen is compared by class name, as the sign-in activity is not among this
            // file's imports.
            assertEquals("cn.sylarel.merchants.app.account.activity.LoginActivity", top.getClass().getName());
            // The seeded buyer is looked up by mobile to show that the guest's tap added nothing
            // to that buyer's favourites.
            User buyer = PurchaserSupport.state().userByMobile(Seed.BUYER_MOBILE);
            assertFalse(PurchaserSupport.state().listOf(PurchaserSupport.state().favoriteProducts, buyer).contains(product.get("id")));
        } finally {
            product.remove("video");
        }
    }

    @Test
    public void aSecondTapOnFavouriteTakesTheVideosProductOut() {
        PurchaserSupport s = new PurchaserSupport();
        User buyer = s.signInBuyer();
        Map<String, Object> product = PurchaserSupport.product("合金发夹 10 只装");
        String video = PurchaserSupport.state().baseUrl() + "2/video/clips.mp4";
        product.put("video", video);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(600000, 0));
        try {
            Activity feed = s.open("sylarel://tiktok");
            assertShows(s, feed, "合金发夹 10 只装");
            // The favourite view's selected state is what the screen shows as favourited.
            View favourite = feed.findViewById(R.id.tv_favorite);
            AppDriver.tap(favourite);
            s.driver.run(1500);
            assertTrue(favourite.isSelected());
            // the button takes one tap each half second
            sleep(600);
            AppDriver.tap(favourite);
            s.driver.run(1500);
            assertFalse(favourite.isSelected());
            assertFalse(PurchaserSupport.state().listOf(PurchaserSupport.state().favoriteProducts, buyer).contains(product.get("id")));
        } finally {
            product.remove("video");
        }
    }

    @Test
    public void hotRecommendationsListTheBestSellerFirst() {
        // The pen gets the most sales, 50, and its own delivery time; both go back to 0 and 20 in
        // finally.
        Map<String, Object> pen = PurchaserSupport.product("中性笔 0.5mm 黑色");
        pen.put("sales", 50);
        pen.put("deliveryTime", 10);
        try {
            PurchaserSupport s = new PurchaserSupport();
            Activity hot = s.open("sylarel://productRecommend?type=1");
            assertShows(s, hot, "热门推荐");
            assertShows(s, hot, "中性笔 0.5mm 黑色");
            java.util.List<String> texts = PurchaserSupport.texts(hot);
            String first = null;
            // The first text that equals any product's name is taken as the first card in the
            // list.
            for (String t : texts) {
                if (PurchaserSupport.state().products.values().stream().anyMatch(p -> t.equals(p.get("name")))) {
                    first = t;
                    break;
                }
            }
            assertEquals(texts.toString(), "中性笔 0.5mm 黑色", first);
            // each card tells its product's own 发货 promise: the pen's 24 hours, the others' 48
            assertTrue(texts.toString(), texts.contains("24小时内发货") && texts.contains("48小时内发货"));
        } finally {
            pen.put("sales", 0);
            pen.put("deliveryTime", 20);
        }
    }
}
