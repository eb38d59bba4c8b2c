/*
 * Shows the text passed in the "error" intent extra in the layout's text1 view. It is built on
 * plain AppCompatActivity rather than the app's BaseActivity.
 */
package cn.sylarel.merchants.app.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.sylarel.merchants.app.main.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ErrorMessageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_message);
        TextView textView = findViewById(android.R.id.text1);
        // If the extra is missing, getStringExtra gives null and the view stays blank.
        textView.setText(getIntent().getStringExtra("error"));
    }

}
