/*
 * Builds its layout in code, with a full-screen ZBarView under an album button pinned
 * bottom-centre, and receives camera decodes through the QRCodeView.Delegate callbacks. The camera
 * runs between onStart and onStop and is released in onDestroy. An album pick is first copied to a
 * cache file. It is then either handed to IdentifyingActivity or decoded with ZXing. A camera
 * decode and a decoded album picture both end in onScanQRCodeSuccess, which sets the result and
 * finishes.
 */
package cn.sylarel.merchants.app.purchaser.widget.simplezxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.purchaser.activity.IdentifyingActivity;

/**
 * The scanner the purchaser pages open for a result ("type_page" 1 from the scan buttons, 2 from
 * the photo-search button): the camera view decodes a code, and the text goes back as
 * SCAN_RESULT with RESULT_OK. A picture chosen from the album ("相册") is read the same way; for
 * the photo search it goes to the recognition screen instead. With no camera only the album works.
 */
public class CaptureRoIdentifyActivity extends Activity implements QRCodeView.Delegate {
    /**
     * Read in onActivityResult: only the value 2 sends the picture to IdentifyingActivity, and a
     * missing extra defaults to 1, so the picture is decoded here.
     */
    public static final String KEY_TYPE_PAGE = "type_page";
    public static final String SCAN_RESULT = "SCAN_RESULT";

    /**
     * Request code of the album picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_PICTURE = 1;

    /**
     * Set in onCreate, and every lifecycle method below uses it.
     */
    private ZBarView mZBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mZBarView = new ZBarView(this, null);
        root.addView(mZBarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Button album = new Button(this);
        album.setText("相册");
        album.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE));
        root.addView(album, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // Without the delegate, camera decodes and camera-open errors would not reach this
        // activity.
        mZBarView.setDelegate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Uri returns silently.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Copying first gives both branches a file path, which IdentifyingActivity.start and
        // BitmapFactory.decodeFile take.
        File picture = copyPicture(data.getData());
        if (picture == null) {
            ToastUtils.showShortToast(this, "图片读取失败");
        } else if (getIntent().getIntExtra(KEY_TYPE_PAGE, 1) == 2) {
            IdentifyingActivity.start(this, picture.getPath());
            // Finishing here means going back from the recognition screen does not return to the
            // scanner.
            finish();
        } else {
            String text = decode(BitmapFactory.decodeFile(picture.getPath()));
            if (text == null) {
                ToastUtils.showShortToast(this, "未发现二维码");
            } else {
                // Reuses the camera success path, so an album code reaches the caller exactly like
                // a camera scan.
                onScanQRCodeSuccess(text);
            }
        }
    }

    /** The chosen picture as a file of this app, or null when it can't be read. */
    private File copyPicture(Uri uri) {
        // The timestamp gives each pick its own name in the app's cache directory.
        File file = new File(getCacheDir(), "scan_" + System.currentTimeMillis() + ".img");
        // Try-with-resources closes both streams on success and when a call throws.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Text of the first code ZXing finds in the bitmap, or null for a null bitmap or when nothing
     * decodes.
     */
    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // One ARGB int per pixel, row by row with stride equal to the width; a 1080x1920 picture
        // needs 2,073,600 ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // HybridBinarizer turns luminance into black and white for the reader; decode throws
            // when no code is found, which the catch turns into null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera stops before super.onStop, while the view is still usable.
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZBarView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent data = new Intent();
        data.putExtra(SCAN_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShortToast(this, "无法打开相机，请从相册选择");
    }
}
