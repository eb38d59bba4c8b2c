/*
 * Screen for the chat-message phone-call notification setting: an on/off checkbox, a start and end
 * time of day, and how many times to notify. doAction asks the presenter for the stored setting,
 * and showSoundSetting fills the checkbox, time labels and count field from it. The checkbox shows
 * or hides the panel holding the other controls, each time label opens an hour-minute picker that
 * writes "HH:mm" back into it, and the count field clamps itself into the 1 to 20 range as text
 * changes. Saving sends the enabled values or a disabled setting to the presenter, and
 * showUpdateNotifySetting closes the screen.
 */
package cn.sylarel.merchants.app.account.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.presenter.MessageSettingContract;
import cn.sylarel.merchants.app.account.presenter.MessageSettingPresenter;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ChatMessageCallNotificationActivity extends BaseActivity<MessageSettingPresenter> implements MessageSettingContract.View {

    private TextView  chatMessageCallNotificationPreservation;
    private CheckBox  chatMessageCallNotificationState;
    private LinearLayout chatMessageCallNotificationAll;
    private TextView chatMessageCallNotificationStart;
    private  TextView chatMessageCallNotificationEnd;
    private EditText chatMessageCallNotificationTimes;
    /**
     * Both bounds are read only by the count watcher; the toast text there hard-codes the same
     * 1~20 range, so it must change with them.
     */
    private  int  mMinLimit = 1;//通知次数最小1次
    private  int  mMaxLimit = 20;//通知次数最大20次

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected MessageSettingPresenter initPresenter() {
        return new MessageSettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_message_call_notification;
    }

    @Override
    protected void assignViews() {
        chatMessageCallNotificationPreservation=findViewById(R.id.chat_message_call_notification_preservation);
        chatMessageCallNotificationState=findViewById(R.id.chat_message_call_notification_state);
        chatMessageCallNotificationAll=findViewById(R.id.chat_message_call_notification_all);
        chatMessageCallNotificationStart=findViewById(R.id.chat_message_call_notification_start);
        chatMessageCallNotificationEnd=findViewById(R.id.chat_message_call_notification_end);
        chatMessageCallNotificationTimes=findViewById(R.id.chat_message_call_notification_times);
    }

    @Override
    protected void registerListeners() {
        // Clicks are throttled to one per second so a double tap sends one update; the handler
        // runs on the main thread because it touches views.
        RxView.clicks(chatMessageCallNotificationPreservation).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                KeyboardUtils.hideSoftInputMethod(ChatMessageCallNotificationActivity.this);
                chatMessageCallNotificationTimes.clearFocus();
                chatMessageCallNotificationTimes.setSelected(false);
                if (chatMessageCallNotificationState.isChecked()){
                    String timesss = chatMessageCallNotificationTimes.getText().toString().trim();
                    // The window is sent as "start-end", e.g. labels "08:00" and "22:30" give
                    // "08:00-22:30"; an empty count field is sent as 1.
                    mPresenter.UpdateNotifySetting(1,chatMessageCallNotificationStart.getText().toString()+"-"+
                            chatMessageCallNotificationEnd.getText().toString(),Integer.parseInt(TextUtils.isEmpty(timesss)?"1":timesss));
                }else {
                    // When disabled, the time window and count are sent as an empty string and
                    // zero.
                    mPresenter.UpdateNotifySetting(0,"",0);
                }
            }
        });

        // Toggling only changes panel visibility; nothing is saved until the save click.
        chatMessageCallNotificationState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                KeyboardUtils.hideSoftInputMethod(ChatMessageCallNotificationActivity.this);
                 if(b){
                     chatMessageCallNotificationAll.setVisibility(View.VISIBLE);
                 }else {
                     chatMessageCallNotificationAll.setVisibility(View.GONE);
                 }
            }
        });

        // Both time labels share initTimePickerView, and the title string decides which label
        // receives the picked time.
        RxView.clicks(chatMessageCallNotificationStart).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                KeyboardUtils.hideSoftInputMethod(ChatMessageCallNotificationActivity.this);
                initTimePickerView("开始时间");
            }
        });

        RxView.clicks(chatMessageCallNotificationEnd).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                KeyboardUtils.hideSoftInputMethod(ChatMessageCallNotificationActivity.this);
                initTimePickerView("结束时间");
            }
        });

        chatMessageCallNotificationTimes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String timesss = chatMessageCallNotificationTimes.getText().toString();
                // Empty text counts as 1, which is in range, so clearing the field leaves it empty
                // instead of forcing a value. Typing "25" gives 25, above 20, so the text becomes
                // "20"; typing "0" becomes "1".
                int times = Integer.parseInt(TextUtils.isEmpty(timesss)?"1":chatMessageCallNotificationTimes.getText().toString());
                if (times > mMaxLimit) {
                    // The toast shows only while notification is enabled, so a zero count loaded
                    // by showSoundSetting for a disabled setting is silently raised to 1.
                    if (chatMessageCallNotificationState.isChecked())
                        ToastUtils.showShortToast(ChatMessageCallNotificationActivity.this,"通知次数上限可设置1~20次");
                    // setText re-enters this watcher, but the new value is in range, so the second
                    // pass changes nothing and the recursion stops.
                    chatMessageCallNotificationTimes.setText(String.valueOf(mMaxLimit));
                    // Moves the caret to the end, since replacing the text would otherwise leave
                    // it at the start.
                    chatMessageCallNotificationTimes.setSelection(chatMessageCallNotificationTimes.getText().length());
                } else if (times < mMinLimit) {
                    if (chatMessageCallNotificationState.isChecked())
                        ToastUtils.showShortToast(ChatMessageCallNotificationActivity.this,"通知次数上限可设置1~20次");
                    chatMessageCallNotificationTimes.setText(String.valueOf(mMinLimit));
                    chatMessageCallNotificationTimes.setSelection(chatMessageCallNotificationTimes.getText().length());
                }
            }
        });
    }

    @Override
    protected void doAction() {
        mPresenter.getSoundSetting();
        mPresenter.requestSoundSetting();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showSoundSetting(SoundSetting date) {
        // If the stored time has no "-" (an empty string splits into one part), the labels keep
        // whatever text they already show.
        String[] tiem=date.getNotifyTime().split("-");

        // setChecked fires the change listener only when the state actually changes, so visibility
        // is also set directly below to cover an unchanged state.
        chatMessageCallNotificationState.setChecked((date.getEnablePhoneNotify()==1)?true:false);
        if(date.getEnablePhoneNotify()==1){
            chatMessageCallNotificationAll.setVisibility(View.VISIBLE);
        }else {
            chatMessageCallNotificationAll.setVisibility(View.GONE);
        }
        if (tiem.length > 1) {
            chatMessageCallNotificationStart.setText(tiem[0]);
            chatMessageCallNotificationEnd.setText(tiem[1]);
        }
        // The checkbox is set before the count so the watcher's toast check sees the loaded on/off
        // state.
        chatMessageCallNotificationTimes.setText(String.valueOf(date.getNotifyTimes()));
        chatMessageCallNotificationTimes.setSelection(chatMessageCallNotificationTimes.getText().length());
    }

    @Override
    public void showUpdateNotifySetting() {
        finish();
    }

    /**
     * Builds a new picker on every call; the type flags follow year, month, day, hour, minute,
     * second order, so only hour and minute columns show, labelled 时 and 分.
     */
    private void initTimePickerView(final String title) {
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This string must equal the title passed by the start label's click handler; any
                // other title writes to the end label.
                if("开始时间".equals(title)) {
                    chatMessageCallNotificationStart.setText(getTime(date));
                } else {
                    chatMessageCallNotificationEnd.setText(getTime(date));
                }
            }
        })
                .setItemVisibleCount(4)
                .setTitleText(title)
                .setLabel("", "", "", "时", "分", "")
                .setType(new boolean[]{false, false, false, true, true, false});
        TimePickerView pickerView = builder.build();
        pickerView.show();
    }

    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date) {
        // 24-hour format, e.g. 9:05 in the evening gives "21:05", the same form the save handler
        // joins with "-".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }
}
