/*
 * Explains a runtime permission in a full-width dialog pinned to the top of the screen. It cannot
 * be dismissed by back or by an outside touch. In onCreate, the permission string picks a built-in
 * title and description. Any non-empty text given through setTitle or setContent before the dialog
 * is created replaces the built-in text.
 */
package cn.sylarel.lib.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.utils.StringUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PermissionDirectionsDialog extends Dialog {
    private String mPermission;
    private TextView tvTitle;
    private TextView tvContent;
    private String title;
    private String content;

    private Context mContext;

    public PermissionDirectionsDialog(Context context, String permission) {
        super(context);
        this.mContext = context;
        mPermission = permission;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_permission_directions);
        // With both cancel paths turned off, the dialog only goes away when code calls dismiss.
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        Point size = new Point();
        d.getSize(size);
        // The width is the display width in pixels, so the dialog spans the screen; TOP gravity
        // pins it to the upper edge.
        params.width = size.x;
        params.gravity = Gravity.TOP;
        window.setAttributes(params);
        initView();
        setDialogText(mPermission);
    }

    public void initView() {
        tvTitle = (TextView) findViewById(R.id.permission_prompt_title);
        tvContent = (TextView) findViewById(R.id.permission_prompt_content);
    }

    /**
     * Needs initView to have run so both text views exist. A permission not in this chain leaves
     * whatever text the layout defines. Read and write storage share one text, as do read and
     * write calendar.
     */
    public void setDialogText(String mPermission) {
        if ("android.permission.CAMERA".equals(mPermission)) {
            tvTitle.setText("相机权限使用说明");
            tvContent.setText("用于扫描商铺二维码进商铺首页，和拍摄图片、视频以供上传");
        } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(mPermission) ||
                "android.permission.READ_EXTERNAL_STORAGE".equals(mPermission)) {
            tvTitle.setText("存储权限使用说明");
            tvContent.setText("用于读取和存储本地的图片及视频");
        } else if ("android.permission.READ_CONTACTS".equals(mPermission)) {
            tvTitle.setText("联系人权限使用说明");
            tvContent.setText("用于导入通讯录联系人，保存客户资料");
        } else if ("android.permission.RECORD_AUDIO".equals(mPermission)) {
            tvTitle.setText("录音权限使用说明");
            tvContent.setText("用于录制语音或视频声音");
        } else if ("android.permission.READ_CALENDAR".equals(mPermission) ||
                "android.permission.WRITE_CALENDAR".equals(mPermission)) {
            tvTitle.setText("日历权限使用说明");
            tvContent.setText("用于读取和写入日历提醒");
        }

        // Custom text wins over the built-in text. Example: CAMERA with setTitle("X") gives the
        // title "X" and keeps the camera description.
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        }

        if (StringUtils.isNotEmpty(content)) {
            tvContent.setText(content);
        }
    }

    /**
     * Only stores the value; it is applied in setDialogText, so it must be set before the dialog
     * is first shown to have an effect.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
