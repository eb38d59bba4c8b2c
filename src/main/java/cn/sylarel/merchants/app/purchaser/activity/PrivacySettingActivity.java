/*
 * Shows whether five runtime permissions are granted and lets the user switch personalized
 * recommendation. setWidget sets each permission label from PermissionCompat checks and sets the
 * checkbox from a cached shared preference. It runs once the views are found and again in
 * onRestart, so coming back from the system settings page refreshes the labels. doAction then
 * requests the server value, and showResponse overwrites both the checkbox and the cache with it.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.SharedPreferencesManagerKey;
import cn.sylarel.lib.base.model.response.PersonalizedContentResponse;
import cn.sylarel.lib.base.utils.PermissionCompat;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.presenter.PrivacySettingContract;
import cn.sylarel.merchants.app.purchaser.presenter.PrivacySettingPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Desc 权限、个性化推荐
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PrivacySettingActivity extends BaseActivity<PrivacySettingPresenter> implements PrivacySettingContract.View,View.OnClickListener{

    private TextView tvCameraSetting;
    private TextView tvAlbumSetting;
    private TextView tvMicrophonePermissions;
    private TextView tvAddressBookPermissions;
    private TextView tvCalendarPermissions;
    private CheckBox cbPersonalizedContentPermissions;


    public static void start(Context context) {
        Intent starter = new Intent(context, PrivacySettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected PrivacySettingPresenter initPresenter() {
        return new PrivacySettingPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    protected void assignViews() {
        tvCameraSetting = findViewById(R.id.tv_camera_setting);
        tvAlbumSetting = findViewById(R.id.tv_album_setting);
        tvMicrophonePermissions = findViewById(R.id.tv_microphone_permissions);
        tvAddressBookPermissions = findViewById(R.id.tv_address_book_permissions);
        tvCalendarPermissions = findViewById(R.id.tv_calendar_permissions);
        cbPersonalizedContentPermissions = findViewById(R.id.cb_personalized_content_permissions);
        // Must follow the findViewById calls, because setWidget writes to all six views.
        setWidget();
    }

    public void setWidget(){
        setTextColor(PermissionCompat.getInstance().checkCameraPermission(this),tvCameraSetting);
        setTextColor(PermissionCompat.getInstance().checkGalleryPermission(this),tvAlbumSetting);
        setTextColor(PermissionCompat.getInstance().checkcRecordAudioPermission(this),tvMicrophonePermissions);
        setTextColor(PermissionCompat.getInstance().checkReadContactsPermission(this),tvAddressBookPermissions);
        setTextColor(PermissionCompat.getInstance().checkCalendarPermission(this),tvCalendarPermissions);

        // The cached value gives the checkbox a state before the server reply arrives; the default
        // false leaves it unchecked when nothing has been stored.
        if (SharedPreferencesManager.getBoolean(SharedPreferencesManagerKey.PERSONALIZED_RECOMMENDATION, false)){
            cbPersonalizedContentPermissions.setChecked(true);
        }else {
            cbPersonalizedContentPermissions.setChecked(false);
        }
    }

    /**
     * Sets the text as well as the color: a granted permission shows 已开启 in color_757575, and a
     * missing one shows 去设置 in color_45A4E8.
     */
    public void setTextColor(boolean checkPermission, TextView tv){
        if (checkPermission){
            tv.setText("已开启");
            tv.setTextColor(mActivity.getResources().getColor(R.color.color_757575));
        }else {
            tv.setText("去设置");
            tv.setTextColor(mActivity.getResources().getColor(R.color.color_45A4E8));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on return from another activity, such as the app settings page opened by onClick,
        // so a permission granted or revoked there is shown.
        setWidget();
    }

    @Override
    protected void registerListeners() {
        tvCameraSetting.setOnClickListener(this);
        tvAlbumSetting.setOnClickListener(this);
        tvMicrophonePermissions.setOnClickListener(this);
        tvAddressBookPermissions.setOnClickListener(this);
        tvCalendarPermissions.setOnClickListener(this);
        // A click listener rather than a checked-change listener, so only user taps reach the
        // presenter; setChecked in showResponse and failResponse sends nothing. When it runs the
        // box already shows the new state, so isChecked is the value being requested.
        cbPersonalizedContentPermissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbPersonalizedContentPermissions.isChecked()){
                    mPresenter.setPersonalizedContent(1);
                }else {
                    mPresenter.setPersonalizedContent(0);
                }
            }
        });
    }

    @Override
    protected void doAction() {
        mPresenter.requestPersonalizedContent();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_camera_setting || id == R.id.tv_album_setting || id == R.id.tv_microphone_permissions
                || id == R.id.tv_address_book_permissions || id == R.id.tv_calendar_permissions) {
            // All five labels lead to the app's own settings page, and their text is refreshed
            // through onRestart when the user comes back.
            PermissionCompat.getInstance().toSelfSetting(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResponse(PersonalizedContentResponse response) {
        // Only rcmd 1 counts as on; 0 or any other value unchecks the box and stores false. For
        // example, rcmd 2 shows as unchecked.
        if (response.getRcmd() == 1){
            cbPersonalizedContentPermissions.setChecked(true);
            SharedPreferencesManager.putBoolean(SharedPreferencesManagerKey.PERSONALIZED_RECOMMENDATION, true);
        }else {
            SharedPreferencesManager.putBoolean(SharedPreferencesManagerKey.PERSONALIZED_RECOMMENDATION, false);
            cbPersonalizedContentPermissions.setChecked(false);
        }
    }

    @Override
    public void successResponse() {
        ToastUtils.showShortToast(mContext, "设置成功！");
    }

    @Override
    public void failResponse() {
        ToastUtils.showShortToast(mContext, "设置失败！");
        // The tap has already flipped the box, so inverting it restores the state from before the
        // failed save; setChecked fires no click listener, so this does not send another request.
        if (cbPersonalizedContentPermissions.isChecked()){
            cbPersonalizedContentPermissions.setChecked(false);
        }else {
            cbPersonalizedContentPermissions.setChecked(true);
        }
    }
}
