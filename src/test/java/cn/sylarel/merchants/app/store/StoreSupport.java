package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.widgets.NumberPickerView;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.StoreHandler;
import cn.sylarel.merchants.server.User;

/** Test-side helpers of the store module: sign in as the seeded supplier, open routes, type, tap. */
final class StoreSupport {
    static BackendServer server;

    /**
     * One server for all the module's test classes of a JVM: the app's HTTP client keeps the base
     * URL it was first built with, so a second server would not be reached.
     */
    static void startServer() throws java.io.IOException {
        if (server == null) {
            server = AppDriver.startServer();
        }
    }

    final AppDriver driver = new AppDriver();

    static State state() {
        return server.state();
    }

    static StoreHandler store() {
        return server.dispatcher().handler(StoreHandler.class);
    }

    /** A session the server issued for the user, kept where the app keeps it; then the app's own role switch. */
    User signIn(String phone, AccountType role) {
        User user = state().userByMobile(phone);
        AccountManager.getInstance().saveToken(store().session(user));
        AccountManager.getInstance().changeAccountType(role, "test").subscribe(o -> { }, e -> { });
        ShopManager.getInstance().queryShopId().subscribe(o -> { }, e -> { });
        driver.run(800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return user;
    }

    User seller() {
        return signIn(Seed.SUPPLIER_MOBILE, AccountType.SUPPLIER);
    }

    static String shopOf(User user) {
        return state().shopOfUser.get(user.id);
    }

    static Map<String, Object> shop(User user) {
        return state().shop(shopOf(user));
    }

    /** Opens a route the way the app does (Routers.open) and follows the screen it starts. */
    Activity open(String uri) {
        Routers.open(uri, RuntimeEnvironment.getApplication());
        return driver.launchStarted(uri, 1500);
    }

    Activity run() {
        return driver.run(1500);
    }

    static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    static void type(Activity activity, int id, String text) {
        AppDriver.type(view(activity, id), text);
    }

    Activity tap(Activity activity, int id) {
        AppDriver.tap(view(activity, id));
        return run();
    }

    /** Puts the shop's product list in batch mode and waits for its first page: the list. */
    RecyclerView batchList(Activity products) {
        tap(products, R.id.tv_product_type_manager_batch);
        RecyclerView list = ProductPublishJobsTest.recycler(products.findViewById(R.id.frame));
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Chooses every product of the list in batch mode and taps the batch menu's entry: the screen it opens. */
    Activity batchAction(Activity products, int entry) {
        tap(products, R.id.ctv_product_select_all);
        tap(products, R.id.tv_product_product_more);
        AppDriver.tap(ProductPublishJobsTest.recycler(ProductPublishJobsTest.dialog(products).getView())
                .findViewHolderForAdapterPosition(entry).itemView);
        return run();
    }

    /** The area row's picker: the second city of the first province, then 完成. */
    void pickArea(Activity form) {
        pickArea(form, 1);
    }

    /** Zhejiang and its city at that place: 0 Jinhua (with markets), 1 Hangzhou (without). */
    void pickArea(Activity form, int city) {
        tap(form, R.id.tr_shop_area);
        DialogFragment picker = ProductPublishJobsTest.dialog(form);
        ((NumberPickerView) AppDriver.usable(picker.getView().findViewById(R.id.picker_city))).setValue(city);
        AppDriver.tap(picker.getView().findViewById(R.id.tv_complete));
        run();
    }

    /** Runs the app until the condition holds, up to 10 s of real time (answers arrive from another thread). */
    void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !AppDriver.holds(state(), condition); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            driver.run(100);
        }
    }

    /** A photo through the product form's own picker: the empty grid's tile, the menu's first entry, then the gallery. */
    cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout addPhoto(Activity form) throws java.io.IOException {
        AppDriver.tap(((ViewGroup) form.findViewById(R.id.cil_product_photos)).getChildAt(0));
        run();
        AppDriver.tap(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(0));
        run();
        Intent picker = driver.outside.get(driver.outside.size() - 1);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, JobSupport.pickedPhoto());
        cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout photos = form.findViewById(R.id.cil_product_photos);
        until(() -> photos.getPicturesCount() > 0);
        return photos;
    }

    /** The product form's category: searched by the word on the screen the form opens, the first found taken. */
    Activity searchCategory(Activity form, String word) {
        Activity search = tap(form, R.id.tr_product_add_category);
        type(search, R.id.et_search_category_edit, word);
        tap(search, R.id.btn_search_category_search);
        RecyclerView categories = ProductPublishJobsTest.recycler(search.findViewById(R.id.pull_to_refresh_search_category));
        until(() -> categories.findViewHolderForAdapterPosition(0) != null);
        AppDriver.tap(categories.findViewHolderForAdapterPosition(0).itemView);
        run();
        return search;
    }

    /** The price view's own unit button (each price row holds a unit label of the same id). */
    static View unitButton(Activity price) {
        ViewGroup priceView = (ViewGroup) ((ViewGroup) price.findViewById(R.id.product_price_view)).getChildAt(0);
        View unitButton = null;
        for (int i = 0; i < priceView.getChildCount(); i++) {
            if (priceView.getChildAt(i).getId() == R.id.tv_product_price_unit) {
                unitButton = priceView.getChildAt(i);
            }
        }
        return unitButton;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
