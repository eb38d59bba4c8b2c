/*
 * Shows a dialog that explains why one runtime permission is being asked for, with a title and
 * body picked from the permission name given to the constructor. The constructor only stores that
 * name. onCreate then inflates the layout, pins the window to the top of the screen at full width,
 * looks up the two text views and fills them. setContent therefore depends on initView having run
 * first.
 */
package com.netease.nim.uikit.session.helper;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class PermissionDirectionsDialog extends Dialog {

    private String mPermission;
    private Context mContext;
    private TextView tvTitle;
    private TextView tvContent;

    public PermissionDirectionsDialog(Context context, String permission) {
        super(context);
        mContext = context;
        mPermission = permission;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_directions);
        // Neither the back key nor a touch outside closes this dialog, so whoever shows it must
        // dismiss it. PermissionsManager does so on the first permission result.
        setCancelable(false);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(false);
        // The width comes from the display size in pixels, so on a 1080-pixel-wide screen lp.width
        // becomes 1080.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point point = new Point();
        display.getSize(point);
        lp.width = point.x;
        lp.gravity = Gravity.TOP;
        getWindow().setAttributes(lp);
        initView();
        setContent(mPermission);
    }

    public void initView() {
        tvTitle = (TextView) findViewById(R.id.permission_prompt_title);
        tvContent = (TextView) findViewById(R.id.permission_prompt_content);
    }

    /**
     * Read and write storage share one text. Any other name, null included, leaves the layout's
     * default text, and calling equals on the constant keeps null from throwing.
     */
    public void setContent(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            tvTitle.setText("相机权限使用说明");
            tvContent.setText("用于扫描商铺二维码进商铺首页，和拍摄图片、视频以供上传");
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            tvTitle.setText("存储权限使用说明");
            tvContent.setText("用于读取和存储本地的图片及视频");
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            tvTitle.setText("联系人权限使用说明");
            tvContent.setText("用于导入通讯录联系人，保存客户资料");
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            tvTitle.setText("录音权限使用说明");
            tvContent.setText("用于录制语音或视频声音");
        }
    }

}
