/*
 * Bottom dialog with two choice buttons and a cancel button that reports the choice through
 * DialogInterface listeners set by the caller. The male button calls mOnCameraListener with
 * which=0, and the female button calls mOnPhotoListener with which=1; both pass a null dialog, and
 * each button then dismisses the dialog. Cancelling, either with the cancel button or by releasing
 * the back key, calls mOnCancelListener with the current dialog. The listeners live only in
 * fields, and setRetainInstance keeps this instance across configuration changes so they are not
 * lost when the host is recreated.
 */
package cn.sylarel.merchants.app.account.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.app.account.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class SelectSexFragment extends BaseBottomDialog {
    private DialogInterface.OnCancelListener mOnCancelListener;
    private DialogInterface.OnClickListener mOnCameraListener;
    private DialogInterface.OnClickListener mOnPhotoListener;
    private static final String KEY_TYPE = "TYPE";
    private Button mBtnMale;
    private Button mBtnCancel;
    private Button mBtnFamale;
    private int mType = 0;

    public static SelectSexFragment newInstance() {
        return newInstance(0);
    }

    /**
     * The type goes into the arguments bundle rather than a field so it survives fragment
     * re-creation. The no-argument overload passes 0.
     */
    public static SelectSexFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        SelectSexFragment fragment = new SelectSexFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
    }

    /**
     * Works whether called before or after the dialog exists. If the dialog is already created,
     * the listener is attached now; otherwise onCreateDialog attaches it.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
        if (this.getDialog() != null) {
            this.getDialog().setOnCancelListener(this.mOnCancelListener);
        }

    }

    public void setOnMaleListener(DialogInterface.OnClickListener onCameraListener) {
        this.mOnCameraListener = onCameraListener;
        this.getDialog();
    }

    public void setOnFamaleListener(DialogInterface.OnClickListener onPhotoListener) {
        this.mOnPhotoListener = onPhotoListener;
        this.getDialog();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_popupwindows;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        // Missing arguments or a missing key fall back to type 0, which matches the default
        // overload.
        if (bundle != null && bundle.containsKey(KEY_TYPE)) {
            mType = bundle.getInt(KEY_TYPE);
        } else {
            mType = 0;
        }
        init(view);
    }

    private void init(View view) {
        mBtnMale = view.findViewById(R.id.item_popupwindows_camera);
        mBtnFamale = view.findViewById(R.id.item_popupwindows_Photo);
        mBtnCancel = view.findViewById(R.id.item_popupwindows_cancel);
        mBtnMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCameraListener != null)
                    mOnCameraListener.onClick(null, 0);
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // host's state has been saved.
                dismissAllowingStateLoss();
            }
        });
        mBtnFamale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotoListener != null)
                    mOnPhotoListener.onClick(null, 1);
                dismissAllowingStateLoss();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelListener != null)
                    mOnCancelListener.onCancel(getDialog());
                dismissAllowingStateLoss();
            }
        });
        // getDialog() is non-null here because a DialogFragment creates its dialog before its
        // view. Only ACTION_UP of the back key triggers the callback, so one press fires it once
        // rather than on both down and up. Returning false leaves the normal back handling in
        // place.
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    if (mOnCancelListener != null) {
                        mOnCancelListener.onCancel(getDialog());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Covers the case where setOnCancelListener was called before the dialog existed, so the
     * stored listener still reaches the new dialog.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (this.mOnCancelListener != null) {
            dialog.setOnCancelListener(this.mOnCancelListener);
        }

        return dialog;
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }
}
