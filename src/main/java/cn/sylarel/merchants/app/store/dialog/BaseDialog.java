package cn.sylarel.merchants.app.store.dialog;

import android.content.Context;

/**
 * The module's dialog holder: the library's BaseDialog under the name this package's dialogs
 * extend.
 */
public class BaseDialog extends cn.sylarel.lib.base.widgets.BaseDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public boolean isShow() {
        return isShowing();
    }
}
