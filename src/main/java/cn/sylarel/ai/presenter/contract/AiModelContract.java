/*
 * Declares the view and presenter pair for a model task: the Presenter sends one AiModelRequest
 * and fetches UserDouInfo, while the View shows AiTaskResult state, toggles a loading dialog and
 * can open the CaiDou dialog.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.request.AiModelRequest;
import cn.sylarel.ai.model.result.AiTaskResult;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * AI模特
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface AiModelContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {

        void showAiModelState(AiTaskResult result);

        void showAiLoadingDialog();

        void dismissAiLoadingDialog();

        void showUserDouInfo(UserDouInfo douInfo);

        void showCaiDouDialog();
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * All inputs arrive in one AiModelRequest, so adding a field there changes no signature
         * here.
         */
        void requestAiModel(AiModelRequest request);

        void getUserDouInfo();

    }
}
