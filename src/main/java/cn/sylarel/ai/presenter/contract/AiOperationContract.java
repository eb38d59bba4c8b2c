/*
 * Declares a one-call pair: the Presenter's getRandomAiHelpWrite takes no input, and the View's
 * showRandomAiHelpWrite receives the words as a single String.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 运营配置
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface AiOperationContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {
        void showRandomAiHelpWrite(String words);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<AiOperationContract.View> {
        void getRandomAiHelpWrite();
    }
}
