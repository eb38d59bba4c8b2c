package cn.sylarel.merchants.app.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Window;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Holds the dialog that a subclass fills with its content view, and shows or hides it.
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class BaseDialog {
    protected Context mContext;
    protected Dialog mDialog;
    protected Display display;

    public BaseDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }
}
