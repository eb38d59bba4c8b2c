package cn.sylarel.android.picture.tools;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public class StringUtils {
    private StringUtils() {
    }

    /**
     * Puts the drawable at one side of the text: 0 left, 1 top, 2 right, 3 bottom; the other
     * sides are cleared.
     */
    public static void modifyTextViewDrawable(TextView textView, Drawable drawable, int index) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(index == 0 ? drawable : null, index == 1 ? drawable : null,
                index == 2 ? drawable : null, index == 3 ? drawable : null);
    }
}
