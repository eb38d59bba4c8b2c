package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.server.MainHandler;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.State;
import cn.sylarel.merchants.server.User;

/** The supplier home, opened by its route as the start path does. */
@RunWith(RobolectricTestRunner.class)
public class SupplierHomeTest {

    @BeforeClass
    public static void startServer() throws IOException {
        JobSupport.startServer();
    }

    @After
    public void clearPublished() {
        JobSupport.server.handler(MainHandler.class).versions.clear();
        JobSupport.state().adverts.clear();
        JobSupport.state().shops.values().forEach(shop -> shop.remove("vipEndTime"));
    }

    static MainHandler main() {
        return JobSupport.server.handler(MainHandler.class);
    }

    /** The supplier's shop, its name and phone confirmed or not. */
    static Map<String, Object> shopOf(User supplier, boolean confirmed) {
        State state = JobSupport.state();
        Map<String, Object> shop = state.shop(state.shopOfUser.get(supplier.id));
        shop.put("infoConfirmed", confirmed);
        return shop;
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void theHomeShowsTheDailyAdAndItsTabsSwitchTheContent() {
        JobSupport app = new JobSupport();
        shopOf(app.signInSupplier(), true);
        main().addAdvert(1005, "春季采购节", JobSupport.server.baseUrl() + "h5/ad.png", "sylarel://web?url=x");
        Activity home = app.open("sylarel://supplier");
        app.until(() -> dialog() != null && dialog().findViewById(R.id.iv_image) != null);

        assertEquals(MainActivity.class, home.getClass());
        assertTrue(dialog().findViewById(R.id.iv_image).isShown());
        assertTrue(home.findViewById(R.id.ib_main_store).isSelected());
        AppDriver.tap(dialog().findViewById(R.id.iv_close));

        app.tap(home.findViewById(R.id.ib_main_opportunity));
        assertTrue(home.findViewById(R.id.ib_main_opportunity).isSelected());
        assertFalse(home.findViewById(R.id.ib_main_store).isSelected());
        assertEquals("OpportunityFragment", ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.store_main_frame).getClass().getSimpleName());
    }

    @Test
    public void aSupplierWhoseMembershipEndsSoonIsRemindedOfItAndNotMonthsAhead() {
        JobSupport app = new JobSupport();
        Map<String, Object> shop = shopOf(app.signInSupplier(), true);
        shop.put("vipLev", 40);
        shop.put("vipEndTime", System.currentTimeMillis() + 60 * 86400000L);
        Activity home = app.open("sylarel://supplier");
        // the reminder would come with the answer to the ad request
        app.driver.until(JobSupport.state(), () -> answered(home, "getAlertDialogAdv"), 10000);
        assertFalse(dialog() != null && dialog().findViewById(cn.sylarel.lib.R.id.tv_dialog_title) != null);

        shop.put("vipEndTime", System.currentTimeMillis() + 3 * 86400000L + 3600000L);
        app.open("sylarel://supplier");
        app.until(() -> dialog() != null && dialog().findViewById(cn.sylarel.lib.R.id.tv_dialog_title) != null);
        assertEquals("会员仅剩3天啦!", ((android.widget.TextView) dialog()
                .findViewById(cn.sylarel.lib.R.id.tv_dialog_title)).getText().toString());
    }

    @Test
    public void theSupplierConfirmsTheShopsNameAndPhoneWhenAsked() {
        JobSupport app = new JobSupport();
        User supplier = app.signIn("13800000002", AccountType.SUPPLIER);
        Map<String, Object> shop = shopOf(supplier, false);
        app.open("sylarel://supplier");
        app.until(() -> dialog() != null && dialog().findViewById(R.id.shop_info_confirmed_button) != null);
        EditText name = dialog().findViewById(R.id.shop_info_product_name);
        EditText phone = dialog().findViewById(R.id.shop_info_product_number);
        assertEquals("小商品饰品店", name.getText().toString());
        assertEquals("13800000002", phone.getText().toString());

        AppDriver.type(phone, "0579-85550001");
        Dialog asked = dialog();
        app.tap(asked.findViewById(R.id.shop_info_confirmed_button));
        app.until(() -> !asked.isShowing());

        assertFalse(asked.isShowing());
        assertEquals("0579-85550001", shop.get("phone"));
        assertEquals(true, shop.get("infoConfirmed"));
    }

