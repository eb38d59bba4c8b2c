/*
 * Shows a small wrap-content popup with two text actions, one for setting a remark and one for
 * cancelling a follow, and reports the tapped action to a caller-supplied listener. The
 * constructor inflates the layout and wires both clicks at once. The listener is read only when a
 * tap happens, so it may be set any time before the first click. Each tap notifies the listener,
 * if one is present, and then dismisses the popup.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusRemarkPopupwindow extends PopupWindow {
    /**
     * Activity used only to get the inflater for the popup layout.
     */
    private Activity mContext;
    private FocusRemarkListener mListener;

    public FocusRemarkPopupwindow(Activity context){
        this.mContext = context;
        init();
    }

    private void init(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_focus_remark, null);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        // Not focusable but touchable outside, so a touch outside the popup closes it without the
        // popup taking input focus.
        setOutsideTouchable(true);
        // A fully transparent background, so only the inflated layout itself is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(view);
        update();

        TextView tvRemark = (TextView) view.findViewById(R.id.tv_setting_remark);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_focus);


        tvRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("tvRemark ==> onClick()回调");
                // With no listener set, a tap only closes the popup.
                if(mListener != null){
                    mListener.settingRemark();
                }
                popwindowsDismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.cancelFocus();
                }
                popwindowsDismiss();
            }
        });
    }

    private void popwindowsDismiss() {
        dismiss();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface FocusRemarkListener{
        void settingRemark();
        void cancelFocus();
    }

    public void setFocusRemarkListener(FocusRemarkListener listener){
        this.mListener = listener;
    }

}
