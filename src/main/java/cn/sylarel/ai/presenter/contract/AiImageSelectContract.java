/*
 * Repeats the members of AiCutoutContract and AiCustomContract in one pair: a cutout call with
 * loading hooks and an AiCutoutResult display, plus a path-based upload whose View callback takes
 * an image URL.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.ai.model.result.AiCutoutResult;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface AiImageSelectContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {
        void showLoading();

        void dismissLoading();

        void showCutoutResult(AiCutoutResult result);

        void uploadImageSuccess(String imageUrl);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {
        void aiCutout(String beforePic, int pname);

        /**
         * Has the same signature as uploadImages in the AiCustomContract, AiModelDoodleContract
         * and ModelFaceScreenContract presenters.
         */
        void uploadImages(String path);
    }
}
