/*
 * Closes itself at once: onCreate finishes the activity right after the base setup, so it never
 * shows any content.
 */
package cn.sylarel.merchants.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class KjtAlipayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
