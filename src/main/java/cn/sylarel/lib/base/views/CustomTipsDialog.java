/*
 * Wraps the base dialog around a layout resource chosen by the caller. The layout is inflated once
 * in the constructor and kept in layoutView, so callers can look up its child views, attach click
 * handlers and size the window as fractions of the screen. The dialog starts out non-cancelable.
 */
package cn.sylarel.lib.base.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sylarel.lib.base.widgets.BaseDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CustomTipsDialog extends BaseDialog {

    /**
     * Root of the inflated layout, set by the constructor, so every lookup below searches only
     * this tree.
     */
    View layoutView;
    public CustomTipsDialog(Context context, int layoutRes) {
        super(context);
        initViews(context,layoutRes);
    }

    private void initViews(Context context,int layoutRes) {
        View view = LayoutInflater.from(context).inflate(layoutRes,null);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        layoutView = view;

    }

    public <T extends View> T getView(int id){
        // The return type is inferred from the caller's assignment, so a mismatched type fails
        // with ClassCastException at that point.
        return layoutView.findViewById(id);
    }

    public void setONclickListener(int id,View.OnClickListener listener){
        // findViewById returns null for an id that is not in the layout, so this line then throws
        // NullPointerException.
        layoutView.findViewById(id).setOnClickListener(listener);
    }

    public void doDiss(){
        this.dismiss();
    }

    public void setCanceledOnTouchOutside(boolean isCancel){
        mDialog.setCanceledOnTouchOutside(isCancel);
    }

    public void setHightAndWidth(double height_ratio, double width_ratio) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a ratio of 0.5 on a display 1920 pixels tall gives 960, and the int cast drops
        // any fraction.
        lp.height = (int) (display.getHeight() * height_ratio);    // 高度按屏幕高度的比例设置
        lp.width = (int) (display.getWidth() * width_ratio);     // 宽度按屏幕宽度的比例设置
        mDialog.getWindow().setAttributes(lp);
    }


}
