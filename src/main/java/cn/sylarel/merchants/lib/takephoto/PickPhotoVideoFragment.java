/*
 * Shows a bottom dialog that opens the camera, opens EasyImage's gallery-and-video chooser, or
 * cancels. newInstance puts a type into the arguments, and onViewCreated copies it into mType
 * before init wires the buttons. The camera and gallery buttons each ask PermissionsManager for
 * the camera or storage permission. Once it is granted, they call EasyImage with mType and
 * dismiss; no listener can replace that launch. A cancel listener may be set before or after the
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
public class PickPhotoVideoFragment extends BaseBottomDialog {

    /**
     * Arguments key written by newInstance and read by onViewCreated.
     */
    private static final String KEY_TYPE = "TYPE";
    /**
     * Second argument to EasyImage.openCamera and openGalleryAndVideo, and 0 unless the arguments
     * carry a type.
     */
    private int                     mType             = 0;
    /**
     * Held so onCreateDialog can attach it to a later dialog, and so the cancel button and Back
     * can call it directly.
     */
    private DialogInterface.OnCancelListener mOnCancelListener;

    public static PickPhotoVideoFragment newInstance() {
        return newInstance(0);
    }

    /**
     * Storing the type in arguments lets it come back when the framework recreates the fragment.
     * For example, newInstance(1) makes a granted gallery request call
     * openGalleryAndVideo(activity, 1).
     */
    public static PickPhotoVideoFragment newInstance(int type) {
        Bundle                bundle   = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        PickPhotoVideoFragment fragment = new PickPhotoVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 横竖屏切换后恢复数据
        setRetainInstance(true);
    }

    /**
     * An existing dialog gets the listener now, and otherwise onCreateDialog attaches it, so
     * either call order works.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.mOnCancelListener = cancelListener;
        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().setOnCancelListener(mOnCancelListener);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.take_photo_video_popupwindows;
    }

    @Override
    public void bindView(View v) {

    }

    /**
     * Missing arguments or a missing key give type 0.
     */
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(KEY_TYPE)) {
            mType = bundle.getInt(KEY_TYPE);
        } else {
            mType = 0;
        }
        init(view);
    }

    private void init(View view) {
        Button btnChoose = (Button) view.findViewById(R.id.take_photo_video_chose);
        Button btnTake = (Button) view.findViewById(R.id.take_photo_video_camera);
        Button btnCancel = (Button) view.findViewById(R.id.take_photo_video_cancel);
        // The camera and gallery handlers are wired only if an activity is attached at this point.
        // The cancel button and Back work either way.
        if (getActivity() != null) {
            RxView.clicks(btnTake).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The camera opens only in onGrant, and a refusal leaves the dialog open.
                    PermissionsManager.getInstance().requestPermissions(getActivity(), Manifest.permission.CAMERA, new PermissionsManager.RequestPermissionsCallback() {
                        @Override
                        public void onGrant() {
                            EasyImage.openCamera(getActivity(), mType);
                            // dismissAllowingStateLoss avoids the exception a plain dismiss throws
                            // if the activity's state was saved while the permission prompt was
                            // showing.
                            dismissAllowingStateLoss();
                        }

                        @Override
                        public void onRefuse() {
                        }
                    });
                }
            });
            RxView.clicks(btnChoose).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Gallery access asks for the external-storage write permission.
                    PermissionsManager.getInstance().requestPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , new PermissionsManager.RequestPermissionsCallback() {
                                @Override
                                public void onGrant() {
                                    // Calls openGalleryAndVideo where PickPhotoFragment calls
                                    // openGallery.
                                    EasyImage.openGalleryAndVideo(getActivity(), mType);
                                    dismissAllowingStateLoss();
                                }

                                @Override
                                public void onRefuse() {
                                }
                            });
                }
            });
        }
        // Dismisses whether or not a cancel listener is set.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(getDialog());
                }
                dismissAllowingStateLoss();
            }
        });
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key-up only, so one Back press reports once. With a cancel listener the dialog is
                // dismissed here; otherwise Back is handled as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && mOnCancelListener != null) {
                    mOnCancelListener.onCancel(getDialog());
                    dismissAllowingStateLoss();
                    // Consuming the key-up stops the dialog's own Back handling from cancelling
                    // and calling the listener again.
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

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Covers the case where setOnCancelListener ran before any dialog existed.
        if (mOnCancelListener != null) {
            dialog.setOnCancelListener(mOnCancelListener);
        }

        return dialog;
    }
}
