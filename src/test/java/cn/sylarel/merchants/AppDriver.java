package cn.sylarel.merchants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sylarel.merchants.server.BackendServer;

/**
 * Test-side host: starts the backend replacement and points the app's base-URL setting at it,
 * launches activities as the system would and follows the ones the app starts (results of
 * activities started for a result go back to their caller), running the main looper and the clock.
 */
public final class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> requesters = new ArrayList<>();
    private final Set<Activity> resumed = new HashSet<>();
    private final Set<Activity> stopped = new HashSet<>();
    /** Started intents that no activity of the app handles (another app's screen). */
    public final List<Intent> outside = new ArrayList<>();

    /** The platform's normal-protection permissions that the manifest asks for: granted at install. */
    private static final String[] NORMAL_PERMISSIONS = {
            "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE", "android.permission.VIBRATE"};

    public AppDriver() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NORMAL_PERMISSIONS);
        awaitEarlierCalls();
    }

    /**
     * Lets the calls still in flight answer and runs their answers on the main looper, so that none
     * is left for the next test's start (where Robolectric would run it before that test's
     * application exists).
     */
    static void settle() {
        awaitEarlierCalls();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits (at most 5 s) until the app's HTTP client runs no call at two readings 50 ms apart, then
     * 50 ms more for the last answer to be read. A call that the test before left in flight answers
     * with that test's session, which the app keeps as its token (HttpResultFunc), so it would sign
     * this test's user out again.
     */
    private static void awaitEarlierCalls() {
        try {
            java.lang.reflect.Field field = cn.sylarel.lib.base.http.HttpClientManager.class.getDeclaredField("mRetrofit");
            field.setAccessible(true);
            retrofit2.Retrofit retrofit = (retrofit2.Retrofit) field.get(cn.sylarel.lib.base.http.HttpClientManager.getInstance());
            if (retrofit == null) {
                return;
            }
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher();
            long end = System.currentTimeMillis() + 5000;
            for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; Thread.sleep(50)) {
                quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the server on 127.0.0.1 and sets SERVER_URL; call before the application is created. */
    public static BackendServer startServer() throws IOException {
        BackendServer server = BackendServer.start(0);
        System.setProperty("SERVER_URL", server.baseUrl());
        return server;
    }

    /** The launcher intent the manifest declares. */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return intent;
    }

    /** Starts an activity as the system would and follows the app from there for the given app time. */
    public Activity launch(Intent intent, long millis) {
        start(intent, null);
        return run(millis);
    }

    /**
     * Follows the screen that the app started outside any activity (a route opened with the
     * application's context). The start waits in two queues, the application's and the
     * instrumentation's starts for a result (code -1): both are taken, so that it opens once.
     */
    public Activity launchStarted(String what, long millis) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError("nothing opened for " + what);
        }
        try {
            java.lang.reflect.Method next = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivityForResult");
            next.setAccessible(true);
            next.invoke(shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return launch(started, millis);
    }

    /** Runs the app for the given app time: main looper, clock, started activities, results. */
    public Activity run(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            follow();
        } while (SystemClock.uptimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return top();
    }

    /** The activity on top (null when every one has finished). */
    public Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** Reads the condition while the backend answers no call (it answers holding its state's lock), so its state holds still. */
    public static boolean holds(cn.sylarel.merchants.server.State state, java.util.function.BooleanSupplier condition) {
        synchronized (state) {
            return condition.getAsBoolean();
        }
    }

    /**
     * Runs the app until the condition, read under the backend's lock, holds (network answers come on
     * other threads), at most the given time; the screen on top.
     */
    public Activity until(cn.sylarel.merchants.server.State state, java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        Activity top = run(100);
        while (!holds(state, condition) && System.currentTimeMillis() < end) {
            top = run(100);
        }
        return top;
    }

    /**
     * Checks that another app started with the intent reads exactly these bytes through its Uri: a
     * content Uri of the app's FileProvider (never file://), read permission granted.
     */
    public static void opensTo(Intent intent, byte[] bytes) throws IOException {
        assertEquals("content", intent.getData().getScheme());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(intent.getData())) {
            byte[] read = new byte[bytes.length + 1];
            assertEquals(bytes.length, in.read(read));
            assertArrayEquals(bytes, Arrays.copyOf(read, bytes.length));
        }
    }

    /** Finishes the screens the test opened, top first, so that none of them hears what comes next. */
    public void closeAll() {
        for (Activity top = top(); top != null; top = top()) {
            top.finish();
            run(50);
        }
    }

    /** Opens each activity the app has started, hands finished ones' results back, resumes the top. */
    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult started = stack.isEmpty() ? null
                    : shadowOf(stack.get(stack.size() - 1).get()).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                start(started.intent, started.requestCode >= 0 ? top() : null);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() && !activity.isDestroyed()) {
                    if (resumed.remove(activity)) {
                        stack.get(i).pause();
                    }
                    if (!stopped.remove(activity)) {
                        stack.get(i).stop();
                    }
                    stack.get(i).destroy();
                    Activity requester = requesters.get(i);
                    if (requester != null && !requester.isDestroyed()) {
                        ShadowActivity child = shadowOf(activity);
                        shadowOf(requester).receiveResult(activity.getIntent(), child.getResultCode(), child.getResultIntent());
                    }
                    changed = true;
                }
            }
            Activity now = top();
            if (now != null && !resumed.contains(now)) {
                if (stopped.remove(now)) {
                    controllerOf(now).restart();
                }
                controllerOf(now).resume();
                resumed.add(now);
                changed = true;
            }
        }
    }

    private void start(Intent intent, Activity requester) {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null
                    || !RuntimeEnvironment.getApplication().getPackageName().equals(info.activityInfo.packageName)) {
                outside.add(intent);
                return;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> target;
        try {
            target = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("started activity not in the build: " + intent.getComponent(), e);
        }
        Activity previous = top();
        if (previous != null && resumed.remove(previous)) {
            controllerOf(previous).pause().stop();
            stopped.add(previous);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(target, intent);
        stack.add(controller);
        requesters.add(requester);
        controller.setup();
        resumed.add(controller.get());
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException();
    }

    /**
     * Fails unless a user could see and touch the view: shown, laid out with a size, and inside its
     * window or inside a view that scrolls (measured as the screen check in shared/screens does).
     */
    public static <T extends View> T usable(T view) {
        String problem = !view.isShown() ? "is not shown"
                : view.getWidth() == 0 || view.getHeight() == 0 ? "is " + view.getWidth() + "x" + view.getHeight()
                : !scrolls(view.getParent()) && below(view) ? "is below the window" : null;
        if (problem != null) {
            throw new AssertionError(name(view) + " " + problem + ": a user could not use it");
        }
        return view;
    }

    /** Taps the view as a user would: only one that can be seen and touched. */
    public static boolean tap(View view) {
        return usable(view).performClick();
    }

    /**
     * Puts a finger on the middle of the view, as a user does: the touch goes to whatever takes it
     * there (a word laid on a button reaches the button).
     */
    public static void touch(View view) {
        int[] at = new int[2];
        usable(view).getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Types into the view as a user would: only an input field that can be seen and touched. */
    public static void type(View view, CharSequence text) {
        if (!(usable(view) instanceof EditText)) {
            throw new AssertionError(name(view) + " is a " + view.getClass().getSimpleName() + ": a user could not type into it");
        }
        ((EditText) view).setText(text);
    }

    /** Whether the view or one of its parents scrolls its content into the window. */
    private static boolean scrolls(Object parent) {
        for (Object at = parent; at instanceof View; at = ((View) at).getParent()) {
            String name = at.getClass().getName();
            if (at instanceof ScrollView || at instanceof HorizontalScrollView || at instanceof AbsListView
                    || name.contains("RecyclerView") || name.contains("ScrollView") || name.contains("ViewPager")) {
                return true;
            }
        }
        return false;
    }

    private static boolean below(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] >= view.getRootView().getHeight();
    }

    private static String name(View view) {
        String id = "a " + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "0x" + Integer.toHexString(view.getId());
            }
        }
        return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
    }

    /**
     * Every text under the view that a user could read, in order: shown, and, once in a window, with
     * a size and inside the window or a view that scrolls.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The texts under the view that are among the given ones, in the order shown. */
    public static List<String> textsAmong(View view, String... among) {
        List<String> out = texts(view);
        out.retainAll(java.util.Arrays.asList(among));
        return out;
    }

    /** The texts of the activity, then of the dialog on top of it, if one shows. */
    public static List<String> screenTexts(Activity activity) {
        List<String> out = texts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isAttachedToWindow() && (view.getWidth() == 0 || view.getHeight() == 0
                || !scrolls(view.getParent()) && below(view))) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
