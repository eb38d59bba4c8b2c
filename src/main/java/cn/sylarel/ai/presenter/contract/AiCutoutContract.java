/*
 * Declares the view and presenter pair for a cutout request: the Presenter accepts the request,
 * and the View has loading hooks and a result hook typed with AiCutoutResult.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.ai.model.result.AiCutoutResult;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface AiCutoutContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {
        void showLoading();

        void dismissLoading();

        void showCutoutResult(AiCutoutResult result);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * Has the same signature as aiCutout in AiImageSelectContract.Presenter, so a class
         * implementing both interfaces satisfies both with one method.
         */
        void aiCutout(String beforePic, int pname);
    }
}
