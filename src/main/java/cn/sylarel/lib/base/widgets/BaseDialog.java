package cn.sylarel.lib.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Base of the app's simple dialogs: holds a {@link Dialog} (mDialog, themed AlertDialogStyle)
 * whose content subclasses set, the context, and the default display for sizing.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BaseDialog {

    protected Context mContext;
    protected Dialog mDialog;
    protected Display display;

    public BaseDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.AlertDialogStyle);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }
}
