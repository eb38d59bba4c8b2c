/*
 * Declares the view and presenter for a single task result: the Presenter queries by task ID and
 * moduleType or retries by task ID alone, and the View shows an AiTaskResult alongside a loading
 * dialog pair.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.ai.model.result.AiTaskResult;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface AiProdOrModelResultContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {

        void showAiLoadingDialog();

        void dismissAiLoadingDialog();

        void showTaskResult(AiTaskResult taskResult);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {

        void queryTaskResult(String taskId, int moduleType);

        void retryTaskResult(String taskId);

    }
}
