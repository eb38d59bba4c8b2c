/*
 * Shows a centered dialog that explains why one runtime permission is needed and offers to open
 * the system app-details settings page. The constructor stores the context and the permission;
 * onCreate inflates the layout and then calls initView before setContent, because setContent
 * writes to views that initView binds. Close only dismisses the dialog, while OK dismisses it and
 * then launches the settings screen.
 */
package cn.sylarel.android.picture.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sylarel.android.picture.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public class PermissionSettingDialog extends Dialog {
    private Context mContext;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvOk;
    private TextView tvClose;
    /**
     * Compared against the permission constants in setContent; any other value keeps the layout's
     * own text.
     */
    private String mPermission;

    public PermissionSettingDialog(Context context, String permission) {
        super(context);
        mContext = context;
        this.mPermission = permission;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_setting);
        // Together with setCanceledOnTouchOutside(false), neither the back key nor an outside tap
        // closes the dialog, so the user must press one of the two buttons.
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);
        // Must come before setContent, since tvTitle and tvContent stay null until bound here.
        initView();
        setContent(mPermission);
    }

    public void initView() {
        tvTitle = findViewById(R.id.permission_setting_title);
        tvContent = findViewById(R.id.permission_setting_content);
        tvOk = findViewById(R.id.permission_setting_ok);
        tvClose = findViewById(R.id.permission_setting_close);
        tvClose.setOnClickListener(v -> dismiss());
        tvOk.setOnClickListener(v -> {
                    dismiss();
                    // Uses the context stored by the constructor.
                    openSettion(mContext);
                }
        );
    }

    public void setContent(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            tvTitle.setText("义采宝需要申请摄像头权限");
            tvContent.setText("义采宝需要申请摄像头拍摄权限以便您用于扫描商铺二维码进商铺首页，和拍摄图片、视频以供上传。拒绝或取消授权不影响使用其他服务。");
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) ||
                Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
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

    private void openSettion(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package" scheme URI for a fixed package name, not one taken from the context.
        Uri uri = Uri.fromParts("package", "cn.sylarel.merchants", null);
        intent.setData(uri);
        // NEW_TASK lets startActivity succeed even when the stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
