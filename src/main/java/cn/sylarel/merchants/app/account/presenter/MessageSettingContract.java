/*
 * Contract for the message settings screen. The presenter can read a sound setting, request it
 * again, save a changed one, or update phone notification settings from an enable flag, a time
 * string and a count of times. The view shows a sound setting or reacts once the notification
 * update is done.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.SoundSetting;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface MessageSettingContract {
    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        void showSoundSetting(SoundSetting soundSetting);

        void showUpdateNotifySetting();
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<MessageSettingContract.View> {
        void getSoundSetting();

        void requestSoundSetting();

        void updateSoundSetting(SoundSetting soundSetting);

        void UpdateNotifySetting(int enablePhoneNotify, String noTimeStr, int notifyTimes);
    }
}
