/*
 * Drives the shop-settings screens under Robolectric against a test server that is started once
 * for the class, then checks the server's stored shop data after each save. Each test opens the
 * settings screen through settings(), taps into one editor, fills its fields and calls save(),
 * which fires the toolbar action and expects to land back on settings. Data seeded before a screen
 * opens is written under the shared state object's lock, and results are read back through
 * StoreSupport.store() and StoreSupport.shop(seller).
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;

import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.activity.en.EnStoreDataActivity;
import cn.sylarel.merchants.app.store.activity.en.EnStoreDataContactActivity;
import cn.sylarel.merchants.app.store.activity.en.EnStoreSettingDataActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.User;

/** The foreign-trade shop's settings: its profile (English name, logo) and its contact. */
@RunWith(RobolectricTestRunner.class)
public class EnStoreDataJobsTest {
    private StoreSupport s;

    /**
     * One server serves every test in the class, and only the support object is rebuilt for each
     * test.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new StoreSupport();
    }

    private Activity settings() {
        Activity settings = s.driver.launch(new Intent(RuntimeEnvironment.getApplication(),
                EnStoreSettingDataActivity.class), 1500);
        // A wrong launch fails here, before any later tap would run against the wrong screen.
        assertTrue(settings instanceof EnStoreSettingDataActivity);
        return settings;
    }

    private Activity save(Activity activity) {
        ((MaterialToolBar) StoreSupport.view(activity, R.id.tool_bar)).getMenu().performIdentifierAction(0, 0);
        return s.run();
    }

    @Test
    public void editTheForeignShopProfile() {
        User seller = s.seller();
        String shopId = StoreSupport.shopOf(seller);
        // The foreign profile is seeded while holding the shared state object's monitor, so this
        // write cannot interleave with other code that synchronizes on it.
        synchronized (StoreSupport.state()) {
            StoreSupport.store().foreignShops.put(shopId, Json.obj("name", "Yiwu Storage Co."));
        }
        Activity profile = s.tap(settings(), R.id.tr_shop_management);
        assertTrue(profile instanceof EnStoreDataActivity);
        assertEquals("Yiwu Storage Co.", ((TextView) StoreSupport.view(profile, R.id.et_shop_name)).getText().toString());
        // Leading and trailing spaces are typed on purpose, because the assertion below expects
        // the saved name without them.
        StoreSupport.type(profile, R.id.et_shop_name, " Yiwu Home Storage Factory ");
        Activity back = save(profile);
        assertTrue(back instanceof EnStoreSettingDataActivity);
        Map<String, Object> foreign = StoreSupport.store().foreignShops.get(shopId);
        assertEquals("Yiwu Home Storage Factory", foreign.get("name"));
        // the logo shown was the shop's own one, and it is kept as the foreign logo
        assertEquals(StoreSupport.shop(seller).get("logo"), foreign.get("iconUrl"));
    }

    @Test
    public void editTheForeignShopContact() {
        User seller = s.seller();
        Activity contact = s.tap(settings(), R.id.tr_shop_contact);
        assertTrue(contact instanceof EnStoreDataContactActivity);
        // The mobile field arrives prefilled with the seller's own number and is left as it is, so
        // the save must carry that number through as the shop's phone.
        assertEquals(seller.mobile, ((TextView) StoreSupport.view(contact, R.id.et_contact_mobile)).getText().toString());
        StoreSupport.type(contact, R.id.et_contact_name, "Lily Chen");
        StoreSupport.type(contact, R.id.et_contact_email, "lily@example.com");
        Activity back = save(contact);
        assertTrue(back instanceof EnStoreSettingDataActivity);
        Map<String, Object> shop = StoreSupport.shop(seller);
        assertEquals("Lily Chen", shop.get("manager"));
        assertEquals("lily@example.com", shop.get("email"));
        assertEquals(seller.mobile, shop.get("phone"));
    }
}
