package cn.sylarel.merchants.app.opportunity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void all() {
        JobSupport.server = server;
        new JobSupport().supplier();
        String[] uris = System.getProperty("uris", "sylarel://business").split(",");
        for (String uri : uris) {
            try {
                AppDriver d = new AppDriver();
                Routers.open(uri, RuntimeEnvironment.getApplication());
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (started == null) { System.out.println("SMOKE " + uri + " -> nothing"); continue; }
                Activity a = d.launch(started, 1500);
                System.out.println("SMOKE " + uri + " -> " + (a == null ? null : a.getClass().getSimpleName()) + " " + (a == null ? "" : AppDriver.screenTexts(a)) + " TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                org.robolectric.shadows.ShadowToast.reset();
            } catch (Throwable t) {
                System.out.println("SMOKE " + uri + " FAIL " + t);
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                for (StackTraceElement e : c.getStackTrace()) { if (e.getClassName().startsWith("cn.sylarel")) { System.out.println("   at " + e); } }
                System.out.println("   root " + c);
            }
        }
    }
}
