/*
 * Tests the market services hub and the voice translation screen against a JobSupport server
 * started once for the class, with a fresh JobSupport made for each test. Hub tests first wait
 * until the app has learned the user's shop, then open the hub and wait for its content. They then
 * tap a service and see whether it opened a screen or showed a refusal on the hub. Translation
 * tests mark the guide as seen and seed the local SpeechRepo. They hand the permission result to
 * the permission fragment directly and read the dialogs and toasts that follow.
 */
package cn.sylarel.merchants.app.marketservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.marketservice.fragment.RecognizerSpeechDialog;
import cn.sylarel.merchants.app.marketservice.activity.SpeechActivity;
import cn.sylarel.merchants.app.marketservice.adapter.SpeechAdapter;
import cn.sylarel.merchants.app.marketservice.model.Speech;
import cn.sylarel.merchants.app.marketservice.util.SpeechRepo;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The market services hub, voice translation, and the checks a service is opened by. */
@RunWith(RobolectricTestRunner.class)
public class MarketServiceJobsTest {
    /**
     * Replaced by setUp before each test, so every test drives its own AppDriver.
     */
    private JobSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        JobSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new JobSupport();
    }

    /** Signs the user in and lets the app learn its shop, as the home screens do. */
    private void shopKnown(User user) {
        // The app reloads its shop id, and the wait below compares it with the id the server maps
        // to the user.
        ShopManager.getInstance().refreshShopId();
        String shopId = JobSupport.state().shopOfUser.get(user.id);
        // Both sides pass through String.valueOf, so a user with no shop matches once the app also
        // holds none.
        s.until(() -> String.valueOf(shopId).equals(String.valueOf(ShopManager.getInstance().getShopId()))
                || shopId == null && ShopManager.getInstance().getShopId() == null);
    }

    private Activity hub() {
        Activity hub = s.open("sylarel://marketservices");
        // Waits for a service name and a case title, so both the service grid and the case list
        // have loaded before any tap.
        s.until(() -> s.shows("市场报修") && s.shows("冒充平台客服要求线下转账"));
        return hub;
    }

    /** Taps the service; the intent of the screen it opened, or null when it stayed on the hub. */
    private Intent tapService(Activity hub, String name, String expected) {
        JobSupport.pause(800); // the app opens one route per 750 ms
        View label = JobSupport.withText(hub.getWindow().getDecorView(), name);
        assertNotNull(name, label);
        // Taps the label's parent view, not the text view itself.
        s.tap((View) label.getParent());
        // The wait ends as soon as another screen is on top or the expected text shows on the hub.
        s.until(() -> s.driver.top() != hub || s.shows(expected));
        // When a refusal leaves the hub on top, null comes back, which the refusal tests assert.
        return s.driver.top() == hub ? null : s.driver.top().getIntent();
    }

    @Test
    public void hubShowsServicesNoticesCasesSubletsAndOpensAService() {
        User supplier = s.signInSupplier();
        shopKnown(supplier);
        Activity hub = hub();

        assertTrue(s.shows("国际商贸城一区春节休市安排"));
        assertTrue(s.shows("一区 2 楼饰品商位转让"));
        // The test then relies on the new top activity rather than on the expected text.
        tapService(hub, "语音翻译", "-");
        assertTrue(s.driver.top() instanceof SpeechActivity);
    }

    @Test
    public void aShopOutsideTheMarketIsRefusedByTheMarketsCheck() {
        User owner = s.signIn("13800000501", AccountType.SUPPLIER);
        // Adds a shop outside the market under a fresh id from the server state, and maps the
        // owner to it so shopKnown waits for that shop.
        String shopId = String.valueOf(JobSupport.state().nextId());
        JobSupport.state().shops.put(shopId, Json.obj("id", shopId, "name", "城外小店", "ownerId", owner.id,
                "address", "浙江省杭州市西湖区", "logo", ""));
        JobSupport.state().shopOfUser.put(owner.id, shopId);
        shopKnown(owner);
        Activity hub = hub();

        // A null result means the tap left the hub on top.
        assertEquals(null, tapService(hub, "市场报修", "您未通过示例市场认证"));
        assertTrue(s.shows("您未通过示例市场认证"));
    }

    @Test
    public void parkingWaitsForEnoughProductsAndNeedsAShop() {
        User supplier = s.signInSupplier();
        shopKnown(supplier);
        Activity hub = hub();
        // For the seeded supplier, the hub stays and names the shortfall in hot products.
        assertEquals(null, tapService(hub, "停车服务", "还差2个热销产品"));
        assertTrue(s.shows("还差2个热销产品"));

        // A second account signed in as a supplier checks the other refusal, the one asking for
        // shop information.
        User buyer = s.signIn("13900000502", AccountType.SUPPLIER);
        shopKnown(buyer);
        Activity again = hub();
        assertEquals(null, tapService(again, "停车服务", "完善商铺信息"));
        assertTrue(s.shows("完善商铺信息"));
    }

    @Test
    public void refusingTheMicrophoneNamesTheRecordingPermission() {
        // Marks the first-visit guide as seen so it does not cover the screen.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "key_speech_guide", true);
        String[] audio = {"android.permission.RECORD_AUDIO"};
        // Denies RECORD_AUDIO on the application shadow, so the screen's request goes to the
        // permission fragment looked up below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(audio);
        Activity page = s.open("sylarel://translate");
        // the user refuses, never to be asked again
        ((com.tbruyelle.rxpermissions.RxPermissions.PermissionFragment) page.getFragmentManager()
                .findFragmentByTag("RxPermissionsStandIn")).onRequestPermissionsResult(42, audio, new int[]{-1});
        // Runs the app so the refusal is handled and its settings dialog is shown.
        s.run();
        android.widget.TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.permission_setting_content);
        assertTrue(content.getText().toString(), content.getText().toString().contains("需要申请录音权限以便您用于录制语音"));
    }

    @Test
    public void savedTranslationsShowAndOneIsDeleted() {
        // Writes straight to the app's local store, so the screen finds these records when it
        // opens.
        SpeechRepo repo = new SpeechRepo(RuntimeEnvironment.getApplication());
        // the first visit's guide was seen and closed
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "key_speech_guide", true);
        repo.insert(new Speech("你好", "Hello", 0));
        repo.insert(new Speech("Thank you", "谢谢", 1));
        Activity page = s.open("sylarel://translate");
        // Waits until both translated texts show before any source text is checked.
        s.until(() -> s.shows("Hello") && s.shows("谢谢"));
        assertTrue(s.shows("你好"));

        RecyclerView list = JobSupport.list(page.getWindow().getDecorView(), SpeechAdapter.class);
        // The row at position 1 is the one whose deletion removes the "Hello" record, as the
        // checks further down confirm.
        View first = list.getLayoutManager().findViewByPosition(1);
        AppDriver.usable(first).performLongClick();
        s.run();
        // The delete action is looked up in the last window the app opened, not in the activity's
        // own views.
        View delete = JobSupport.withText(JobSupport.lastWindow(), "删除");
        s.tap(delete);

        // Reads the store directly, so the deletion is proven in storage and not only in the list.
        List<Speech> left = repo.getSpeechList();
        assertEquals(1, left.size());
        assertEquals("谢谢", left.get(0).getDstLang());
        assertFalse(s.shows("Hello"));

        // holding the speak button: the recognizer's dialog shows while it listens, and closes
        // with the stand-in's answer that nothing was heard
        AppDriver.usable(page.findViewById(R.id.btn_speech_speak_cn)).performLongClick();
        // Runs the app so the recognizer's dialog shows and its answer arrives.
        s.run();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecognizerSpeechDialog);
        assertEquals("没有听到声音，请再说一次", JobSupport.toast());
    }
}
