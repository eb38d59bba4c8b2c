/*
 * Shows a bottom dialog with three buttons: take a photo, pick one from the gallery, or cancel.
 * newInstance puts a type into the arguments, and onViewCreated copies it into mType before init
 * wires the buttons. Take and pick each ask PermissionsManager for the camera or storage
 * permission first. Once it is granted, they call the OnPickPhotoListener if one is set, or else
 * launch EasyImage with mType, and then dismiss. A cancel listener may be set before or after the
 * dialog exists, and both the cancel button and Back key-up call it.
 */
package cn.sylarel.merchants.lib.takephoto;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.manager.PermissionsManager;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

/**
 * 从相册选择和拍摄选择窗口
 */
@ModuleAnnotation("9720b5c89239d924031ceb6a897c8768-classes")
public class PickPhotoFragment extends BaseBottomDialog {

    /**
     * Looked up from the layout in init, so these are null until onViewCreated has run.
     */
    private Button mBtnTakePhoto;
    private Button mBtnPickPhoto;
    private Button mBtnCancel;

    /**
     * Arguments key that newInstance writes the type under and onViewCreated reads it from.
     */
    private static final String KEY_TYPE = "TYPE";
    /**
     * Passed as EasyImage's second argument when no listener is set, and 0 unless the arguments
     * carry a type. For example, newInstance(2) stores TYPE=2, so a granted camera request calls
     * EasyImage.openCamera(activity, 2).
     */
    private int mType = 0;

    /**
     * Kept in a field so onCreateDialog can attach it to a dialog built later, and so the cancel
     * button and Back can call it directly.
     */
    private DialogInterface.OnCancelListener mOnCancelListener;

    /**
     * When non-null, replaces the EasyImage camera or gallery launch. It lives only in this field,
     * not in the arguments.
     */
    private OnPickPhotoListener onPickPhotoListener;

    public PickPhotoFragment setOnPickPhotoListener(OnPickPhotoListener onPickPhotoListener) {
        this.onPickPhotoListener = onPickPhotoListener;
        return this;
    }

    public static PickPhotoFragment newInstance() {
        return newInstance(0);
    }

    /**
     * The type goes into the arguments bundle rather than a field, because the framework restores
     * arguments when it recreates the fragment.
     */
    public static PickPhotoFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        PickPhotoFragment fragment = new PickPhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields not stored in arguments,
        // such as both listeners, stay set.
        setRetainInstance(true);
    }

    /**
     * Works in either call order: an existing dialog gets the listener now, and otherwise
     * onCreateDialog attaches the stored one.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.mOnCancelListener = cancelListener;
        Dialog dialog = getDialog();
        if (dialog != null)
            dialog.setOnCancelListener(mOnCancelListener);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.takephoto_item_popupwindows;
    }

    @Override
    public void bindView(View v) {

    }

    /**
     * Missing arguments and a missing key both give type 0.
     */
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(KEY_TYPE))
            mType = bundle.getInt(KEY_TYPE);
        else
            mType = 0;

        init(view);
    }

    private void init(View view) {
        mBtnTakePhoto = (Button) view.findViewById(R.id.item_popupwindows_camera);
        mBtnPickPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        mBtnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);

        // Each click starts a permission request. The camera or listener runs only in onGrant, and
        // a refusal leaves the dialog open.
        RxView.clicks(mBtnTakePhoto)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        PermissionsManager.getInstance()
                                .requestPermissions(getActivity(), Manifest.permission.CAMERA
                                        , new PermissionsManager.RequestPermissionsCallback() {
                                            @Override
                                            public void onGrant() {
                                                // A set listener takes precedence over EasyImage, so
                                                // mType is not used on that path.
                                                if (onPickPhotoListener != null) {
                                                    onPickPhotoListener.takePhoto();
                                                } else {
                                                    EasyImage.openCamera(getActivity(), mType);
                                                }
                                                // dismissAllowingStateLoss avoids the exception a
                                                // plain dismiss throws once the activity's state has
                                                // been saved, which can happen while the system
                                                // permission prompt is in front.
                                                dismissAllowingStateLoss();
                                            }

                                            @Override
                                            public void onRefuse() {
                                            }
                                        });
                    }
                });
        // Picking from the gallery asks for the external-storage write permission, not the camera
        // one.
        RxView.clicks(mBtnPickPhoto)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        PermissionsManager.getInstance()
                                .requestPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        , new PermissionsManager.RequestPermissionsCallback() {
                                            @Override
                                            public void onGrant() {
                                                if (onPickPhotoListener != null) {
                                                    onPickPhotoListener.pickPhoto();
                                                } else {
                                                    EasyImage.openGallery(getActivity(), mType);
                                                }
                                                dismissAllowingStateLoss();
                                            }

                                            @Override
                                            public void onRefuse() {
                                            }
                                        });

                    }
                });
        // Dismisses whether or not a cancel listener is set, and passes the listener the current
        // dialog.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelListener != null)
                    mOnCancelListener.onCancel(getDialog());
                dismissAllowingStateLoss();
            }
        });
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only key-up is handled, so one Back press reports once. When a cancel listener
                // is reported to here, the dialog is dismissed directly; otherwise it handles Back
                // as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && mOnCancelListener != null) {
                    mOnCancelListener.onCancel(getDialog());
                    dismissAllowingStateLoss();
                    // Consuming the key-up keeps the dialog's own Back handling from cancelling it
                    // and calling the same listener a second time.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Covers the case where setOnCancelListener ran before any dialog existed.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (mOnCancelListener != null)
            dialog.setOnCancelListener(mOnCancelListener);

        return dialog;
    }
}
