/*
 * Bottom dialog that offers three pricing choices plus a cancel button. Each choice calls a
 * listener the caller registered and then closes the dialog. The click handlers read the listener
 * fields only at tap time and skip a null one, so the setters can be called any time before the
 * user taps. The set and by-specification buttons share one listener and differ only in the which
 * argument (0 and 1). The discuss button reports 1 on its own listener.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductPriceTypeFragment extends BaseBottomDialog {

    /**
     * Shared by the set and by-specification buttons. It receives a null dialog argument and which
     * 0 or 1, so listeners must branch on which and must not use the dialog parameter.
     */
    private DialogInterface.OnClickListener mSetListener;
    private DialogInterface.OnClickListener mDiscussListener;

    private Button mBtnSet;
    private Button itemPopupwindowsPriceBySpecification;
    private Button mBtnDiscuss;
    private Button mBtnCancel;

    public static ProductPriceTypeFragment newInstance() {
        return new ProductPriceTypeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object across configuration changes, so the listener fields set by
        // the caller are still present after the activity is recreated.
        setRetainInstance(true);
    }

    public void setSetListener(DialogInterface.OnClickListener listener) {
        this.mSetListener = listener;
    }

    public void setDiscussListener(DialogInterface.OnClickListener listener) {
        this.mDiscussListener = listener;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.product_price_type_popup_windows;
    }

    @Override
    public void bindView(View v) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Buttons are looked up and wired here once the view exists; bindView is left empty, so
        // all click handling lives in initView.
        initView(view);
    }

    private void initView(View view) {
        mBtnSet = (Button) view.findViewById(R.id.item_popupwindows_price_type_set);
        itemPopupwindowsPriceBySpecification = (Button) view.findViewById(R.id.item_popupwindows_price_by_specification);
        mBtnDiscuss = (Button) view.findViewById(R.id.item_popupwindows_price_type_discuss);
        mBtnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        mBtnSet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mSetListener != null) {
                    // The DialogInterface argument is always null here, and which 0 marks the
                    // plain set option.
                    mSetListener.onClick(null, 0);
                }
                // dismissAllowingStateLoss closes the dialog even if the host has already saved
                // its state; that dismissal is simply not recorded in the saved state.
                dismissAllowingStateLoss();
            }
        });
        itemPopupwindowsPriceBySpecification.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mSetListener != null) {
                    // Same listener as the set button, told apart only by which 1.
                    mSetListener.onClick(null, 1);
                }
                dismissAllowingStateLoss();
            }
        });
        mBtnDiscuss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDiscussListener != null) {
                    // Also reports 1, but on the separate discuss listener, so it cannot be
                    // mistaken for the by-specification choice unless both setters get the same
                    // object.
                    mDiscussListener.onClick(null, 1);
                }
                dismissAllowingStateLoss();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
