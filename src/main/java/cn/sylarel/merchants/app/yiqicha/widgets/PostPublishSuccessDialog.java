/*
 * Shows a fixed layout in the dialog held by BaseDialog and turns off canceling, so only code can
 * close it.
 */
package cn.sylarel.merchants.app.yiqicha.widgets;

import android.content.Context;
import android.view.LayoutInflater;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.yiqicha.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Says that the post was published; the writing screen dismisses it. */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class PostPublishSuccessDialog extends BaseDialog {

    public PostPublishSuccessDialog(Context context) {
        super(context);
        mDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_yiqicha_post_success, null));
        // Not cancelable, so the back key leaves it open until dismiss is called.
        mDialog.setCancelable(false);
    }
}
