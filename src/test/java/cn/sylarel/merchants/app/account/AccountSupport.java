package cn.sylarel.merchants.app.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.sylarel.lib.base.RxPreferences;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.login.ChapterLoginRequest;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.AccountHandler;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.User;

/** Test-side helpers for the account module: open routes, type, tap, sign a user in. */
final class AccountSupport {
    static BackendServer server;

    final AppDriver driver = new AppDriver();

    AccountSupport() {
        // Each test has a new application while the app's singletons live on: the preferences the
        // account header observes are bound again on first use, to the ones the account is kept in.
        ReflectionHelpers.setField(RxPreferences.getInstance(), "mRxSharedPreferences", null);
    }

    /**
     * One backend replacement for all account tests of the run (the app keeps its HTTP client
     * between tests); the base-URL setting is pointed at it before each class.
     */
    static void startServer() throws IOException {
        if (server == null) {
            server = AppDriver.startServer();
        }
        System.setProperty("SERVER_URL", server.baseUrl());
    }

    static State state() {
        return server.state();
    }

    static AccountHandler handler() {
        return server.handler(AccountHandler.class);
    }

    /** Opens a route the way the app does (Routers.open) and follows the screen it starts. */
    Activity open(String uri) {
        Routers.open(uri, RuntimeEnvironment.getApplication());
        return driver.launchStarted(uri, 1500);
    }

    Activity run() {
        return driver.run(1500);
    }

    /** Runs the app until the condition holds (network answers come on other threads), at most 30 s. */
    Activity until(BooleanSupplier condition) {
        return driver.until(state(), condition, 30000);
    }

    static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    /** The first view of the class under the root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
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

    static void type(Activity activity, int id, String text) {
        AppDriver.type(view(activity, id), text);
    }

    /** Sets a check box, switch or radio button as a user does: a tap when it is not yet as wanted. */
    static void check(Activity activity, int id, boolean checked) {
        android.widget.CompoundButton box = AppDriver.usable(view(activity, id));
        if (box.isChecked() != checked) {
            AppDriver.tap(box);
        }
    }

    /** Taps the entry of the title bar that shows the word, as a user does. */
    Activity menu(Activity activity, int toolbarId, String word) {
        View bar = view(activity, toolbarId);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        bar.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertNotNull("no " + word + " on the title bar", found.isEmpty() ? null : found.get(0));
        AppDriver.tap(found.get(0));
        return run();
    }

    /** Taps the tab of a tab bar at the position, as a user does. */
    Activity tab(Activity activity, int id, int position) {
        android.support.design.widget.TabLayout tabs = view(activity, id);
        AppDriver.tap((View) tabs.getTabAt(position).getCustomView().getParent());
        return run();
    }

    Activity tap(Activity activity, int id) {
        AppDriver.tap(view(activity, id));
        return run();
    }

    /** Taps a row of a list the way a finger does: down and up on its centre. */
    Activity tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return run();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A user who has signed in with an SMS code through the app's own login request; returns it. */
    User signIn(String phone, AccountType role) {
        state().sendSms("3", phone);
        new ChapterLoginRequest(phone, state().lastSmsCode(phone)).login(null);
        until(() -> state().userByMobile(phone) != null
                && state().userByMobile(phone) == state().userByToken(AccountManager.getInstance().getToken()));
        User user = state().userByMobile(phone);
        // The role is stored when the server has answered; the user info is read for that role.
        AccountManager.getInstance().changeAccountType(role, "test")
                .subscribe(o -> AccountManager.getInstance().refreshUserInfo(), e -> { });
        until(() -> AccountManager.getInstance().getCurrentAccountType() == role && role.getCode().equals(user.roleType)
                && AccountManager.getInstance().getUserInfo() != null
                && phone.equals(AccountManager.getInstance().getUserInfo().getPhone()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return user;
    }

    /** The last SMS code the server issued to the phone. */
    static String code(String phone) {
        return state().lastSmsCode(phone);
    }
}
