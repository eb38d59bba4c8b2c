/*
 * Drives the merchant app under Robolectric through the settlement-card jobs against a local test
 * server: binding a card whose number is read from a picked or camera-shot photo, withdrawing to
 * that card, and filing a small-business authentication. Each test first shapes the server's store
 * for the seller (merchant record, cards, income, a filed photo reading), then taps through the
 * screens with StoreSupport and AppDriver and checks both the screen texts and the store. The
 * static helpers (until, pickBank, pickPhoto, sheet, tapRow) are also called from the other store
 * tests. Each until is followed by an assertion, because until gives up silently after ten
 * seconds.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.store.activity.AssociatedShopsActivity;
import cn.sylarel.merchants.app.store.activity.ChooseAnotherBankActivity;
import cn.sylarel.merchants.app.store.activity.ModifySettlementBankActivity;
import cn.sylarel.merchants.app.store.activity.SmallAndMicroBusinessesActivity;
import cn.sylarel.merchants.app.store.activity.SubjectAuthenticationResultActivity;
import cn.sylarel.merchants.app.store.activity.UnionPayDepositActivity;
import cn.sylarel.merchants.app.store.activity.WithdrawalBankCardActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.MainHandler;
import cn.sylarel.merchants.server.User;

/** The UnionPay settlement account (a card read from its photo, withdrawal) and subject authentication. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {
    /**
     * The card number every binding test expects on screen and in the store, as one run of digits;
     * MerchantRulesTest reuses it.
     */
    static final String CARD = "6222021234567890128";
    /**
     * A new StoreSupport is made in setUp for each test; the static helpers take it as a parameter
     * so other test classes can pass their own.
     */
    private StoreSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        // Runs before any test of the class and before setUp builds its StoreSupport, so the
        // server is up when a test first touches the store.
        StoreSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new StoreSupport();
        // Storage permissions are granted on each test's application, so the photo-picking screens
        // find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the app until the condition holds (some answers wait real time), at most 10 s. */
    /** The settlement card form's bank, picked from the bank list as a user does. */
    static void pickBank(StoreSupport s, Activity form) {
        // s.tap returns the screen now on top, which must be the bank list for the rest of the
        // helper to work.
        Activity banks = s.tap(form, R.id.modify_settlement_bank_of_deposit);
        assertTrue(banks instanceof ChooseAnotherBankActivity);
        // The list is wrapped in a pull-to-refresh view; the inner RecyclerView is the one that
        // holds the rows.
        RecyclerView list = ((PullToRefreshRecyclerView) banks.findViewById(R.id.choose_another_bank_recycler)).getRefreshView();
        // Bank rows arrive from the server, so the tap waits until the adapter has at least one.
        until(s, () -> list.getAdapter().getItemCount() > 0);
        AppDriver.tap(list.findViewHolderForAdapterPosition(0).itemView);
        // Lets the app close the bank list and hand the choice back to the form.
        s.run();
        TextView bank = form.findViewById(R.id.modify_settlement_bank_of_deposit);
        // The form's bank field has the same id as the view tapped to open the list, and it fills
        // once the choice arrives.
        until(s, () -> bank.getText().length() > 0);
    }

    /**
     * Each pass runs the app for 100 ms, and the first pass happens even if the condition already
     * holds. When ten seconds of wall time have passed it returns without failing, so the
     * assertion that follows is what reports a condition that never came true.
     */
    static void until(StoreSupport s, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        s.driver.run(100);
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            s.driver.run(100);
        }
    }

    static byte[] bytes(Intent photo) throws IOException {
        // The photo's Uri is read as a file path, giving the image bytes the picker will hand
        // back; tests file a reading for these bytes before picking.
        return Files.readAllBytes(new File(photo.getData().getPath()).toPath());
    }

    /** Picks the photo in the pick-photo sheet that the screen (or its fragment) shows, as the user does. */
    static void pickPhoto(StoreSupport s, Activity screen, Intent photo) {
        // Taps the sheet's photo-album entry, which makes the app start an outside picker.
        AppDriver.tap(sheet(screen).findViewById(R.id.item_popupwindows_Photo));
        s.run();
        // The last intent that left the app is the picker request; the result must answer that
        // same intent for the screen to take it.
        Intent picker = s.driver.outside.get(s.driver.outside.size() - 1);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, photo);
    }

    /** The pick-photo sheet that the screen (or its fragment) shows. */
    static View sheet(Activity screen) {
        // Looks through the activity's fragments and each one's children; when more than one is
        // the pick-photo sheet, the last one found wins.
        List<Fragment> fragments = ((AppCompatActivity) screen).getSupportFragmentManager().getFragments();
        Fragment sheet = null;
        for (Fragment f : fragments) {
            if (f instanceof cn.sylarel.merchants.lib.takephoto.PickPhotoFragment) {
                sheet = f;
            }
            // A fragment with no fragment manager contributes no children, so its child manager is
            // never asked for.
            for (Fragment child : f.getFragmentManager() == null ? new java.util.ArrayList<Fragment>() : f.getChildFragmentManager().getFragments()) {
                if (child instanceof cn.sylarel.merchants.lib.takephoto.PickPhotoFragment) {
                    sheet = child;
                }
            }
        }
        // A sheet shown as a dialog has no view of its own, so its dialog window's decor view
        // holds the entries; if no sheet was found this throws.
        return sheet.getView() != null ? sheet.getView() : ((android.support.v4.app.DialogFragment) sheet).getDialog().getWindow().getDecorView();
    }

    /** A tap on a list row, as a finger gives it (lists that read taps from touch events). */
    static void tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's centre is in the list's coordinates, because getLeft and getTop are relative
        // to the list that dispatches the events.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP share the down time t and are 50 ms apart, which reads as a tap rather than
        // a long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static MainHandler main() {
        // The server's main handler, whose settlement map keeps each seller's withdrawal records.
        return StoreSupport.server.dispatcher().handler(MainHandler.class);
    }

    @Test
    public void bindACardFromItsPhotoAndWithdraw() throws IOException {
        // The merchant record makes the seller an authenticated subject, so binding a card is
        // allowed.
        User seller = s.seller();
        StoreSupport.store().merchants.put(seller.id, Json.obj("organizationType", "0", "applicationStatus", "succeeded",
                "message", "已认证", "idCardName", "王小明", "idCardNumber", "330782199001010017"));
        // Clearing the cards and the settlement records lets get(0) below find exactly what this
        // test creates.
        StoreSupport.store().settleCards.remove(seller.id);
        main().settlement.remove(seller.id);
        // 50000 cents of income, that is 500.00 yuan, enough to withdraw 200.
        main().addIncome(seller, "9001", 50000, 0, "2026-12-01 10:00:00");
        Intent photo = JobSupport.pickedPhoto();
        // Files the fields the server's reading of this photo should return; the number comes
        // grouped with spaces, while the form is expected to show CARD as one run of digits.
        StoreSupport.store().fileDocument(bytes(photo), 2, null, Json.obj("accountNumber", "6222 0212 3456 7890 128"));

        Activity cards = s.open("sylarel://withdrawalBankCard");
        assertTrue(cards instanceof WithdrawalBankCardActivity);
        Activity form = s.tap(cards, R.id.withdrawal_bank_card_add);
        assertTrue(form instanceof ModifySettlementBankActivity);
        s.tap(form, R.id.modify_settlement_bank_card_scan);
        pickPhoto(s, form, photo);
        // The number field fills only after the photo has come back, so the test waits before
        // asserting.
        until(s, () -> CARD.equals(((TextView) form.findViewById(R.id.modify_settlement_bank_card_number)).getText().toString()));
        assertEquals(CARD, ((TextView) form.findViewById(R.id.modify_settlement_bank_card_number)).getText().toString());

        pickBank(s, form);
        StoreSupport.type(form, R.id.modify_settlement_reserved_mobile_phone_number, "13800000001");
        s.tap(form, R.id.modify_settlement_bank_submit);
        // Submitting goes back to the card list; the wait ends when that list is on top and shows
        // the new card.
        until(s, () -> s.driver.top() instanceof WithdrawalBankCardActivity && AppDriver.screenTexts(s.driver.top()).contains(CARD));
        Activity back = s.driver.top();
        assertTrue(back instanceof WithdrawalBankCardActivity);
        // The store's first card for the seller is the one just bound, since the list was cleared.
        Map<String, Object> card = StoreSupport.store().settleCards.get(seller.id).get(0);
        assertEquals(CARD, card.get("bankAcctNo"));
        assertEquals("succeeded", card.get("verifyStatus"));
        assertTrue(AppDriver.screenTexts(back).contains(CARD));

        Activity draw = s.open("sylarel://unionPayDrawCash");
        assertTrue(draw instanceof UnionPayDepositActivity);
        until(s, () -> AppDriver.screenTexts(draw).contains(CARD));
        // 200 yuan is asked against the 500 of income.
        StoreSupport.type(draw, R.id.union_pay_deposit_input_money, "200");
        s.run();
        s.tap(draw, R.id.union_pay_deposit_confirm);
        // A fee of 1.00 comes off the 200, so 199.00 arrives on CARD.
        MoneyJobsTest.readsResult(s, CARD, "199.00", "1.00");
        Map<String, Object> withdrawal = main().settlement.get(seller.id).get(0);
        // The withdrawal is recorded as a negative amount in cents: 200 yuan gives -20000.
        assertEquals(-20000L, withdrawal.get("cents"));
        assertEquals("1.00", withdrawal.get("serviceFee"));
    }

    @Test
    public void aCardShotWithThePhonesCameraIsRead() throws IOException {
        User seller = s.seller();
        StoreSupport.store().merchants.put(seller.id, Json.obj("organizationType", "0", "applicationStatus", "succeeded",
                "message", "已认证", "idCardName", "王小明", "idCardNumber", "330782199001010017"));
        // The same bytes are later written through the camera's output Uri, so the filed reading
        // matches the shot.
        byte[] shot = bytes(JobSupport.pickedPhoto());
        StoreSupport.store().fileDocument(shot, 2, null, Json.obj("accountNumber", "6222 0212 3456 7890 128"));
        // a phone with a camera app, which the app may use
        ResolveInfo camera = new ResolveInfo();
        // A resolve entry for the capture intent lets the package manager report a camera app, and
        // the CAMERA grant lets the app go to it.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        Application phone = RuntimeEnvironment.getApplication();
        shadowOf(phone.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(phone).grantPermissions(Manifest.permission.CAMERA);

        Activity form = s.tap(s.open("sylarel://withdrawalBankCard"), R.id.withdrawal_bank_card_add);
        s.tap(form, R.id.modify_settlement_bank_card_scan);
        AppDriver.tap(sheet(form).findViewById(R.id.item_popupwindows_camera));
        // The screen on top after the tap is the one the capture result is delivered to.
        Activity shooting = s.run();
        // The capture request is the last intent that left the app.
        Intent capture = s.driver.outside.get(s.driver.outside.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes the shot through the Uri it is handed, which the app shares with it
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Both grant flags have to be set so the camera app can write the shot to the content Uri
        // and the app can read it back.
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Writes the shot into the Uri as the camera app would, before the result arrives.
        try (OutputStream out = phone.getContentResolver().openOutputStream(output)) {
            out.write(shot);
        }
        // The result carries no data intent: with EXTRA_OUTPUT set, the image is at the Uri and
        // not in the result.
        shadowOf(shooting).receiveResult(capture, Activity.RESULT_OK, null);
        TextView number = form.findViewById(R.id.modify_settlement_bank_card_number);
        until(s, () -> CARD.equals(number.getText().toString()));
        assertEquals(CARD, number.getText().toString());
    }

    @Test
    public void authenticateAsSmallBusinessAndSeeTheResultAndShops() throws IOException {
        // With no merchant record and no cards, the seller starts unauthenticated.
        User owner = s.seller();
        StoreSupport.store().merchants.remove(owner.id);
        StoreSupport.store().settleCards.remove(owner.id);
        Intent front = JobSupport.pickedPhoto();
        // The reading filed for the ID card's portrait side; its dates come as yyyyMMdd strings.
        StoreSupport.store().fileDocument(bytes(front), 1, "front", Json.obj("idCardName", "李小红",
                "idCardNumber", "330782198506120022", "startTime", "20150101", "endTime", "20350101"));

        Activity choose = s.open("sylarel://subjectAuthentication");
        Activity form = s.tap(choose, R.id.small_and_micro_businesses_all);
        assertTrue(form instanceof SmallAndMicroBusinessesActivity);
        // The form's first fragment holds all the fields used below.
        View one = ((AppCompatActivity) form).getSupportFragmentManager().getFragments().get(0).getView();
        AppDriver.tap(one.findViewById(R.id.small_and_micro_businesses_portrait_face));
        s.run();
        pickPhoto(s, form, front);
        TextView name = one.findViewById(R.id.small_and_micro_businesses_name_of_id_card);
        until(s, () -> "李小红".equals(name.getText().toString()));
        assertEquals("330782198506120022", ((TextView) one.findViewById(R.id.small_and_micro_businesses_id_number)).getText().toString());
        // The end date 20350101 from the reading is shown as 2035-01-01.
        assertEquals("2035-01-01", ((TextView) one.findViewById(R.id.small_and_micro_businesses_end_time)).getText().toString());
        AppDriver.tap(one.findViewById(R.id.small_and_micro_businesses_national_emblem));
        s.run();
        // The emblem side gets a photo of its own, and no reading is filed for it here.
        pickPhoto(s, form, JobSupport.pickedPhoto());
        s.run();

        AppDriver.tap(one.findViewById(R.id.small_and_micro_businesses_market_exemption_all));
        s.run();
        // The exemption dialog is found among the shown dialogs by its confirm button; the last
        // showing match wins, and if none is found the first tap fails.
        Dialog exempt = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.store_exempt_registration_confirm) != null) {
                exempt = d;
            }
        }
        AppDriver.tap(exempt.findViewById(R.id.store_exempt_registration_option_1));
        AppDriver.tap(exempt.findViewById(R.id.store_exempt_registration_promise));
        AppDriver.tap(exempt.findViewById(R.id.store_exempt_registration_confirm));
        Activity banks = s.tap(form, R.id.small_and_micro_businesses_bank_of_deposit);
        // This bank list reads taps from touch events, so its first row is tapped with tapRow.
        RecyclerView bankRows = banks.findViewById(R.id.recycler);
        until(s, () -> bankRows.getAdapter() != null && bankRows.getAdapter().getItemCount() > 0);
        tapRow(bankRows, 0);
        until(s, () -> ((TextView) one.findViewById(R.id.small_and_micro_businesses_bank_of_deposit)).getText().length() > 0);
        AppDriver.type(one.findViewById(R.id.small_and_micro_businesses_bank_card_number), "6217001234567890122");
        AppDriver.tap(one.findViewById(R.id.small_and_micro_businesses_add_withdraw_card));
        AppDriver.tap(one.findViewById(R.id.small_and_micro_businesses_submit));
        // The form finishes once the server accepts the submission.
        until(s, () -> form.isFinishing());
        Map<String, Object> merchant = StoreSupport.store().merchants.get(owner.id);
        assertEquals("succeeded", merchant.get("applicationStatus"));
        assertEquals("李小红", merchant.get("idCardName"));
        // The card number typed on the form became the seller's first settlement card.
        assertEquals("6217001234567890122", StoreSupport.store().settleCards.get(owner.id).get(0).get("bankAcctNo"));

        Activity result = s.open("sylarel://subjectAuthenticationResult");
        assertTrue(result instanceof SubjectAuthenticationResultActivity);
        // The result screen loads its status from the server, so the test waits for the message
        // before asserting.
        until(s, () -> AppDriver.screenTexts(result).contains("已认证"));
        // The screen's texts serve as the failure message.
        assertTrue(AppDriver.screenTexts(result).toString(), AppDriver.screenTexts(result).contains("已认证"));
        Activity shops = s.tap(result, R.id.subject_authentication_result_shops_associated);
        assertTrue(shops instanceof AssociatedShopsActivity);
        // The shop name is expected from the server's associated-shops data for this seller.
        assertTrue(AppDriver.screenTexts(shops).toString(), AppDriver.screenTexts(shops).contains("义乌百货商行"));
    }
}
