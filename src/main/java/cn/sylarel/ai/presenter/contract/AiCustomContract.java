/*
 * Declares a view and presenter pair for an image upload, with the Presenter parameterized by this
 * contract's View through IPresenter.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * AI特训图片上传
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface AiCustomContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {

        void uploadImageSuccess(String imageUrl);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<AiCustomContract.View> {

        /**
         * The input is a file path string, while the View's callback takes an image URL string.
         */
        void uploadImages(String path);
    }
}
