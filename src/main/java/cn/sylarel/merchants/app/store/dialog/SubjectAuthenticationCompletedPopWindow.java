/*
 * Shows a small fixed-size popup offering two options, an ID-card view and a business-licence
 * view, and reports the tapped one as a string code. The constructor inflates the layout and wires
 * both click streams. A caller registers an OnChooseTypeListener, which receives "1" or "2" before
 * the popup dismisses itself.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SubjectAuthenticationCompletedPopWindow extends PopupWindow {
    /**
     * May stay null; a tap then only dismisses the popup.
     */
    private OnChooseTypeListener mListener;


    public void setOnChooseTypeListener(OnChooseTypeListener listener){
        mListener = listener;
    }

    public interface OnChooseTypeListener{
        void onChooseType(String type);
    }

    public SubjectAuthenticationCompletedPopWindow(Context context) {
        super(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_subject_authentication_completed, null);
        // Fixed 90 by 80 dp, converted to pixels for the current screen density.
        setWidth((int) ScreenUtils.dpToPx(90));
        setHeight((int) ScreenUtils.dpToPx(80));
        setFocusable(false);
        // With outside touch off, tapping elsewhere does not close it; it closes through an option
        // or the caller.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(contentView);

        TextView idCard = contentView.findViewById(R.id.subject_authentication_completed_id_card);
        TextView businessLicense = contentView.findViewById(R.id.subject_authentication_completed_business_license);

        // throttleFirst passes the first click and drops further clicks within one second, so a
        // double tap reports once.
        RxView.clicks(idCard).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(mListener != null){
                            // The ID-card view reports code "1".
                            mListener.onChooseType("1");
                        }
                        // Dismisses even when no listener is set.
                        dismiss();
                    }
                });

        RxView.clicks(businessLicense).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(mListener != null){
                            // The business-licence view reports code "2".
                            mListener.onChooseType("2");
                        }
                        dismiss();
                    }
                });
    }
}
