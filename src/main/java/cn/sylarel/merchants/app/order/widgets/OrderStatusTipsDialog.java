/*
 * Shows a dialog built from any layout resource the caller chooses; the back key does not close
 * it. Callers reach views inside it by id to read them or attach click handlers, and can size the
 * window as fractions of the screen.
 */
package cn.sylarel.merchants.app.order.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.sylarel.lib.base.widgets.BaseDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 使用指定布局显示的提示弹框
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderStatusTipsDialog extends BaseDialog{
    View layoutView;
    public OrderStatusTipsDialog(Context context, int layoutId) {
        super(context);
        initViews(context, layoutId);
    }

    private void initViews(Context context, int layoutId) {
        layoutView = LayoutInflater.from(context).inflate(layoutId, null);
        mDialog.setContentView(layoutView);
        mDialog.setCancelable(false);
    }

    /**
     * Both lookups search only the inflated layout. An id that is not in it gives null, and
     * setONclickListener would then throw.
     */
    public View getView(int id){
        return layoutView.findViewById(id);
    };

    public void setONclickListener(int id,View.OnClickListener listener) {
        layoutView.findViewById(id).setOnClickListener(listener);
    }

    public void doDiss(){
        dismiss();
    }

    public void setCanceledOnTouchOutside(boolean outside){
        mDialog.setCanceledOnTouchOutside(outside);
    }

    /**
     * Each argument is a fraction of the default display's size, truncated to an int. On a
     * 1080x1920 display, 0.5 height and 0.8 width give 960 and 864 pixels.
     */
    public void setHightAndWidth(double mHeight,double mWidth){
        //获取屏幕宽高
        display = ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams params =
                mDialog.getWindow().getAttributes();
        params.height = (int) (display.getHeight() * mHeight);
        params.width = (int) (display.getWidth() * mWidth);
        mDialog.getWindow().setAttributes(params);
    }

    public Dialog getDialog(){
        return this.mDialog;
    }
}
