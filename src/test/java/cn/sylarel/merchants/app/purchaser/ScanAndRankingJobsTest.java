/*
 * Exercises the buyer home's scanner, its picture search and the ranking lists under Robolectric
 * with native graphics, so the app can decode real image files. Pictures are made on the JVM with
 * AWT and ZXing, written to temporary PNG files, and handed to the scanner as the result of its
 * album request. The app then decodes the file and routes the user: to a product, to an error
 * page, to similar-product results, or nowhere. Helper finders walk view trees by text or by id,
 * because several views share an id and some lists react only to raw touch events. The ranking
 * tests change sales figures or add products in the backend state; the paging test removes the
 * products it added.
 */
package cn.sylarel.merchants.app.purchaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.main.activity.ProductDetailActivity;
import cn.sylarel.merchants.app.purchaser.activity.IdentificationPicturePreviewActivity;
import cn.sylarel.merchants.app.purchaser.activity.IdentificationResultsActivity;
import cn.sylarel.merchants.app.purchaser.activity.LeaderboardDetailsActivity;
import cn.sylarel.merchants.app.purchaser.activity.QRErrorActivity;
import cn.sylarel.merchants.app.purchaser.widget.simplezxing.CaptureRoIdentifyActivity;

/** Scanning a QR code, search by picture and the ranking lists, from the buyer home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanAndRankingJobsTest {

    /**
     * One backend serves the whole class and is shared through PurchaserSupport's static field.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        PurchaserSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        PurchaserSupport.server.stop();
    }

    /** Opens the scanner from the home page's button and gives it the picture the user picks in the album. */
    private static Activity pickInScanner(PurchaserSupport s, int button, File picture) {
        // Camera and storage permissions are granted before the scanner opens, so its camera and
        // album paths can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = s.open("sylarel://purchaser");
        AppDriver.tap(home.findViewById(button));
        // run returns the scanner activity that the home button started.
        Activity scanner = s.driver.run(1500);
        assertEquals(CaptureRoIdentifyActivity.class, scanner.getClass());
        // The album control is found by its exact visible text, because the test uses no id for
        // it.
        AppDriver.tap(find(scanner.getWindow().getDecorView(), "相册"));
        s.driver.run(200);
        // driver.outside collects the intents sent outside the app; the newest must be the album's
        // get-content request.
        Intent pick = s.driver.outside.get(s.driver.outside.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivering RESULT_OK with the file's Uri is what the scanner would receive after the
        // user picked that picture.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return scanner;
    }

    private static File qrPicture(String text) throws Exception {
        // ZXing lays the text out as a 300 by 300 module grid, and each set module becomes a black
        // pixel with the rest white, giving a plain QR image the app can read back.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        return write(image);
    }

    /**
     * A solid one-colour square holds no code. The no-code test and both picture-search tests use
     * it, with different colours.
     */
    private static File photo(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 200, 200);
        g.dispose();
        return write(image);
    }

    private static File write(BufferedImage image) throws Exception {
        // Each picture gets its own temporary file, deleted when the JVM exits.
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * A depth-first search for a TextView whose text equals the given text exactly; it returns the
     * first match in child order, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with the id that shows, of several with that id. */
    private static View shown(View view, int id) {
        // isShown also needs every ancestor to be visible, so among views sharing an id (such as
        // banner pages) only the one on screen is returned.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the view (lists that take taps through a gesture detector). */
    private static void tap(View list, View child) {
        // getLeft and getTop are relative to the child's parent, and the events go to the list.
        // The down and the up sit at the same point 50 ms apart, which a gesture detector reads as
        // a tap.
        long now = SystemClock.uptimeMillis();
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void scanningAProductsCodeOpensTheProduct() throws Exception {
        PurchaserSupport s = new PurchaserSupport();
        Object id = PurchaserSupport.product("加厚收纳箱 大号").get("id");

        // The code holds the app's own product route, so decoding it should open that product's
        // page.
        pickInScanner(s, R.id.home_page_scanning, qrPicture("sylarel://productDetail?id=" + id));
        // The wait needs both the right screen on top and the product name shown, because the
        // detail answer arrives after the activity starts.
        Activity top = s.until(() -> s.driver.top() instanceof ProductDetailActivity
                && PurchaserSupport.shows(s.driver.top(), "加厚收纳箱 大号"));

        assertEquals(ProductDetailActivity.class, top.getClass());
        assertTrue(PurchaserSupport.texts(top).toString(), PurchaserSupport.shows(top, "加厚收纳箱 大号"));
    }

    @Test
    public void aCodeTheMarketDoesNotKnowShowsTheErrorPage() throws Exception {
        PurchaserSupport s = new PurchaserSupport();

        // Text the app has no route for should lead to its error page rather than being opened.
        pickInScanner(s, R.id.home_page_scanning, qrPicture("WIFI:S:shop;T:WPA;P:12345678;;"));
        Activity top = s.until(() -> s.driver.top() instanceof QRErrorActivity);

        assertEquals(QRErrorActivity.class, top.getClass());
        assertTrue(PurchaserSupport.texts(top).toString(), PurchaserSupport.shows(top, "无法识别的二维码"));
    }

    @Test
    public void aPictureWithoutACodeKeepsTheScannerOpen() throws Exception {
        PurchaserSupport s = new PurchaserSupport();

        Activity scanner = pickInScanner(s, R.id.home_page_scanning, photo(0x808080));
        // After a second with nothing decoded, the scanner must still be the top activity.
        s.driver.run(1000);

        assertEquals(scanner, s.driver.top());
    }

    @Test
    public void photoSearchListsTheProductsThatLookAlike() throws Exception {
        PurchaserSupport s = new PurchaserSupport();

        // The camera button opens the same scanner for picture search, and the backend's answer
        // decides which products are listed: the earrings are expected and the pen is not.
        pickInScanner(s, R.id.home_page_camera, photo(0x546E7A));
        Activity top = s.until(() -> s.driver.top() instanceof IdentificationResultsActivity
                && PurchaserSupport.shows(s.driver.top(), "纯银耳钉 简约款"));

        assertEquals(IdentificationResultsActivity.class, top.getClass());
        assertTrue(PurchaserSupport.texts(top).toString(), PurchaserSupport.shows(top, "纯银耳钉 简约款"));
        assertFalse(PurchaserSupport.shows(top, "中性笔 0.5mm 黑色"));
    }

    @Test
    public void findSimilarOnAProductPictureListsTheProductsThatLookAlike() {
        PurchaserSupport s = new PurchaserSupport();
        Activity product = s.open("sylarel://productDetail?id=" + PurchaserSupport.product("纯银耳钉 简约款").get("id"));
        // Only the banner page on screen is tapped, because each page carries an image with the
        // same id.
        AppDriver.tap(shown(product.findViewById(R.id.banner_product_detail), R.id.iv_img));
        Activity preview = s.driver.run(500);
        assertEquals(IdentificationPicturePreviewActivity.class, preview.getClass());

        AppDriver.tap(preview.findViewById(R.id.btn_same_style));
        Activity top = s.until(() -> s.driver.top() instanceof IdentificationResultsActivity
                && PurchaserSupport.shows(s.driver.top(), "纯银耳钉 简约款"));

        assertEquals(IdentificationResultsActivity.class, top.getClass());
        assertFalse(PurchaserSupport.shows(top, "中性笔 0.5mm 黑色"));
    }

    @Test
    public void categoryWithSalesOpensItsRankingBestSellerFirst() {
        // With 40 sales against 12, the storage box should rank above the flask. These figures
        // stay set after the test.
        PurchaserSupport.product("不锈钢保温杯 500ml").put("sales", 12L);
        PurchaserSupport.product("加厚收纳箱 大号").put("sales", 40L);
        PurchaserSupport s = new PurchaserSupport();
        Activity home = s.open("sylarel://purchaser");
        // The second bottom tab holds the category search list.
        AppDriver.tap(home.findViewById(R.id.ib_purchaser_2));
        s.driver.run(2000);

        ViewGroup categories = home.findViewById(R.id.rv_search_category);
        // The category list takes taps through a gesture detector, so a real down and up is sent
        // instead of a click.
        tap(categories, find(categories, "日用百货"));
        // The hot-list entry appears only after the category's answer arrives, so the test waits
        // for a shown instance before tapping it.
        s.until(() -> shown(home.getWindow().getDecorView(), R.id.ll_hot_list) != null);
        AppDriver.tap(shown(home.getWindow().getDecorView(), R.id.ll_hot_list));
        Activity ranking = s.until(() -> s.driver.top() instanceof LeaderboardDetailsActivity
                && PurchaserSupport.shows(s.driver.top(), "不锈钢保温杯 500ml"));

        assertEquals(LeaderboardDetailsActivity.class, ranking.getClass());
        java.util.List<String> texts = PurchaserSupport.texts(ranking);
        int first = -1;
        int second = -1;
        // Each index keeps the first text line that mentions the product. For example, lines
        // [title, box, flask] give first 1 and second 2, which passes; if the flask were missing,
        // second would stay -1 and the assert would fail.
        for (int i = 0; i < texts.size(); i++) {
            first = first < 0 && texts.get(i).contains("加厚收纳箱 大号") ? i : first;
            second = second < 0 && texts.get(i).contains("不锈钢保温杯 500ml") ? i : second;
        }
        assertTrue(texts.toString(), first >= 0 && first < second);
    }

    @Test
    public void rankingListGoesOnPageAfterPageAsTheBuyerScrolls() {
        // 34 best sellers in 玩具文具: the top ten, then pages of ten below them
        Map<String, Object> model = PurchaserSupport.product("儿童积木 100 粒");
        java.util.List<String> added = new java.util.ArrayList<>();
        // Locked while adding, because server threads read the products map.
        synchronized (PurchaserSupport.state()) {
            for (int i = 1; i <= 34; i++) {
                // Each copy starts from the model product's fields, so it falls in the same
                // listing as the model, and only id, name and sales are overridden.
                Map<String, Object> p = new java.util.HashMap<>(model);
                String id = "9900" + i;
                p.put("id", id);
                // Two-digit numbers keep "榜单玩具 01" from also matching inside names such as 10 to
                // 19.
                p.put("name", String.format("榜单玩具 %02d", i));
                // Sales run from 999 for item 01 down to 966 for item 34, so item 34 ranks last
                // and shows up only once every page has loaded.
                p.put("sales", 1000L - i);
                PurchaserSupport.state().products.put(id, p);
                added.add(id);
            }
        }
        try {
            PurchaserSupport s = new PurchaserSupport();
            Activity ranking = s.open("sylarel://theCharts?KEY_ID=3");
            android.support.v7.widget.RecyclerView list = ranking.findViewById(R.id.leaderboard_details_recycler_view);
            // Waits for the first page before scrolling.
            s.until(() -> PurchaserSupport.shows(ranking, "榜单玩具 01"));
            // At most 20 scrolls of 3000 px, each followed by 500 ms for the next page's answer;
            // the loop stops once the last item shows.
            for (int i = 0; i < 20 && !PurchaserSupport.shows(ranking, "榜单玩具 34"); i++) {
                list.scrollBy(0, 3000);
                s.driver.run(500);
            }

            assertTrue(PurchaserSupport.texts(ranking).toString(), PurchaserSupport.shows(ranking, "榜单玩具 34"));
        } finally {
            // The added products are removed under the same lock even when the test fails, so
            // other tests see the original catalogue.
            synchronized (PurchaserSupport.state()) {
                PurchaserSupport.state().products.keySet().removeAll(added);
            }
        }
    }
}
