/*
 * Declares the auto-reply settings contract: the presenter loads the global settings, saves a
 * reply and deletes one by id. The view is told of each success by a callback, and only the load
 * callback carries data.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.response.AutoReplyGlobalData;
import cn.sylarel.merchants.app.account.model.response.CommonProblemAndReplyInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface AutoReplySettingsContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        void showAutoReplyGlobalData(AutoReplyGlobalData<CommonProblemAndReplyInfo> data);
        void showAutoReplySaveData();
        void showAutoReplyDelete();
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {
        void getAutoReplySaveData(String autoReplySetId, String autoReplyContent, int isEnableAutoReply);
        void getAutoReplyGlobalData();
        void getAutoReplyDelete(int id);
    }
}