    @Test
    public void aNewerVersionIsOfferedAndPuttingItOffGoesOnToTheShopCheck() {
        JobSupport app = new JobSupport();
        shopOf(app.signInSupplier(), false);
        main().publishVersion("9.9.0", 990, "修复已知问题", false, new byte[] {'P', 'K', 3, 4});
        app.open("sylarel://supplier");
        app.until(() -> dialog() != null && dialog().findViewById(R.id.btn_update) != null);
        Dialog offer = dialog();

        assertTrue(JobSupport.texts(app.driver.top()).contains("9.9.0"));
        assertTrue(JobSupport.texts(app.driver.top()).contains("修复已知问题"));
        app.tap(offer.findViewById(R.id.btn_close));
        app.until(() -> dialog() != null && dialog().findViewById(R.id.shop_info_confirmed_button) != null);
        assertFalse(offer.isShowing());
        assertTrue(dialog().findViewById(R.id.shop_info_confirmed_button).isShown());
    }

    /**
     * Whether the home has had the server's answer to the request its presenter's method made and
     * has handled it on the main thread: RxJava ends the request's subscription, which the presenter
     * keeps, only then.
     */
    @SuppressWarnings("unchecked")
    static boolean answered(Activity home, String method) {
        try {
            java.lang.reflect.Field presenter = cn.sylarel.lib.base.BaseActivity.class.getDeclaredField("mPresenter");
            java.lang.reflect.Field kept = cn.sylarel.lib.base.BasePresenter.class.getDeclaredField("mSubscriptions");
            java.lang.reflect.Field requests = rx.subscriptions.CompositeSubscription.class.getDeclaredField("subscriptions");
            presenter.setAccessible(true);
            kept.setAccessible(true);
            requests.setAccessible(true);
            java.util.Set<rx.Subscription> made = (java.util.Set<rx.Subscription>) requests.get(kept.get(presenter.get(home)));
            return made != null && made.stream().anyMatch(r -> r.isUnsubscribed() && r instanceof rx.observers.SafeSubscriber
                    && method.equals(((rx.observers.SafeSubscriber<?>) r).getActual().getClass().getEnclosingMethod().getName()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The permissions the app's manifest asks for, as the phone's settings and installer read them. */
    static List<String> declared() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @Test
    public void updatingNowHandsTheDownloadedPackageToTheInstaller() throws Exception {
        JobSupport app = new JobSupport();
        shopOf(app.signInSupplier(), true);
        byte[] apk = "PK\u0003\u0004 9.9.0".getBytes(StandardCharsets.ISO_8859_1);
        main().publishVersion("9.9.0", 990, "修复已知问题", false, apk);
        // a phone with shared storage, on which all-files access is not yet switched on
        Application phone = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated/0");
        AppOpsManager ops = phone.getSystemService(AppOpsManager.class);
        int uid = phone.getApplicationInfo().uid;
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, phone.getPackageName(), AppOpsManager.MODE_ERRORED);
        app.open("sylarel://supplier");
        app.until(() -> dialog() != null && dialog().findViewById(R.id.btn_update) != null);
        Dialog offer = dialog();

        app.tap(offer.findViewById(R.id.btn_update));
        Intent setting = app.driver.outside.get(app.driver.outside.size() - 1);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, setting.getAction());
        // the setting has a switch only for an app that asks for the access; the user turns it on
        assertTrue(declared().contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE));
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, phone.getPackageName(), AppOpsManager.MODE_ALLOWED);
        app.tap(offer.findViewById(R.id.btn_update));
        app.until(() -> Intent.ACTION_VIEW.equals(app.driver.outside.get(app.driver.outside.size() - 1).getAction()));

        Intent install = app.driver.outside.get(app.driver.outside.size() - 1);
        assertEquals(JobSupport.toast(), Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer reads the package through the Uri, and takes one only from an app that asks to install
        AppDriver.opensTo(install, apk);
        assertTrue(declared().contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
    }

    @Test
    public void withNoVersionPublishedTheSettingsCheckSaysTheAppIsUpToDate() {
        JobSupport app = new JobSupport();
        app.signInSupplier();
        main().versions.clear();
        Activity settings = app.open("sylarel://mySetting");
        app.tap(settings.findViewById(cn.sylarel.merchants.app.purchaser.R.id.tv_my_update));
        app.until(() -> "当前已是最新版本".equals(JobSupport.toast()));

        assertEquals("当前已是最新版本", JobSupport.toast());
    }

    @Test
    public void aBuyerWithAShopSwitchesToSupplierFromTheMeTabAndTheHomeSaysSo() {
        JobSupport app = new JobSupport();
        User supplier = app.signIn(Seed.SUPPLIER_MOBILE, AccountType.PURCHASING);
        shopOf(supplier, true);
        Activity buyerHome = app.open("sylarel://purchaser?tab=mine");
        app.until(() -> buyerHome.findViewById(cn.sylarel.merchants.app.purchaser.R.id.purchaser_my_store_change) != null
                && cn.sylarel.lib.base.manager.ShopManager.getInstance().checkShopExists());

        app.tap(buyerHome.findViewById(cn.sylarel.merchants.app.purchaser.R.id.purchaser_my_store_change));
        Dialog[] said = new Dialog[1];
        Activity home = app.until(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                android.view.View picture = shown.findViewById(R.id.iv_image);
                if (picture instanceof android.widget.ImageView
                        && ((android.widget.ImageView) picture).getDrawable() != null
                        && org.robolectric.Shadows.shadowOf(((android.widget.ImageView) picture).getDrawable())
                        .getCreatedFromResId() == R.drawable.pic_change_gongyingshang) {
                    said[0] = shown;
                }
            }
            return app.driver.top() instanceof MainActivity && said[0] != null;
        });

        assertEquals(User.ROLE_SUPPLIER, supplier.roleType);
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(buyerHome.isFinishing());
        // it says so once, and closes by itself
        app.run();
        assertFalse(said[0].isShowing());
        assertFalse(AccountManager.getInstance().getChange());
    }

