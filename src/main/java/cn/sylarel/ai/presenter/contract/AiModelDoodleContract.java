/*
 * Declares the view and presenter for uploading an image and marking an area: the Presenter
 * uploads from a local path and marks an area on an image URL with a posString, and the View has a
 * callback for each call plus a loading dialog pair.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * AI模特-上传模特图片
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface AiModelDoodleContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {
        void showAiLoadingDialog();

        void dismissAiLoadingDialog();

        void doodleAreaSuccess(String imageUrl);

        void uploadImageSuccess(String imageUrl);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<AiModelDoodleContract.View> {

        void uploadImages(String path);

        /**
         * Unlike uploadImages, this takes an image URL rather than a local path.
         */
        void doodleArea(String imageUrl, String posString);
    }
}
