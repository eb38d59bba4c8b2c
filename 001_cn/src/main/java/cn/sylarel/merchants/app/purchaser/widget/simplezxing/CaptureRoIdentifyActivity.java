package cn.sylarel.merchants.app.purchaser.widget.simplezxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

/**
 * The scanner the purchaser pages open for a result ("type_page" 1 from the scan buttons, 2 from
 * the photo-search button): the camera view decodes a code, and the text goes back as
 * SCAN_RESULT with RESULT_OK. With no camera the screen closes with RESULT_CANCELED.
 */
public class CaptureRoIdentifyActivity extends Activity implements QRCodeView.Delegate {
    public static final String KEY_TYPE_PAGE = "type_page";
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private ZBarView mZBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mZBarView = new ZBarView(this, null);
        root.addView(mZBarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        mZBarView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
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
        setResult(RESULT_CANCELED);
        finish();
    }
}
