/*
 * Drives the shop-opening guide, the shop-front photo screen and the QR business card under
 * Robolectric, checking both what the screens show and what the shared test server holds
 * afterwards. The server is started once per class, and each test gets a fresh StoreSupport that
 * signs in a user or seller, opens screens by their app links and taps views by id. Work the
 * screens start is waited on with run or until before the server state is read. Gallery picks are
 * answered by replaying the last intent the app sent out, with a picked photo as its result.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.List;
import java.util.Map;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.store.activity.BusinessCardActivity;
import cn.sylarel.merchants.app.store.activity.BusinessPermanenyCardActivity;
import cn.sylarel.merchants.app.store.activity.MakeShopTipActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataStartActivity;
import cn.sylarel.merchants.app.store.activity.StorePicturesActivity;
import cn.sylarel.merchants.server.User;

/** The shop-opening guide, shop-front photos and QR business cards. */
@RunWith(RobolectricTestRunner.class)
public class ShopFrontJobsTest {
    /**
     * Per-test helper, rebuilt in setUp so no driver or screen state carries between tests; the
     * server behind it is shared by every test in the class.
     */
    private StoreSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        // Static and run once, so all tests here work against one server and one state, and a shop
        // changed by one test is seen by the next.
        StoreSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new StoreSupport();
    }

    /** Answers the gallery the screen opened last with one photo, as the picker would. */
    private void pickPhoto(Activity screen) throws IOException {
        // The last intent the driver recorded going out of the app is taken as the gallery
        // request, so this must be called right after the tap that opened the picker, with no
        // other outgoing intent in between.
        Intent picker = s.driver.outside.get(s.driver.outside.size() - 1);
        // Delivers RESULT_OK and the picked photo to the screen's activity-result handling, as if
        // the gallery had returned.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, JobSupport.pickedPhoto());
        // Runs the driver so the work the result starts, such as the upload, can go ahead before
        // the caller waits on the server state.
        s.driver.run(3000);
    }

    @Test
    public void theGuideLeadsAUserWithoutShopToOpeningOne() {
        // A new user added with its own mobile number, so the user has no shop yet.
        User user = StoreSupport.state().addUser("13700000021");
        s.signIn(user.mobile, AccountType.PURCHASING);
        Activity guide = s.open("sylarel://makeShop");
        assertTrue(guide instanceof MakeShopTipActivity);
        assertTrue(AppDriver.screenTexts(guide).stream().anyMatch(t -> t.contains("开通商铺")));
        // tap returns the screen the tap opened; the guide's button must lead to the first step of
        // shop data.
        Activity start = s.tap(guide, R.id.ib_shop_make);
        assertTrue(start instanceof StoreDataStartActivity);
    }

    @Test
    public void setTheBackgroundAndAddAShopFrontPhoto() throws IOException {
        // A seller whose shop exists in the server state, since StoreSupport.shop(seller) is read
        // below.
        User seller = s.seller();
        // the user has let the app read the photo gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        Activity photos = s.open("sylarel://shopimages");
        assertTrue(photos instanceof StorePicturesActivity);

        // Tapping the picture view opens the gallery for the background image.
        s.tap(photos, R.id.apv_store_picture);
        pickPhoto(photos);
        // The upload and the shop update are asynchronous, so the test waits until the shop record
        // gains picturesBack.
        s.until(() -> StoreSupport.shop(seller).get("picturesBack") != null);
        String back = (String) StoreSupport.shop(seller).get("picturesBack");
        assertNotNull(StoreSupport.toast(), back);
        // The stored URL with the server's base URL cut off must be the key of an uploaded object;
        // for base B and URL B plus k, k must be in objects.
        assertTrue(StoreSupport.state().objects.containsKey(back.substring(StoreSupport.state().baseUrl().length())));

        // no shop-front photo yet: the empty grid's own tile adds one
        AppDriver.tap(((android.view.ViewGroup) photos.findViewById(R.id.cil_shop_detail_real_photos)).getChildAt(0));
        // Lets the tile's tap take effect so its popup menu exists before it is read.
        s.run();
        // The latest popup window is the menu the empty tile opened; its first entry is the one
        // that leads to the gallery here.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.tap(((android.view.ViewGroup) menu.getContentView()).getChildAt(0));
        s.run();
        pickPhoto(photos);
        // Waits for the pictures list to appear on the shop record before its size is checked.
        s.until(() -> StoreSupport.shop(seller).get("pictures") != null);
        @SuppressWarnings("unchecked")
        List<String> pictures = (List<String>) StoreSupport.shop(seller).get("pictures");
        assertEquals(1, pictures.size());
        // Adding a shop-front photo must leave the background URL as it was.
        assertEquals(back, StoreSupport.shop(seller).get("picturesBack"));
    }

    @Test
    public void theTemporaryCardThenThePermanentOne() throws InterruptedException {
        User seller = s.seller();
        Activity card = s.open("sylarel://shopqrcode");
        assertTrue(card instanceof BusinessCardActivity);
        String shopId = StoreSupport.shopOf(seller);
        // The card loads its data asynchronously, so the test waits for the company text to be
        // filled before comparing it with the shop name.
        s.until(() -> ((TextView) card.findViewById(R.id.tv_store_company)).getText().length() > 0);
        assertEquals(StoreSupport.shop(seller).get("name"),
                ((TextView) card.findViewById(R.id.tv_store_company)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.tv_valid_date)).getText().toString().endsWith("前有效"));
        // The server keeps the temporary code per shop id; its url must point at an uploaded
        // object, checked the same way as the background photo.
        Map<String, Object> temp = StoreSupport.store().tempQr.get(shopId);
        assertNotNull(temp);
        assertTrue(StoreSupport.state().objects.containsKey(String.valueOf(temp.get("url"))
                .substring(StoreSupport.state().baseUrl().length())));

        // No permanent code exists before the tap, so the one found after it was made by the
        // permanent card screen.
        assertNull(StoreSupport.store().permanentQr.get(shopId));
        Activity permanent = s.tap(card, R.id.fl_qrcode_save);
        assertTrue(permanent instanceof BusinessPermanenyCardActivity);
        // the screen asks again for the picture 3 s (real time) after the card came without one
        for (int i = 0; i < 100 && StoreSupport.store().permanentQr.get(shopId) == null; i++) {
            // Up to 100 rounds of a real 100 ms sleep plus a driver run of 100, about 10 s in all,
            // ending early once permanentQr holds an entry for the shop.
            Thread.sleep(100);
            s.driver.run(100);
        }
        assertNotNull(StoreSupport.store().permanentQr.get(shopId));
        // The permanent code must be a different URL from the temporary one.
        assertFalse(StoreSupport.store().permanentQr.get(shopId).equals(temp.get("url")));
    }
}
