/*
 * Declares the presenter and view pair for editing a product description: the presenter takes
 * local image paths to upload and text to translate between two languages, and the view receives
 * uploaded URLs, the translated result or a failure message.
 */
package cn.sylarel.merchants.app.store.activity.en;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Product description editing of the foreign-trade shop: image upload and translation.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface EnProductDescContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<EnProductDescContract.View> {

        void uploadImages(List<String> paths);

        void translate(String from, String to, String messageGot);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        void uploadImagesSuccess(List<String> urls);

        /**
         * Both the source text and its translation are passed back, so the view can show them side
         * by side.
         */
        void showTranslate(String source, String translation);

        void addProductFailed(String message);
    }
}
