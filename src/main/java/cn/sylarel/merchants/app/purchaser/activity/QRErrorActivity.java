/*
 * Shows an error screen whose only content is a text view filled with the message passed in the
 * launching intent's extras under the key "tip".
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class QRErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrscan_error);
        TextView info = (TextView)findViewById(R.id.textview);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras; a missing "tip" key leaves the text view empty.
        String tips =bundle.getString("tip");
        info.setText(tips);
    }
}
