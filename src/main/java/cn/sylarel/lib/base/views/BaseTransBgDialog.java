package cn.sylarel.lib.base.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.sylarel.lib.base.widgets.BaseDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A {@link BaseDialog} whose window has a transparent background, so only its content shows. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BaseTransBgDialog extends BaseDialog {

    public BaseTransBgDialog(Context context) {
        super(context);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
