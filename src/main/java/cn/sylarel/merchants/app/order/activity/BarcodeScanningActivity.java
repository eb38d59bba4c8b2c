/*
 * Hosts a ZBar camera scanner that hands the first decoded code back to the activity that opened
 * it. Callers launch it with start and read the result in onActivityResult. The camera opens and
 * spotting begins in onStart, the camera stops in onStop, and the view is released in onDestroy. A
 * successful scan vibrates the device, returns the text with RESULT_OK and closes the screen.
 * Brightness callbacks add or remove a low-light hint on the scan box tip while scanning runs.
 */
package cn.sylarel.merchants.app.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BarcodeScanningActivity extends AppCompatActivity implements QRCodeView.Delegate {
    public static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private ZBarView mZBarView;

    /**
     * The requestCode passed here comes back to the caller's onActivityResult together with the
     * scanned text.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BarcodeScanningActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanning);
        mZBarView = findViewById(R.id.zbarview);
        // Registering this activity as delegate routes scan results and brightness changes to the
        // callbacks below.
        mZBarView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZBarView.startCamera();
        // Spotting is started after the camera so detection runs on a live preview; onStop undoes
        // this each time the screen is hidden.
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

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // getSystemService can return null, for example on devices without a vibrator, so the scan
        // result is still returned without feedback.
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(200);
    }


    @Override
    public void onScanQRCodeSuccess(String s) {
        vibrate();
        Intent intent = new Intent();
        // Callers must read the scanned text under this exact key.
        intent.putExtra("barcodeScanningResult", s);
        setResult(RESULT_OK, intent);
        // Finishing right after setResult delivers the result, and only the first successful scan
        // is returned.
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZBarView.getScanBoxView().getTipText();
        // The leading newline puts the hint on its own line below whatever tip text is already
        // shown.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            // Repeated dark callbacks would otherwise append the hint again each time.
            if (!tipText.contains(ambientBrightnessTip)) {
                mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts at the hint's first position, dropping the hint and anything after it, e.g.
                // "Scan" plus hint becomes "Scan" again.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZBarView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }
}
