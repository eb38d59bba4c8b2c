/*
 * Drives the AI tool screens end to end against the in-process backend and then reads the server's
 * job records, balances and ledger to check what each job charged. Each test signs in a supplier,
 * seeds a credit balance in AiHandler, and walks the app through JobSupport by opening a route,
 * tapping, and waiting with until. The helpers tool and pick form the common entry path: tool
 * opens the tool list and one card through its guide dialog, and pick answers the gallery request
 * that the screen sent outside the app. The server starts once for the class, before any
 * JobSupport is built, and records are always filtered by user and job type.
 */
package cn.sylarel.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.ai.ui.activity.AiCutoutResultActivity;
import cn.sylarel.ai.ui.activity.AiModelActivity;
import cn.sylarel.ai.ui.activity.AiProdImageActivity;
import cn.sylarel.ai.ui.activity.AiProdOrModelResultActivity;
import cn.sylarel.ai.ui.activity.AiToolActivity;
import cn.sylarel.ai.ui.activity.AiTranslateActivity;
import cn.sylarel.ai.ui.activity.AiTranslateResultActivity;
import cn.sylarel.ai.ui.activity.CaiDouPayActivity;
import cn.sylarel.ai.ui.activity.CaiDouPaySuccessActivity;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.server.AiHandler;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.OrderHandler;
import cn.sylarel.merchants.server.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** The AI tools, paid with credits, and the credit rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AiJobsTest {
    /**
     * A fresh driver for each test, built in setUp after the class-wide server is already running.
     */
    private JobSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        // Runs once before every test in the class, so all tests share one server and its state;
        // tests keep apart by signing in different users.
        JobSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new JobSupport();
    }

    /**
     * The server's AI handler, whose records, balances, ledger and tips the assertions read
     * directly.
     */
    private static AiHandler ai() {
        return JobSupport.server.handler(AiHandler.class);
    }

    /**
     * Job type numbers as these tests use them: 1 cut-out, 2 scene, 3 virtual model, 4
     * translation.
     */
    private static List<Map<String, Object>> records(User user, int type) {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> r : ai().records.values()) {
            // A record without userId or type falls back to -1 or 0, so it never matches a
            // signed-in user's job of types 1 to 4.
            if (Json.num(r, "userId", -1) == user.id && Json.num(r, "type", 0) == type) {
                out.add(r);
            }
        }
        return out;
    }

    /** Opens the tool list and the tool at the position (cut-out, scene, model, translation), through its guide. */
    private Activity tool(int position) {
        Activity tools = s.open("sylarel://AITools");
        RecyclerView list = tools.findViewById(R.id.recycler_view);
        // The list fills from the server, so the card views exist only once all four items have
        // arrived.
        s.until(() -> list.getAdapter().getItemCount() == 4);
        // findViewByPosition returns only laid-out rows, so the row is scrolled into view and the
        // looper run before it is looked up.
        list.scrollToPosition(position);
        s.run();
        s.tap(list.getLayoutManager().findViewByPosition(position));
        // Tapping a card opens a guide dialog first; its upload button is what starts the tool
        // screen that the method returns.
        View guide = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return s.tap(guide.findViewById(R.id.tv_dialog_upload));
    }

    /** Hands the screen's picker request a photo, as the gallery would. */
    private void pick(Activity screen) throws IOException {
        // The gallery is another app, so the driver puts its intent in outside; the last entry is
        // the picker request this screen just made.
        Intent picker = s.driver.outside.get(s.driver.outside.size() - 1);
        // The result is handed back with the original intent so that its request code matches what
        // the screen asked for.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, JobSupport.pickedPhoto());
    }

    @Test
    public void toolListAndBalance() {
        User user = s.signInSupplier();
        ai().balances.put(user.id, 7L);
        Activity tools = s.open("sylarel://AITools");
        RecyclerView list = tools.findViewById(R.id.recycler_view);
        TextView balance = tools.findViewById(R.id.tv_cai_dou_value);
        // The balance text arrives by network, so the test waits until it reads the seeded 7 and
        // not just until the list is filled.
        s.until(() -> list.getAdapter().getItemCount() == 4 && "7".contentEquals(balance.getText()));

        android.widget.ImageView card = (android.widget.ImageView) list.getLayoutManager().findViewByPosition(0);
        // The card's picture loads asynchronously; its drawable is null until the image the server
        // keeps for the tool has arrived.
        s.until(() -> card.getDrawable() != null);

        assertTrue(tools instanceof AiToolActivity);
        assertEquals(4, list.getAdapter().getItemCount());
        // each tool's card shows the picture the server keeps for it
        assertTrue(card.getDrawable() != null && AppDriver.usable(card).getHeight() > 0);
        assertEquals("7", balance.getText().toString());
    }

    @Test
    public void cutOutAProductAndDownloadItOnce() throws IOException {
        User user = s.signIn("13800000601", cn.sylarel.lib.base.enums.AccountType.SUPPLIER);
        ai().balances.put(user.id, 3L);
        // Position 0 is the cut-out tool; picking a photo alone is enough to reach the result
        // screen, with no further tap.
        Activity select = tool(0);
        pick(select);
        s.until(() -> s.driver.top() instanceof AiCutoutResultActivity);
        Activity result = s.driver.top();
        assertEquals(1, records(user, 1).size());
        Map<String, Object> record = records(user, 1).get(0);
        // producePic holds the URLs of the produced pictures; the first one is the cut-out image.
        String url = ((List<?>) record.get("producePic")).get(0).toString();
        // The server keeps uploads in state.objects keyed by the path after its base URL, so the
        // prefix is cut off to read the raw PNG bytes.
        byte[] png = JobSupport.state().objects.get(url.substring(JobSupport.state().baseUrl().length()));
        java.awt.image.BufferedImage cut = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(png));
        // getRGB returns ARGB, so >>> 24 yields the alpha byte: the corner pixel at (2, 2) must be
        // fully transparent, as a removed background is.
        assertEquals(0, cut.getRGB(2, 2) >>> 24);
        // The centre pixel is taken to be the product, and its alpha must be 0xFF (fully opaque).
        assertEquals(0xFF, cut.getRGB(cut.getWidth() / 2, cut.getHeight() / 2) >>> 24);

        s.tap(result.findViewById(R.id.btn_save_image));
        // The first save charges; consumeDou stays "0" until the server records the charge.
        s.until(() -> !"0".equals(record.get("consumeDou")));
        JobSupport.pause(1100);
        // A second save of the same picture, made after a pause, must not charge again.
        s.tap(result.findViewById(R.id.btn_save_image));
        s.run();

        // With a balance of 3: the first download costs 1, leaving 2, and the second costs
        // nothing, so consumeDou stays "1".
        assertEquals("1", record.get("consumeDou"));
        assertEquals(2L, ai().balance(user));
    }

    @Test
    public void translateAPhoto() throws IOException {
        User user = s.signIn("13800000605", cn.sylarel.lib.base.enums.AccountType.SUPPLIER);
        ai().balances.put(user.id, 1L);
        Activity translate = tool(3);
        assertTrue(translate instanceof AiTranslateActivity);
        // the languages the screen starts with are named before any is chosen
        assertTrue(s.shows("自动检测") && s.shows("英文"));
        pick(translate);
        s.run();
        JobSupport.pause(1100);
        s.tap(translate.findViewById(R.id.btn_translate));
        s.until(() -> s.driver.top() instanceof AiTranslateResultActivity);

        assertTrue(s.driver.top() instanceof AiTranslateResultActivity);
        assertEquals(1, records(user, 4).size());
        // words records the language pair; with nothing chosen, the screen sends auto as the
        // source and en as the target.
        assertTrue(String.valueOf(records(user, 4).get(0).get("words")).contains("auto → en"));
        // A translation costs the single seeded credit, 1 to 0.
        assertEquals(0L, ai().balance(user));
    }

    @Test
    public void aPhotoIsTranslatedIntoJapanese() throws IOException {
        User user = s.signIn("13800000608", cn.sylarel.lib.base.enums.AccountType.SUPPLIER);
        ai().balances.put(user.id, 1L);
        Activity translate = tool(3);
        pick(translate);
        s.run();
        // Tapping the target language opens a separate window holding the language list.
        s.tap(translate.findViewById(R.id.tv_target_language));
        RecyclerView languages = JobSupport.lastWindow().findViewById(R.id.rv_language);
        // The language wanted sits near the end of the list, so the list is scrolled to its last
        // row before the row is looked up by its text.
        languages.scrollToPosition(languages.getAdapter().getItemCount() - 1);
        s.run();
        s.tap(JobSupport.withText(languages, "日语"));
        JobSupport.pause(1100);
        s.tap(translate.findViewById(R.id.btn_translate));
        s.until(() -> s.driver.top() instanceof AiTranslateResultActivity);

        // Only the target changes; the source is still auto.
        assertTrue(String.valueOf(records(user, 4).get(0).get("words")).contains("auto → ja"));
    }

    @Test
    public void sceneImagesOfACutOutProduct() throws IOException {
        User user = s.signIn("13800000603", cn.sylarel.lib.base.enums.AccountType.SUPPLIER);
        ai().balances.put(user.id, 5L);
        Activity select = tool(1);
        pick(select);
        // After the pick, the scene screen opens; the test also waits until one of its scene names
        // has loaded.
        s.until(() -> s.driver.top() instanceof AiProdImageActivity && s.shows("客厅"));
        Activity scene = s.driver.top();
        JobSupport.pause(1100);
        s.tap(scene.findViewById(R.id.btn_create));
        s.until(() -> s.driver.top() instanceof AiProdOrModelResultActivity);

        assertTrue(s.driver.top() instanceof AiProdOrModelResultActivity);
        List<Map<String, Object>> jobs = records(user, 2);
        assertEquals(1, jobs.size());
        assertEquals(4, ((List<?>) jobs.get(0).get("producePic")).size());
        // A scene job costs 2 credits: 5 becomes 3, for a record of four pictures.
        assertEquals(3L, ai().balance(user));
        // Starting from a cut-out product creates no separate cut-out job record of type 1.
        assertTrue(records(user, 1).isEmpty());
    }

    @Test
    public void virtualModelWithADoodleMask() throws IOException {
        User user = s.signIn("13800000604", cn.sylarel.lib.base.enums.AccountType.SUPPLIER);
        ai().balances.put(user.id, 5L);
        Activity select = tool(2);
        pick(select);
        s.until(() -> s.driver.top() instanceof AiModelActivity);
        Activity model = s.driver.top();

        // The doodle editor opens from the model screen and returns to it on OK.
        Activity doodle = s.tap(model.findViewById(R.id.btn_doodle));
        View canvas = doodle.findViewById(R.id.doodle_view);
        s.run();
        // a frame drawn, as the screen would show it, then a stroke across its middle
        canvas.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        // A stroke 20 px wide and 10 px high through the centre of the canvas, sent as down, move
        // and up over 100 ms.
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, cx - 10, cy - 5, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, cx + 10, cy + 5, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, cx + 10, cy + 5, 0));
        s.tap(doodle.findViewById(R.id.tv_ok));
        // OK closes the editor; the model screen on top again means the mask was handed back.
        s.until(() -> s.driver.top() == model);
        // The mask is uploaded to the server's object store under a key starting with this path.
        assertTrue(JobSupport.stored(k -> k.startsWith("2/ai/mask")));

        android.support.v4.view.ViewPager pager = model.findViewById(R.id.view_pager);
        // AppDriver.type refuses a field a user could not see, so each page is made current and
        // the looper run before its field is typed into.
        pager.setCurrentItem(1);
        s.run();
        AppDriver.type(model.findViewById(R.id.et_image_desc), "海边度假风");
        pager.setCurrentItem(2);
        s.run();
        // the face page's own description (its custom tab), as the user types it
        View facePage = ((AiModelActivity) model).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof cn.sylarel.ai.ui.fragment.ModelFaceFragment).findFirst().get().getView();
        AppDriver.type(facePage.findViewById(R.id.et_screen_desc), "微笑的年轻女性");
        s.run();
        JobSupport.pause(1100);
        // The create tap comes after the mask, the scene description on page 1 and the face
        // description on page 2 are all in place.
        s.tap(model.findViewById(R.id.btn_create));
        s.until(() -> s.driver.top() instanceof AiProdOrModelResultActivity);

        assertTrue(s.driver.top() instanceof AiProdOrModelResultActivity);
        List<Map<String, Object>> jobs = records(user, 3);
        assertEquals(1, jobs.size());
        assertEquals(4, ((List<?>) jobs.get(0).get("producePic")).size());
        // A model job costs 3 credits: 5 becomes 2, again for four pictures.
        assertEquals(2L, ai().balance(user));
    }

    @Test
    public void aJobWithTooFewCreditsIsRefusedAndNothingIsTaken() throws IOException {
        // No balance is seeded, so the user starts at 0.
        User user = s.signIn("13800000606", cn.sylarel.lib.base.enums.AccountType.SUPPLIER);
        Activity translate = tool(3);
        pick(translate);
        s.run();
        JobSupport.pause(1100);
        s.tap(translate.findViewById(R.id.btn_translate));
        // The refusal arrives as a shown message and not as a new screen; the test waits for that
        // message.
        s.until(() -> s.shows("菜豆余额不足"));

        assertTrue(s.shows("菜豆余额不足"));
        assertTrue(records(user, 4).isEmpty());
        // A refused job leaves everything as it was: no record, a balance still 0, and no ledger
        // entry.
        assertEquals(0L, ai().balance(user));
        assertTrue(ai().ledger(user).isEmpty());
    }

    @Test
    public void buyCreditsCountOnlyOncePaid() {
        User user = s.signIn("13800000607", cn.sylarel.lib.base.enums.AccountType.SUPPLIER);
        Activity tools = s.open("sylarel://AITools");
        // The recharge button on the tool list opens the credit centre, which lists two packages
        // from the server.
        Activity centre = s.tap(tools.findViewById(R.id.btn_recharge));
        RecyclerView combos = centre.findViewById(R.id.rv_combo);
        s.until(() -> combos.getChildCount() == 2);
        s.tap(combos.getChildAt(0));
        Activity pay = s.tap(centre.findViewById(R.id.tv_recharge));
        s.until(() -> s.driver.top() instanceof CaiDouPayActivity && s.shows("10菜豆"));
        // The order is found through its buyer, because the app shows no order id; markPaid needs
        // the id later.
        String orderId = JobSupport.state().orders.values().stream().filter(o -> Json.num(o, "buyerId", -1) == user.id)
                .findFirst().get().get("id").toString();
        // the pay screen names the package, what it is for and its amount
        assertTrue(s.shows("AI 工具使用额度") && s.shows("9.90"));

        // back from the payment app without paying
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(s.driver.top());
        // Coming back to the pay screen makes it ask whether payment went through; the question is
        // the latest dialog.
        s.run();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Confirming while the order is still unpaid fails the check, and no credits are added.
        s.tap(((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE));
        s.until(() -> "支付失败".equals(JobSupport.toast()));
        assertEquals("支付失败", JobSupport.toast());
        assertEquals(0L, ai().balance(user));

        // The order is marked paid on the server directly, as the payment app's notice would do.
        JobSupport.server.handler(OrderHandler.class).markPaid(orderId);
        // back from the payment app again: the question shows again
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(s.driver.top());
        s.run();
        // The same dialog object is tapped again, which means the screen shows that dialog again
        // and does not build a new one.
        s.tap(((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE));
        s.until(() -> s.driver.top() instanceof CaiDouPaySuccessActivity && s.shows("10"));

        assertTrue(s.driver.top() instanceof CaiDouPaySuccessActivity);
        // The package adds 10 credits; the balance is checked twice to show that reading it adds
        // nothing more.
        assertEquals(10L, ai().balance(user));
        assertEquals(10L, ai().balance(user));
        // Exactly one ledger entry, for this one paid order, however many times payment was
        // checked.
        assertEquals(1, ai().ledger(user).size());
    }

    @Test
    public void anUnpaidCreditOrderCanBePaidAgain() {
        s.signIn("13800000609", cn.sylarel.lib.base.enums.AccountType.SUPPLIER);
        Activity tools = s.open("sylarel://AITools");
        Activity centre = s.tap(tools.findViewById(R.id.btn_recharge));
        RecyclerView combos = centre.findViewById(R.id.rv_combo);
        s.until(() -> combos.getChildCount() == 2);
        s.tap(combos.getChildAt(0));
        s.tap(centre.findViewById(R.id.tv_recharge));
        s.until(() -> s.driver.top() instanceof CaiDouPayActivity && s.shows("10菜豆"));

        // back from the payment app without paying, the user asks to pay again
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(s.driver.top());
        s.run();
        // The negative button on the question sends the user back to pay; here the test holds only
        // that the toast it names appears.
        s.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        s.until(() -> "请先安装支付宝哦~".equals(JobSupport.toast()));

        assertEquals("请先安装支付宝哦~", JobSupport.toast());
    }

    @Test
    public void operationTips() {
        s.signInSupplier();
        Activity page = s.open("sylarel://AiOperation");
        TextView tip = page.findViewById(R.id.tv_ai_help_edit);
        // The write icon asks the server for a tip and fills the text with the answer.
        s.tap(page.findViewById(R.id.iv_ai_help_write));
        s.until(() -> tip.getText().length() > 0);
        String first = tip.getText().toString();
        s.tap(page.findViewById(R.id.tv_change_another));
        // The wait requires a different, non-empty text, so the second answer has really arrived
        // and is not just the first one still showing.
        s.until(() -> !first.contentEquals(tip.getText()) && tip.getText().length() > 0);

        // Both tips shown come from the server's tips list, and the two differ.
        assertTrue(ai().tips.contains(first));
        assertTrue(ai().tips.contains(tip.getText().toString()));
        assertFalse(first.equals(tip.getText().toString()));
    }
}
