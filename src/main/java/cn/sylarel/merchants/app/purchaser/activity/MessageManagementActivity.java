/*
 * Lets the user switch two push settings and reach related settings screens. Checkbox taps go to
 * the presenter as setMessageSetting(type, 1 or 0) and are also applied at once to the NIM SDK.
 * doAction asks the presenter for the saved settings, and showMessage mirrors them into the
 * checkboxes under the mApplyingSettings flag so that this echo is not sent back. A text label
 * opens the system notification settings, and a row opens call-notification settings through
 * Routers.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.NotificationsUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.nim.preference.UserPreferences;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.MessageSettingResponse;
import cn.sylarel.merchants.app.purchaser.presenter.MessageManagementContract;
import cn.sylarel.merchants.app.purchaser.presenter.MessageManagementPresenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Desc 消息管理
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MessageManagementActivity extends BaseActivity<MessageManagementPresenter> implements
        MessageManagementContract.View, View.OnClickListener {

    private RelativeLayout rlChatMessageCallNotification;
    private CheckBox cbMessagePush;
    private CheckBox cbChatPush;
    private TextView tvMessageSettingChatPush;
    // True while showMessage applies the loaded values to the checkboxes.
    private boolean mApplyingSettings;

    /**
     * Builds an explicit intent for this screen with no extras, which matches the empty getExtras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MessageManagementActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected MessageManagementPresenter initPresenter() {
        return new MessageManagementPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_management;
    }

    @Override
    protected void assignViews() {
        rlChatMessageCallNotification = findViewById(R.id.rl_chat_message_call_notification);
        tvMessageSettingChatPush = findViewById(R.id.tv_message_setting_chat_push);
        cbMessagePush = findViewById(R.id.cb_message_push);
        cbChatPush = findViewById(R.id.cb_chat_push);
    }

    @Override
    protected void registerListeners() {
        tvMessageSettingChatPush.setOnClickListener(this);
        // Type 1 is this checkbox's setting. The checked state is sent to the presenter as 1 or 0
        // and also switches the SDK's MixPushService on or off.
        cbMessagePush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mApplyingSettings) {
                    return;
                }
                mPresenter.setMessageSetting(1, isChecked?1:0);
                NIMClient.getService(MixPushService.class).enable(isChecked);
            }
        });
        // Type 0 is this checkbox's setting. Besides saving it, the listener edits the stored
        // status-bar config: unchecked turns on a down-time window from 00:00 to 23:59, nearly the
        // whole day, and checked turns it off, with downTimeEnableNotification following the
        // checked state. The config is pushed to NIMClient before notifications are toggled.
        cbChatPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mApplyingSettings) {
                    return;
                }
                mPresenter.setMessageSetting(0, isChecked?1:0);
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                config.downTimeToggle = !isChecked;
                config.downTimeBegin = "00:00";
                config.downTimeEnd = "23:59";
                config.downTimeEnableNotification = isChecked;
                NIMClient.updateStatusBarNotificationConfig(config);
                NIMClient.toggleNotification(isChecked);
            }
        });

        rlChatMessageCallNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到消息呼叫设置，未登录时先登录
                if (AccountManager.getInstance().isLogin()){
                    Routers.open("sylarel://messageCallNotification", mContext);
                }else {
                    Routers.open("sylarel://userLogin", mContext);
                }

            }
        });
    }

    @Override
    protected void doAction() {
        // Starts loading the saved settings; showMessage is the view callback that applies such a
        // response to the checkboxes.
        mPresenter.getMessageSetting();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the chat-push label is registered with this listener, and it opens the system
        // notification settings page using the application context.
        if (v.getId() == R.id.tv_message_setting_chat_push) {
            NotificationsUtils.gotoSetPage(getApplicationContext());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showResponse(int enableYcbi, boolean isLogin) {

    }

    @Override
    public void getSuccess() {

    }

    @Override
    public void getFailed(String msg) {
        // A failed load or save only closes the progress dialog; checkbox states are not reverted
        // here.
        mProgressDialog.dismiss();
    }

    /**
     * Any nonzero value counts as on. setChecked runs the listeners from registerListeners
     * whenever the state changes; while the loaded settings are applied they return early, so
     * nothing is sent back and the push and notification services are left as they are.
     */
    @Override
    public void showMessage(MessageSettingResponse response) {
        mApplyingSettings = true;
        if (response.getEnableYcbi() == 0){
            cbMessagePush.setChecked(false);
        }else {
            cbMessagePush.setChecked(true);
        }

        if (response.getEnableMI() == 0){
            cbChatPush.setChecked(false);
        }else {
            cbChatPush.setChecked(true);
        }
        // Cleared right after, because setChecked calls the listeners synchronously; from here on,
        // user taps reach the presenter again.
        mApplyingSettings = false;
    }
}
