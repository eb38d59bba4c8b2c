/*
 * Launches each listed screen of the three modules for one signed-in supplier. For each, it checks
 * that the screen is on top, not finishing, and has content under android.R.id.content. The server
 * is started once for the class into JobSupport.server, which JobSupport's state and handler
 * lookups read. Every screen gets the same two extras, so a screen that finishes or stays empty
 * with them fails the loop and is named in the message.
 */
package cn.sylarel.merchants.app.opportunity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.opportunity.activity.*;
import cn.sylarel.merchants.app.safe.activity.*;
import cn.sylarel.merchants.app.yiqicha.activity.*;
import cn.sylarel.merchants.app.yiqicha.camera.ScanQrBindingDeviceActivity;

/**
 * Every screen of the opportunity, credit-board and safety modules opens with its layout for a
 * signed-in supplier (the quote form and its success screen open in the quote jobs).
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleScreensTest {
    /**
     * Launched in this order, one after another on the same driver, without closing earlier
     * screens.
     */
    private static final Class<?>[] SCREENS = {
        ChoiceUnitActivity.class,
        EnChoiceUnitActivity.class, EvaluateActivity.class, MyOpportunityActivityNew.class,
        OpportunityActivity.class, OpportunityDataLabelActivity.class, OpportunityDataLabelNewActivity.class,
        OpportunityDetailActivity.class, OpportunitySettingActivity.class, CircularListActivity.class,
        FillActivity.class, FraudCaseListActivity.class, MyReportActivity.class, TianbaoDetailActivity.class,
        TongbaoDetailActivity.class, YiqichaSearchActivity.class, YiqichaSearchResultActivity.class,
        BindDeviceActivity.class, CameraNameActivity.class, MallGuardActivity.class, PlayBackActivity.class,
        RealPlayActivity.class, VideoCameraSettingActivity.class, WritePostActivity.class,
        YiQiChaCollectionActivity.class, YiqichaActivity.class, YiqichaCertificationActivity.class,
        YiqichaCertificationErrorActivity.class, YiqichaCompanyEvaluaActivity.class,
        YiqichaMyLikedActivity.class, YiqichaMyMsgActivity.class, YiqichaMyPostActivity.class,
        YiqichaSearchResultCompanyActivity.class, YiqichaSearchResultPostActivity.class,
        YiqichaSearchResultWarningActivity.class, ScanQrBindingDeviceActivity.class
    };

    @BeforeClass
    public static void startServer() throws IOException {
        // Must be set before any JobSupport call, since JobSupport's state and handler lookups go
        // through this field.
        JobSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobSupport.server.stop();
    }

    @Test
    public void everyScreenOpens() {
        JobSupport s = new JobSupport();
        // A single sign-in serves all the screens in the loop.
        s.supplier();
        for (Class<?> screen : SCREENS) {
            // The extras the screens' callers hand on: a request or notice id and the unit chosen so far.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("id", "1").putExtra("UNIT_ID", "-2");
            Activity activity = s.driver.launch(intent, 300);
            // Uses the screen's simple name as the message, so a failure names the screen that
            // broke.
            assertTrue(screen.getSimpleName(), screen.isInstance(activity));
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            ViewGroup content = activity.findViewById(android.R.id.content);
            // A content view with at least one child shows the screen's layout was set.
            assertTrue(screen.getSimpleName(), content.getChildCount() > 0);
        }
    }
}
