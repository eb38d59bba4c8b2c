/*
 * Drives the app from the launcher intent through the privacy dialog, the guide, the splash ad and
 * a push notification, against one BackendServer per class. Each test makes a new AppDriver,
 * launches it, runs it for a set number of milliseconds and checks the activity returned, usually
 * against the class the router maps a route to. firstRunAsPurchaser agrees to the policy and skips
 * the guide, and later tests use it as a first start before launching again.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.igexin.sdk.message.GTTransmitMessage;
import com.lzh.nonview.router.Router;
import com.sylarel.common.push.getui.GetuiIntentService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.MainHandler;
import cn.sylarel.merchants.server.User;

/** The start from the launcher, as the program joins it. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Started before the first test and stopped after the last, so its state builds up across
     * tests.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String target(String route) {
        // Compared by class name, so the home classes need not be named here.
        return Router.findRoute(Uri.parse(route)).getTarget().getName();
    }

    private static void click(int id) {
        // Asserting that the latest dialog is showing gives a clear failure instead of a tap on a
        // closed dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AppDriver.tap(dialog.findViewById(id));
    }

    /** First run up to the guide with its privacy dialog; agreeing and skipping as a purchaser. */
    private static Activity firstRunAsPurchaser(AppDriver driver) {
        // Allows 3000 ms for the splash to hand over to the guide.
        Activity intro = driver.launch(AppDriver.launcherIntent(), 3000);
        assertEquals("cn.sylarel.merchants.app.main.activity.MainIntroActivity", intro.getClass().getName());
        click(R.id.service_privacy_info_agree);
        // Gives the guide time to react to agreeing before skip is tapped.
        driver.run(1500);
        AppDriver.tap(intro.findViewById(R.id.tv_skip));
        return driver.run(3000);
    }

    @Test
    public void firstRunShowsGuideAndPolicyThenOpensThePurchaserHomeForTheChosenRole() {
        AppDriver driver = new AppDriver();
        Activity home = firstRunAsPurchaser(driver);

        assertEquals(target("sylarel://purchaser"), home.getClass().getName());
        // The guest's chosen role is recorded on the server as a buyer.
        assertTrue(server.state().guestRoles.containsValue(User.ROLE_BUYER));
    }

    @Test
    public void refusingThePolicyTwiceBrowsesAsGuest() {
        AppDriver driver = new AppDriver();
        Activity intro = driver.launch(AppDriver.launcherIntent(), 3000);
        // The first refusal brings a reminder that names the privacy policy; refusing again opens
        // the guest page and finishes the guide.
        click(R.id.service_privacy_info_not_agree);
        driver.run(1500);
        TextView reminder = ShadowDialog.getLatestDialog().findViewById(R.id.remind_info_content);
        assertTrue(reminder.getText().toString().contains("隐私政策"));
        click(R.id.remind_info_not_agree);
        Activity guest = driver.run(2000);

        assertEquals(target("sylarel://browseOnly"), guest.getClass().getName());
        assertTrue(intro.isFinishing());

        // A tab asks for the policy again; agreeing opens the purchaser home, which reads the
        // buyer config the guest home cached.
        AppDriver.tap(guest.findViewById(R.id.ib_purchaser_5));
        driver.run(500);
        click(R.id.remind_info_agree);
        Activity home = driver.run(3000);
        assertEquals(target("sylarel://purchaser"), home.getClass().getName());
    }

    @Test
    public void splashShowsTheStoredAdCountsDownAndSkipsToTheHome() {
        // The advert is added before the first run, so the second start has one to show.
        Map<String, Object> ad = server.handler(MainHandler.class).addAdvert(20051, "开业", server.baseUrl() + "h5/ad.png",
                "sylarel://purchaser");
        AppDriver first = new AppDriver();
        firstRunAsPurchaser(first);

        AppDriver second = new AppDriver();
        // Only 500 ms passes, so the splash is still on top.
        Activity splash = second.launch(AppDriver.launcherIntent(), 500);
        assertEquals("cn.sylarel.merchants.app.main.activity.LoadingActivity", splash.getClass().getName());
        TextView skip = splash.findViewById(R.id.tv_loading_skip);
        assertTrue(skip.isShown());
        // The countdown label ends with the seconds suffix.
        assertTrue(skip.getText().toString().endsWith("s 跳过"));
        // The count is taken before the tap; the tap adds two track records, and the first of them
        // carries the ad's id.
        int tracked = server.state().tracks.size();
        AppDriver.tap(splash.findViewById(R.id.tv_loading_goto));
        second.run(200);
        assertEquals(tracked + 2, server.state().tracks.size());
        assertEquals(String.valueOf(ad.get("id")), String.valueOf(server.state().tracks.get(tracked).get("advId")));

        // The splash then goes on to the purchaser home.
        Activity home = second.run(3000);
        assertEquals(target("sylarel://purchaser"), home.getClass().getName());
    }

    /**
     * A push arrives (the push SDK hands its payload to the app's intent service); tapping its
     * notification opens LaunchActivity, and the home hands the link to the router
     * (MainActivity.handlerBundle): its page opens over the home.
     */
    @Test
    public void aPushOpensTheAppAndItsLinkOpensItsPageOverTheHome() {
        // A first run beforehand means the launch below skips the guide.
        firstRunAsPurchaser(new AppDriver());
        Map<String, Object> product = server.state().products.values().iterator().next();
        String link = "sylarel://productDetail?id=" + product.get("id");
        // The url field carries the product route that the home passes on.
        String payload = "{\"title\":\"新品上架\",\"body\":\"" + product.get("name") + "\",\"url\":\"" + link
                + "\",\"extra\":{\"type\":\"0\"}}";
        Application app = RuntimeEnvironment.getApplication();
        // Calls the service's message callback directly, as the push SDK would, with the payload
        // as UTF-8 bytes.
        Robolectric.buildService(GetuiIntentService.class).create().get()
                .onReceiveMessageData(app, new GTTransmitMessage("app", "t1", "m1", app.getPackageName(), "cid",
                        payload.getBytes(StandardCharsets.UTF_8)));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Takes the notification posted last.
        Notification notification = shown.get(shown.size() - 1);
        assertEquals(product.get("name"), notification.extras.getString(Notification.EXTRA_TEXT));

        AppDriver driver = new AppDriver();
        // Launches the intent saved in the notification's content intent, as tapping it would.
        Activity page = driver.launch(shadowOf(notification.contentIntent).getSavedIntent(), 3000);

        assertEquals(target("sylarel://productDetail"), page.getClass().getName());
        assertEquals(String.valueOf(product.get("id")), page.getIntent().getStringExtra("id"));
        // Going back shows the home under the product page, which holds the link under
        // MESSAGE_NOTICE and stays open.
        page.onBackPressed();
        Activity home = driver.run(1000);
        assertEquals(target("sylarel://purchaser"), home.getClass().getName());
        assertEquals(link, home.getIntent().getStringExtra("MESSAGE_NOTICE"));
        assertFalse(home.isFinishing());
    }
}
