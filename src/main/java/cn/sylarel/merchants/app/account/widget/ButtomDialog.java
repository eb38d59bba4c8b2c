/*
 * Puts a layout chosen by the caller into a dialog that can't be cancelled, and offers helpers
 * that find views in it by id, make them visible, attach click handlers, and size the window as a
 * fraction of the display. The layout is inflated in the constructor, so every helper works right
 * after construction.
 */
package cn.sylarel.merchants.app.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ButtomDialog extends BaseDialog{
    /**
     * Root of the inflated layout, which every lookup searches; an unknown id makes getView return
     * null and makes the other helpers throw NullPointerException.
     */
    View v;

    public ButtomDialog(Context context, int layoutID) {
        super(context);

        initViews(context, layoutID);
    }

    private void initViews(Context context, int layoutID) {
        LayoutInflater inflater = LayoutInflater.from(context);
        v = inflater.inflate(layoutID, null);
        mDialog.setContentView(v);
        mDialog.setCancelable(false);
    }

    public View getView(int viewID){
        return v.findViewById(viewID);
    }

    public void setViewVisibility(int viewID){
        v.findViewById(viewID).setVisibility(View.VISIBLE);
    }

    public void setONclickListener(int viewID, View.OnClickListener listener){
        v.findViewById(viewID).setOnClickListener(listener);
    }

    public void doDiss(){
        dismiss();
    }

    public void setCanceledOnTouchOutside(boolean CanceledOnTouchOutside){
        mDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
    }

    /**
     * Each rate multiplies the display size, e.g. rate_w 0.9 on a 1080 px display gives 972 px;
     * the width is always set.
     */
    public void setHightAndWidth(double rate_h,double rate_w){
        display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // -3 leaves the height unchanged
        if (rate_h != -3){
            lp.height = (int) (display.getHeight() * rate_h);
        }

        lp.width = (int) (display.getWidth() * rate_w);
        mDialog.getWindow().setAttributes(lp);
    }
    public Dialog getDialog() {
        return mDialog;
    }
}
