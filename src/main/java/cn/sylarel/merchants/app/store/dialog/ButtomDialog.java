/*
 * Wraps the inherited dialog around a caller-supplied layout, lets callers reach and wire views by
 * id, and sizes the window as a fraction of the screen. The back key does not close it; callers
 * close it through doDiss() or the Dialog returned by getDialog().
 */
package cn.sylarel.merchants.app.store.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ButtomDialog extends BaseDialog {

    View layoutView;

    public ButtomDialog(Context context, int layout) {
        super(context);
        initViews(context, layout);
    }

    private void initViews(Context context, int layout) {
        layoutView = LayoutInflater.from(context).inflate(layout, null);
        mDialog.setContentView(layoutView);
        mDialog.setCancelable(false);
    }

    /**
     * Looks only inside the inflated layout and returns null for an id it does not contain;
     * setONclickListener then throws on that null.
     */
    public View getView(int layoutId) {
        return layoutView.findViewById(layoutId);
    }

    public void setONclickListener(int layoutId, View.OnClickListener onclickListener) {
        layoutView.findViewById(layoutId).setOnClickListener(onclickListener);
    }

    public void doDiss() {
        dismiss();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * 按屏幕比例设置弹框高宽
     *
     * @param heightScale 高度占屏幕的比例，为 -3 时不修改高度
     * @param widthScale  宽度占屏幕的比例
     */
    public void setHightAndWidth(double heightScale, double widthScale) {
        display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -3 keeps the window's current height. Example: on a 1080x1920 display, heightScale 0.5
        // and widthScale 0.8 give a height of 960 and a width of 864; the int cast drops any
        // fraction.
        if (heightScale != -3) {
            lp.height = (int) (display.getHeight() * heightScale);
        }
        lp.width = (int) (display.getWidth() * widthScale);
        mDialog.getWindow().setAttributes(lp);
    }

    public Dialog getDialog(){
        return this.mDialog;
    }
}
