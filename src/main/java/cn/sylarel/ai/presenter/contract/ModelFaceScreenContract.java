/*
 * Declares the view and presenter for choosing a model reference: the Presenter uploads from a
 * local path or loads references by an int referenceType, and the View takes either an AiReference
 * list or the uploaded image URL.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.ai.model.AiReference;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 模特脸/模特镜头-上传模特图片
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface ModelFaceScreenContract {

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {

        void showReferences(List<AiReference> references);

        void uploadImageSuccess(String imageUrl);
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<ModelFaceScreenContract.View> {

        void uploadImages(String path);

        void getModelFaceOrScreen(int referenceType);
    }
}
