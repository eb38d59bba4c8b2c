/*
 * Lets the user switch sound notifications on or off for three message kinds: opportunities, fans
 * and visitors. On first load and on every restart the presenter is asked for the current setting.
 * That setting comes back through showSoundSetting, which sets the check boxes. A tap on any box
 * sends the state of all three boxes together through updateSoundSetting.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.presenter.MessageSettingContract;
import cn.sylarel.merchants.app.account.presenter.MessageSettingPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MessageSettingActivity extends BaseActivity<MessageSettingPresenter> implements
        MessageSettingContract.View, View.OnClickListener {
    private CheckBox mCbMessageSettingOpportunity;
    private CheckBox mCbMessageSettingFans;
    private CheckBox mCbMessageSettingVisitor;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MessageSettingPresenter initPresenter() {
        return new MessageSettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void assignViews() {

        mCbMessageSettingOpportunity = findViewById(R.id.cb_message_setting_opportunity);
        mCbMessageSettingFans = findViewById(R.id.cb_message_setting_fans);
        mCbMessageSettingVisitor = findViewById(R.id.cb_message_setting_visitor);
    }

    @Override
    protected void registerListeners() {
        mCbMessageSettingOpportunity.setOnClickListener(this);
        mCbMessageSettingVisitor.setOnClickListener(this);
        mCbMessageSettingFans.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void doAction() {
        // Both presenter calls are made on first load. showSoundSetting is the callback that
        // updates the boxes.
        mPresenter.getSoundSetting();
        mPresenter.requestSoundSetting();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // By the time onClick runs, the tapped CheckBox has already toggled, so the snapshot holds
        // its new state. For example, with only fans checked the update carries subject 0, fan 1
        // and visitor 0.
        SoundSetting soundSetting = new SoundSetting();
        soundSetting.setEnableSubject(mCbMessageSettingOpportunity.isChecked() ? 1 : 0);
        soundSetting.setEnableFan(mCbMessageSettingFans.isChecked() ? 1 : 0);
        soundSetting.setEnableVisitor(mCbMessageSettingVisitor.isChecked() ? 1 : 0);
        mPresenter.updateSoundSetting(soundSetting);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asks again on return to the screen, so the boxes are refreshed after coming back from
        // another screen.
        mPresenter.requestSoundSetting();
    }

    @Override
    public void showSoundSetting(SoundSetting setting) {
        // Only the value 1 counts as enabled. 0 or any other value leaves the box unchecked.
        mCbMessageSettingOpportunity.setChecked(setting.getEnableSubject() == 1 ? true : false);
        mCbMessageSettingFans.setChecked(setting.getEnableFan() == 1 ? true : false);
        mCbMessageSettingVisitor.setChecked(setting.getEnableVisitor() == 1 ? true : false);
    }

    @Override
    public void showUpdateNotifySetting() {

    }
}
