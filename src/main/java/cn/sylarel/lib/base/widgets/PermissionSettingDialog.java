/*
 * Shows a non-cancellable dialog that explains why the app needs one runtime permission and can
 * send the user to this app's system details settings page. The constructor only stores the
 * context and permission. onCreate inflates and sizes the card, binds the views, then fills in the
 * text for that permission. Either button dismisses the dialog, and the confirm button also
 * launches the settings screen.
 */
package cn.sylarel.lib.base.widgets;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.utils.CommonUtil;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 权限设置弹框
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PermissionSettingDialog extends Dialog {
    private Context mContext;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvOk;
    private TextView tvClose;

    private String mPermission;

    public PermissionSettingDialog(Context context,String permission) {
        super(context);
        this.mContext = context;
        this.mPermission = permission;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_setting);
        // The back key cannot close the dialog, and together with the outside-touch setting below,
        // only the two buttons can dismiss it.
        this.setCancelable(false);
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        this.setCanceledOnTouchOutside(false);
        LinearLayout ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        // This cast needs the root card's parent to use FrameLayout.LayoutParams, otherwise it
        // throws ClassCastException. The card is made full width with 17.5dp side margins and
        // centred.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_parent.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.leftMargin = CommonUtil.dip2px(mContext, 17.5f);
        params.rightMargin = CommonUtil.dip2px(mContext, 17.5f);
        params.gravity = Gravity.CENTER;
        ll_parent.setLayoutParams(params);
        // initView must run before setContent, because setContent writes into tvTitle and
        // tvContent, which are null until they are looked up here.
        initView();
        setContent(mPermission);
    }

    public void initView() {
        tvTitle = (TextView) findViewById(R.id.permission_setting_title);
        tvContent = (TextView) findViewById(R.id.permission_setting_content);
        tvOk = (TextView) findViewById(R.id.permission_setting_ok);
        tvClose = (TextView) findViewById(R.id.permission_setting_close);
        tvClose.setOnClickListener((view) -> {dismiss();});
        // The dialog is dismissed first, then the settings page opens in a new task using the
        // stored context.
        tvOk.setOnClickListener((view) -> {
            dismiss();
            openSetting(mContext);
        });
    }

    /**
     * Read and write storage share one message. An unmatched or null permission matches no branch,
     * so the layout's default text stays.
     */
    public void setContent(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            tvTitle.setText("义采宝需要申请摄像头权限");
            tvContent.setText("义采宝需要申请摄像头拍摄权限以便您用于扫描商铺二维码进商铺首页，和拍摄图片、视频以供上传。拒绝或取消授权不影响使用其他服务。");
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            tvTitle.setText("义采宝需要申请存储权限");
            tvContent.setText("义采宝需要申请存储权限以便您用于读取和存储本地的图片及视频。拒绝或取消授权不影响使用其他服务。");
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            tvTitle.setText("义采宝需要申请联系人权限");
            tvContent.setText("义采宝需要申请联系人权限以便您用于导入通讯录联系人，保存客户资料。拒绝或取消授权不影响使用其他服务。");
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            tvTitle.setText("义采宝需要申请录音权限");
            tvContent.setText("义采宝需要申请录音权限以便您用于录制语音或视频声音。拒绝或取消授权不影响使用其他服务。");
        } else if (Manifest.permission.WRITE_CALENDAR.equals(permission)) {
            tvTitle.setText("义采宝需要申请日历权限");
            tvContent.setText("义采宝需要申请日历权限以便您用于签到提醒功能。拒绝或取消授权不影响使用其他服务。");
        }
    }

    /**
     * The package URI comes from mContext while the launch goes through the parameter.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
     */
    private void openSetting(Context activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
