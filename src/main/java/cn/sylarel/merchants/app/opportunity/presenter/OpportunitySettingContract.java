/*
 * Declares the view and presenter contract for the opportunity settings screen. It covers sound
 * and push settings, subject configuration, store manager info and saving store settings. The
 * presenter answers through the View callbacks, and getFailed is the shared error callback for
 * several of the requests.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.PushSetting;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.merchants.app.opportunity.model.request.GetStoreMessageRequest;
import cn.sylarel.merchants.app.opportunity.model.request.SaveSettingRequest;
import cn.sylarel.merchants.app.opportunity.model.response.GetStoreMessageResponse;
import cn.sylarel.merchants.app.opportunity.model.response.SubjectConfigInfoListResponse;
import cn.sylarel.merchants.app.opportunity.model.response.SubjectConfigInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface OpportunitySettingContract {
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface View extends IView {
        void showSoundSetting(SoundSetting soundSetting);

        void showPushSetting(PushSetting pushSetting);

        void showSubjectConfigInfo(SubjectConfigInfoListResponse<SubjectConfigInfoResponse> response);

        /**
         * Receives the store manager info that getStoreMessage returns.
         */
        void getMessageSuccess(GetStoreMessageResponse response);

        void saveSuccess();

        /**
         * In OpportunitySettingPresenter this receives the exception message, which may be null.
         */
        void getFailed(String message);
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface Presenter extends IPresenter<View> {
        void updateSoundSetting(SoundSetting setting);

        void updatePushSetting(PushSetting setting);

        /**
         * In OpportunitySettingPresenter the get* methods read cached values from AccountManager,
         * while the request* methods refresh them from the server. Both show their result through
         * showSoundSetting or showPushSetting.
         */
        void getSoundSetting();

        void getPushSetting();

        void requestSoundSetting();

        void requestPushSetting();

        void getSubjectConfigInfo();

        void getStoreMessage(GetStoreMessageRequest request);

        void saveSetting(SaveSettingRequest request);
    }
}
