/*
 * Launches the system camera with a new cache file as its output and keeps that file's path across
 * recreation through the saved state. onCreate builds the file and the capture intent, and
 * onSaveInstanceState stores the path under "cameraFile". onActivityResult then answers RESULT_OK
 * with the path, or RESULT_CANCELED, and finishes in both cases.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

/**
 * Takes a photo of a card or licence for the authentication and bank forms: it hands the shot to
 * the device camera and answers the file's path under "cameraPath". The mask type names the card
 * being photographed.
 */
public class CameraActivity extends AppCompatActivity {

    public enum MaskType {
        MASK_TYPE_ID_CARD_FRONT,
        MASK_TYPE_ID_CARD_BACK,
        MASK_TYPE_BANK_CARD,
        MASK_TYPE_BUSINESS,
        MASK_TYPE_OTHER_CARD
    }

    private static final int REQUEST_CAPTURE = 1;
    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore the capture was already launched, so only the file is recovered and
        // onActivityResult still delivers the result without starting a second capture.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            mFile = new File(savedInstanceState.getString("cameraFile"));
            return;
        }
        Object type = getIntent().getSerializableExtra("maskType");
        // External cache is preferred, with internal cache as the fallback. For example,
        // MASK_TYPE_BANK_CARD at time t gives camera_mask_type_bank_card_t.jpg, and a missing mask
        // type gives camera_photo_t.jpg.
        mFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "camera_" + (type == null ? "photo" : type.toString().toLowerCase()) + "_" + System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // the camera app writes the shot through the app's FileProvider (res/xml/download_paths.xml)
        capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile));
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no camera app can handle the intent, the activity answers RESULT_CANCELED at once.
        if (capture.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraFile", mFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The exists check turns a RESULT_OK that produced no file into RESULT_CANCELED.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && mFile.exists()) {
            Intent result = new Intent();
            result.putExtra("cameraPath", mFile.getAbsolutePath());
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