    @Test
    public void withoutAnAdTheHomeOffersTheWeChatServiceAccountOncePerStartToThoseWithoutWeChat() {
        JobSupport app = new JobSupport();
        User supplier = app.signInSupplier();
        shopOf(supplier, true);
        // the splash clears the mark at every start
        cn.sylarel.lib.base.utils.SharedPreferencesManager.putInteger("SHOWWE", 0);
        app.open("sylarel://supplier");
        app.until(() -> dialog() != null && dialog().findViewById(R.id.iv_close) != null);
        Dialog offer = dialog();
        assertTrue(offer.findViewById(R.id.iv_image).isShown());
        AppDriver.tap(offer.findViewById(R.id.iv_close));

        // the offer would come with the answer to showWeChat: handled before SHOWWE is cleared below
        Activity again = app.open("sylarel://supplier");
        app.driver.until(JobSupport.state(), () -> answered(again, "getIsShowWeChat"), 10000);
        assertFalse(dialog() != null && dialog().findViewById(R.id.iv_close) != null);

        supplier.wechatUnionId = "wx-union-1";
        cn.sylarel.lib.base.utils.SharedPreferencesManager.putInteger("SHOWWE", 0);
        Activity linked = app.open("sylarel://supplier");
        app.driver.until(JobSupport.state(), () -> answered(linked, "getIsShowWeChat"), 10000);
        assertFalse(dialog() != null && dialog().findViewById(R.id.iv_close) != null);
        supplier.wechatUnionId = null;
        cn.sylarel.lib.base.utils.SharedPreferencesManager.putInteger("SHOWWE", 1);
    }
}
