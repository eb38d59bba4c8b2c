/*
 * Shows two push switches and links to screens related to notifications. doAction asks
 * MessageManagementPresenter for the saved settings, and showMessage applies them to the
 * checkboxes with mApplyingSettings raised so the listeners stay silent. Any other change sends
 * the new value to the presenter and updates the NetEase NIM client: the message switch turns mix
 * push on or off, and the chat switch rewrites the status bar do-not-disturb window and toggles
 * notifications. The rows open the call-notification route (or the login route when logged out),
 * MessageSettingActivity through LoginInterceptor, and the system notification settings.
 */
package cn.sylarel.merchants.app.account.activity;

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
import cn.sylarel.lib.base.utils.LoginInterceptor;
import cn.sylarel.lib.base.utils.NotificationsUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.nim.preference.UserPreferences;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.purchaser.model.response.MessageSettingResponse;
import cn.sylarel.merchants.app.purchaser.presenter.MessageManagementContract;
import cn.sylarel.merchants.app.purchaser.presenter.MessageManagementPresenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ed97c94d859810a925bb69dba6e71f28-classes")
public class MyMessageManagementActivity extends BaseActivity<MessageManagementPresenter> implements MessageManagementContract.View , View.OnClickListener {
    private RelativeLayout mRlMyMessage;
    private TextView tvMessageSettingChatPush;

    //cbMessagePush-普通消息
    //cbChatPush-消息推送
    private CheckBox cbMessagePush, cbChatPush;
    // True while showMessage applies the loaded values to the checkboxes.
    private boolean mApplyingSettings;
    private RelativeLayout rlChatMessageCallNotification;

    public static void start(Context context){
        Intent intent = new Intent(context, MyMessageManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MessageManagementPresenter initPresenter() {
        return new MessageManagementPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_message_management;
    }

    @Override
    protected void assignViews() {
        mRlMyMessage = findViewById(R.id.rl_voice_reminder);
        rlChatMessageCallNotification = findViewById(R.id.rl_chat_message_call_notification);
        tvMessageSettingChatPush = findViewById(R.id.tv_message_setting_chat_push);
        cbMessagePush = findViewById(R.id.cb_message_push);
        cbChatPush = findViewById(R.id.cb_chat_push);
    }

    @Override
    protected void registerListeners() {
        tvMessageSettingChatPush.setOnClickListener(this);
        // A checked-change listener also fires when setChecked changes the state in code. So when
        // showMessage applies the server values, the listeners below return early so nothing is
        // sent back and the NIM state is left as it is.
        cbMessagePush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mApplyingSettings) {
                    return;
                }
                // The first argument picks the setting, 1 here and 0 for the chat switch; the
                // second carries the checked state as 1 or 0.
                mPresenter.setMessageSetting(1,isChecked ? 1:0);
                // The local NIM mix push state follows the switch right away, without waiting for
                // the presenter's reply.
                NIMClient.getService(MixPushService.class).enable(isChecked);
            }
        });

        cbChatPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mApplyingSettings) {
                    return;
                }
                mPresenter.setMessageSetting(0,isChecked ? 1:0);
                // Unchecked sets downTimeToggle on with a 00:00 to 23:59 window and no
                // notifications during it, which covers all but the last minute of the day.
                // Checked turns the window off and allows notifications. The config is pushed to
                // NIM before notifications are toggled to match.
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
                // The route depends on the login state read at click time, not when the listener
                // was registered.
                if (AccountManager.getInstance().isLogin()) {
                    Routers.open("sylarel://messageCallNotification", mContext);
                } else {
                    Routers.open("sylarel://userLogin", mContext);
                }
            }
        });
        mRlMyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginInterceptor.interceptor(mContext, new Intent(mContext, MessageSettingActivity.class));
            }
        });
    }

    @Override
    protected void doAction() {
            // The result arrives through showMessage, which fills both checkboxes.
            mPresenter.getMessageSetting();
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_message_setting_chat_push) {
            // 打开通知通道设置
            NotificationsUtils.gotoSetPage(getApplicationContext());
        }
    }

    @Override
    public void getFailed(String msg) {
        mProgressDialog.dismiss();
    }

    @Override
    public void getSuccess() {

    }

    @Override
    public void showMessage(MessageSettingResponse response) {
        // The flag brackets every setChecked call below, so the listeners ignore these changes
        // even when a value differs from the current state.
        mApplyingSettings = true;
        // 0 means unchecked and any other value means checked, for both fields.
        if (response.getEnableYcbi() == 0) {
            cbMessagePush.setChecked(false);
        } else {
            cbMessagePush.setChecked(true);
        }
        if (response.getEnableMI() == 0) {
            cbChatPush.setChecked(false);
        } else {
            cbChatPush.setChecked(true);
        }
        mApplyingSettings = false;
    }

    @Override
    public void showResponse(int type,boolean isSuccess) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
