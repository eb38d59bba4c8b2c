package cn.sylarel.merchants.app.yiqicha.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.sylarel.merchants.app.yiqicha.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Camera screen of the EZVIZ stand-in: the camera SDK and its devices can't be had here, so the
 * screen only opens and says that there is no device.
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class RealPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiqicha_camera_none);
        ((TextView) findViewById(R.id.tv_camera_none)).setText(R.string.yiqicha_camera_no_device);
    }
}
