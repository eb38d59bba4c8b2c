/*
 * Screen for renaming a camera identified by its serial. start passes the serial, getExtras stores
 * it, and the save action sends it with the trimmed name to the presenter. The presenter's
 * callback showAiGuardDeviceSetName confirms with a toast and closes the screen. Leaving through
 * the toolbar asks for confirmation only when the name field holds non-blank text.
 */
package cn.sylarel.merchants.app.yiqicha.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.presenter.CameraNameContract;
import cn.sylarel.merchants.app.yiqicha.presenter.CameraNamePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 摄像机名称
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class CameraNameActivity extends BaseActivity<CameraNamePresenter> implements CameraNameContract.View {
    /**
     * Extra key used by start to write the serial and by getExtras to read it.
     */
    private static final String DEVICE_SERIAL = "DEVICE_SERIAL";
    /**
     * 摄像机命名返回
     */
    private MaterialToolBar cameraNameBack;
    /**
     * 保存
     */
    private TextView cameraNamePreserve;
    /**
     * 摄像机名称编辑模块
     */
    private EditText cameraNameEdit;

    /**
     * Serial of the camera being renamed; null if the screen was opened without the extra, and it
     * is then sent as is.
     */
    private String deviceSerial;

    public static void start(Context context, String deviceSerial) {
        Intent starter = new Intent(context, CameraNameActivity.class);
        starter.putExtra(DEVICE_SERIAL, deviceSerial);
        context.startActivity(starter);
    }

    @Override
    protected CameraNamePresenter initPresenter() {
        return new CameraNamePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_name;
    }

    @Override
    protected void assignViews() {
        cameraNameBack = (MaterialToolBar) findViewById(R.id.camera_name_back);
        cameraNamePreserve = (TextView) findViewById(R.id.camera_name_preserve);
        cameraNameEdit = (EditText) findViewById(R.id.camera_name_edit);
    }

    @Override
    protected void registerListeners() {
        cameraNameBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only field means nothing to lose, so the screen closes at
                // once without a dialog.
                if (TextUtils.isEmpty(cameraNameEdit.getText().toString().trim())) {
                    finish();
                } else {
                    new AlertDialog.Builder(CameraNameActivity.this)
                            .setMessage("确定要放弃编辑名称吗？")
                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                }
            }
        });
        cameraNamePreserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cameraName = cameraNameEdit.getText().toString().trim();
                // Whitespace-only input such as "   " trims to empty and is rejected with a toast
                // instead of being saved.
                if (TextUtils.isEmpty(cameraName)) {
                    ToastUtils.showShortToast(mContext, "摄像机名称不能为空");
                } else {
                    // The trimmed name is sent, so " Door " is saved as "Door".
                    mPresenter.getAiGuardDeviceSetName(deviceSerial, cameraName);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        deviceSerial = bundle.getString(DEVICE_SERIAL);
    }

    @Override
    protected void doAction() {

    }

    /**
     * Reached from the presenter after the rename request; shows the saved toast before closing.
     */
    @Override
    public void showAiGuardDeviceSetName() {
        ToastUtils.showShortToast(mContext, "保存成功");
        finish();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
