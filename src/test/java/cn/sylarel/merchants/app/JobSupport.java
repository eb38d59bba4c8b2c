package cn.sylarel.merchants.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.InitUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.main.activity.WebActivity;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test side of the market services, promotion, coupon and AI jobs: the backend replacement (the
 * app's HTTP client is pointed at it), sign-in, routes, taps and waits.
 */
public final class JobSupport {
    public static BackendServer server;

    public final AppDriver driver = new AppDriver();

    /**
     * One server for all these tests of the run: answers of a test's last calls may land in the
     * next one, and their session must still be known.
     */
    public static void startServer() throws IOException {
        if (server == null) {
            server = AppDriver.startServer();
        }
    }

    public JobSupport() {
        // The host's set-up as the plug-in era's module launchers ran it: HTTP client and object
        // storage pointed at the configured server.
        System.setProperty("SERVER_URL", server.baseUrl());
        InitUtils.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.RECORD_AUDIO");
    }

    public static State state() {
        return server.state();
    }

    /** Whether an object whose key matches has been stored; read under the state's lock, as uploads write it. */
    public static boolean stored(java.util.function.Predicate<String> key) {
        synchronized (state()) {
            return state().objects.keySet().stream().anyMatch(key);
        }
    }

    /** Signs the user of the mobile in (created when new), in the given role. */
    public User signIn(String mobile, AccountType role) {
        User user = state().userByMobile(mobile);
        if (user == null) {
            user = state().addUser(mobile);
        }
        user.roleType = role.getCode();
        // answers still on their way from the last test carry its session back (HttpResultFunc
        // keeps meta.mat): let them land first
        pause(300);
        driver.run(300);
        String token = state().token();
        state().sessions.put(token, user.id);
        AccountManager.getInstance().saveToken(token);
        AccountManager.getInstance().changeAccountType(role, "test").subscribe(o -> { }, e -> { });
        until(() -> AccountManager.getInstance().getCurrentAccountType() == role);
        return user;
    }

    /** The seeded supplier, whose shop is in the market and sells three products. */
    public User signInSupplier() {
        return signIn(Seed.SUPPLIER_MOBILE, AccountType.SUPPLIER);
    }

    /** Opens a route the way the app does and follows the screen it starts. */
    public Activity open(String uri) {
        Routers.open(uri, RuntimeEnvironment.getApplication());
        return driver.launchStarted(uri, 1500);
    }

    public Activity run() {
        return driver.run(1000);
    }

    /** Runs the app until the condition holds (answers come on other threads), at most 10 s. */
    public Activity until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        Activity top = driver.run(100);
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            top = driver.run(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return top;
    }

    /** Waits real time (for the app's own guards that count it). */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public Activity tap(View view) {
        AppDriver.tap(view);
        return run();
    }

    public static List<String> texts(Activity activity) {
        return AppDriver.screenTexts(activity);
    }

    public boolean shows(String text) {
        Activity top = driver.top();
        return top != null && String.join("\n", texts(top)).contains(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view of the class under the root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list under the root whose adapter is of the class. */
    public static RecyclerView list(View root, Class<?> adapter) {
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The root view of the window added last (a pop-up or dialog). */
    @SuppressWarnings("unchecked")
    public static View lastWindow() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> list = (List<View>) views.get(instance);
            return list.get(list.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first view under the root that shows the text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Selects the tab of the page's first tab bar whose own view shows the name, as a tap on it does (the shop home's tabs). */
    public static void tab(Activity page, String name) {
        TabLayout tabs = find(page.getWindow().getDecorView(), TabLayout.class);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (withText(tabs.getTabAt(i).getCustomView(), name) != null) {
                tabs.getTabAt(i).select();
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The H5 page a web screen was opened on, as the server gives it. */
    public static String page(Activity web) throws IOException {
        assertTrue(String.valueOf(web), web instanceof WebActivity);
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(web.getIntent().getStringExtra("url")).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } finally {
            web.finish();
        }
    }

    /** A photo as the picker hands it back: a product (dark square) on a plain white background. */
    public static Intent pickedPhoto() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[120 * 90];
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 120; x++) {
                boolean product = x >= 40 && x < 80 && y >= 25 && y < 65;
                pixels[y * 120 + x] = product ? Color.rgb(30, 60, 160) : Color.WHITE;
            }
        }
        bitmap.setPixels(pixels, 0, 120, 0, 0, 120, 90);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }
}
