package cn.sylarel.android.picture;

import android.app.Activity;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Base of the picture library's own screens.
 */
@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public abstract class PictureBaseActivity extends Activity {
}
