/*
 * Checks three screens that are opened by route: the privacy re-confirmation page, the full-screen
 * picture pager and the server environment switcher. One backend server is started before the
 * class and stopped after it, so all three tests share it and its recorded state. Each test builds
 * its own AppDriver and launches a blank host activity. From that host it fires a route through
 * open, then takes whatever screen is on top. Assertions read both that screen's views and the
 * server's state, so the server must be up before any test runs.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cn.sylarel.lib.base.ServerConfigManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.server.BackendServer;

/** Re-confirming the privacy policy, full-screen pictures and the server environment, opened by their routes. */
@RunWith(RobolectricTestRunner.class)
public class WebAndImagePagesTest {

    /**
     * Shared by every test in the class, so state one test leaves on the server is still there for
     * the next test.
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

    /** Opens a route from a screen and follows the app from there. */
    private static Activity open(AppDriver driver, Runnable opener) {
        // The host must be on top first, so that driver.top() has an activity for the opener to
        // route from.
        driver.launch(new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), ErrorMessageHolder.class), 100);
        opener.run();
        // The activity on top after this run is the screen the route started, and it becomes the
        // test's page.
        return driver.run(1500);
    }

    @Test
    public void agreeingToTheUpdatedPolicyIsRecordedAndClosesThePage() {
        AppDriver driver = new AppDriver();
        Activity page = open(driver, new Runnable() {
            @Override
            public void run() {
                Routers.open("sylarel://webPrivacyPolicy", driver.top());
            }
        });
        assertEquals("cn.sylarel.merchants.app.main.activity.WebPrivacyPolicyActivity", page.getClass().getName());
        // Nothing is recorded before the tap, so the later containsValue check proves that the tap
        // is what wrote the answer.
        assertTrue(server.state().guestPrivacy.isEmpty());

        AppDriver.tap(page.findViewById(R.id.web_privacy_policy_agree));
        // Runs the app again so the agree request reaches the server and the page can finish.
        driver.run(1500);

        assertTrue(server.state().guestPrivacy.containsValue(true));
        assertTrue(page.isFinishing());
    }

    @Test
    public void picturesOpenAtTheChosenOneAndPageThrough() throws IOException {
        AppDriver driver = new AppDriver();
        // the chosen one is a 4:3 photo
        String photo = JobSupport.pickedPhoto().getData().toString();
        Activity pager = open(driver, new Runnable() {
            @Override
            public void run() {
                // Index 1 is the middle of the three URLs, the local photo, so the pager must open
                // on it rather than on the first entry.
                Routers.openImagePreview(driver.top(), Arrays.asList(server.baseUrl() + "a.png",
                        photo, server.baseUrl() + "c.png"), 1);
            }
        });
        ViewPager viewPager = pager.findViewById(R.id.pager);

        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());
        // it shows whole, still 4:3, not cut to the pager's shape
        BooleanSupplier whole = () -> {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                Drawable shown = ((ImageView) viewPager.getChildAt(i)).getDrawable();
                if (shown != null && shown.getIntrinsicWidth() * 3 == shown.getIntrinsicHeight() * 4) {
                    return true;
                }
            }
            return false;
        };
        // Polls until such a drawable loads or 10000 passes; the next assert fails the test if the
        // wait ran out.
        driver.until(server.state(), whole, 10000);
        assertTrue(whole.getAsBoolean());
        assertFalse(pager.findViewById(R.id.btn_product_detail).isShown());
        // Moving to the last of the three pages shows that paging works past the index the pager
        // opened at.
        viewPager.setCurrentItem(2);
        assertEquals(2, viewPager.getCurrentItem());
    }

    @Test
    public void inADebugBuildChoosingAnotherEnvironmentKeepsItAndRestartsTheApp() {
        // Set before the route opens, so that the environment screen runs as in a debug build.
        SharedPreferencesManager.putBoolean("DEBUG_MODE", true);
        AppDriver driver = new AppDriver();
        Activity page = open(driver, new Runnable() {
            @Override
            public void run() {
                Routers.open("sylarel://changeEnvironment", driver.top());
            }
        });
        // Release starts checked.
        assertTrue(((RadioButton) page.findViewById(R.id.rdo_release)).isChecked());

        ((RadioButton) page.findViewById(R.id.rdo_test)).setChecked(true);
        AppDriver.tap(page.findViewById(R.id.btn_save));
        // The save restarts the app, and the run returns the first screen of the new start.
        Activity restarted = driver.run(300);

        // The chosen environment is kept and read back after the restart.
        assertEquals(ServerConfigManager.TEST, ServerConfigManager.getInstance().getReleaseType());
        // the splash runs the start path again: on this fresh install it opens the guide
        assertEquals("cn.sylarel.merchants.app.main.activity.MainIntroActivity", restarted.getClass().getName());
        assertTrue(page.isFinishing());
    }

    /** A plain screen to open the routes from. */
    public static class ErrorMessageHolder extends Activity {
    }
}
