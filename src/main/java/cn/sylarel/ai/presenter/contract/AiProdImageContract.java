/*
 * Declares the view and presenter for a product image task: the Presenter sends an
 * AiProdImageRequest, fetches UserDouInfo and loads image screens, and the View shows AiTaskResult
 * state, AiReference lists and UserDouInfo, plus a loading dialog pair and the CaiDou dialog.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.ai.model.AiReference;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.request.AiProdImageRequest;
import cn.sylarel.ai.model.result.AiTaskResult;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Ai商品图
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface AiProdImageContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {

        void showProdImageState(AiTaskResult result);

        void showAiLoadingDialog();

        void dismissAiLoadingDialog();

        void showUserDouInfo(UserDouInfo douInfo);

        void showCaiDouDialog();

        void showImageScreens(List<AiReference> references);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {

        void requestAiProdImage(AiProdImageRequest request);

        void getUserDouInfo();

        /**
         * Returns nothing and takes no input; showImageScreens is the only View method that
         * accepts AiReference items.
         */
        void getImageScreen();
    }
}
