/*
 * Declares the contract for a message-notification settings screen: the presenter reads the
 * current settings and updates one switch at a time, and the view shows the settings and the
 * switch's new state.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.MessageSettingResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface MessageManagementContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showMessage(MessageSettingResponse response);

        /**
         * bool is true when the sent code was non-zero.
         */
        void showResponse(int type, boolean bool);

        void getSuccess();

        void getFailed(String msg);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getMessageSetting();

        void setMessageSetting(int type, int code);
    }
}
