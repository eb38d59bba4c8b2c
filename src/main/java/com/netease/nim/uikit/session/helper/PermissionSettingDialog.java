/*
 * Shows a centred dialog that cannot be cancelled, which says a permission is needed and offers to
 * open the system's app-details settings screen. PermissionsManager shows it when a refusal comes
 * without the rationale flag. onCreate inflates the layout and stretches its root LinearLayout to
 * full width. It then wires the close and OK buttons and fills the text for the stored permission.
 * Close only dismisses the dialog. OK dismisses it and then starts the settings activity from the
 * context given to the constructor, so that context must stay usable until the button is pressed.
 */
package com.netease.nim.uikit.session.helper;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class PermissionSettingDialog extends Dialog {

    private String mPermission;
    private Context mContext;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvOk;
    private TextView tvClose;

    public PermissionSettingDialog(Context context, String permission) {
        super(context);
        mContext = context;
        mPermission = permission;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_setting);
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(false);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_parent);

        // The cast needs ll_parent's parent to be a FrameLayout, as the dialog's content frame is;
        // under any other parent it throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        // MATCH_PARENT width with WRAP_CONTENT height and centre gravity gives a full-width card
        // in the middle of the window.
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(params);
        initView();
        setContent(mPermission);
    }

    public void initView() {
        tvTitle = (TextView) findViewById(R.id.permission_setting_title);
        tvContent = (TextView) findViewById(R.id.permission_setting_content);
        tvOk = (TextView) findViewById(R.id.permission_setting_ok);
        tvClose = (TextView) findViewById(R.id.permission_setting_close);
        // Close reports nothing back; the caller has already had onRefuse before this dialog was
        // shown.
        tvClose.setOnClickListener(v -> dismiss());
        // The dialog is dismissed before the settings screen starts, so it is not left on top when
        // the user returns.
        tvOk.setOnClickListener(v -> {
            dismiss();
            openSettion(mContext);
        });
    }

    /**
     * Same permission-to-text mapping as the directions dialog, with longer wording. Unmatched
     * names, including null, keep the layout's text.
     */
    public void setContent(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            tvTitle.setText("义采宝需要申请摄像头权限");
            tvContent.setText("义采宝需要申请摄像头拍摄权限以便您用于扫描商铺二维码进商铺首页，和拍摄图片、视频以供上传。拒绝或取消授权不影响使用其他服务。");
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            tvTitle.setText("义采宝需要申请存储权限");
            tvContent.setText("义采宝需要申请存储权限以便您用于读取和存储本地的图片及视频。拒绝或取消授权不影响使用其他服务。");
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            tvTitle.setText("义采宝需要申请联系人权限");
            tvContent.setText("义采宝需要申请联系人权限以便您用于导入通讯录联系人，保存客户资料。拒绝或取消授权不影响使用其他服务。");
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            tvTitle.setText("义采宝需要申请录音权限");
            tvContent.setText("义采宝需要申请录音权限以便您用于录制语音或视频声音。拒绝或取消授权不影响使用其他服务。");
        }
    }

    /**
     * Builds a "package:" URI for the named package and opens that app's details screen.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an Activity.
     */
    private void openSettion(Context context) {
        Intent localIntent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package",
                "cn.sylarel.merchants", null));
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }

}
