package cn.sylarel.merchants.app.purchaser.dialog;

import android.content.Context;

/** The purchaser dialogs' base: the library's dialog frame (mContext, mDialog, show, dismiss). */
public class BaseDialog extends cn.sylarel.lib.base.widgets.BaseDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public boolean isShow() {
        return isShowing();
    }
}
