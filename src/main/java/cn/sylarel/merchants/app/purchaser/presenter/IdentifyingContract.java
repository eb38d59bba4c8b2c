/*
 * Pairs a view that receives uploaded Picture lists, a keyword list or an error signal with a
 * presenter that takes a list of image path strings to upload and a single URL for
 * picDetectionDiscern.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface IdentifyingContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void uploadImageSuccess(List<Picture> pictureList);

        void identifyingSuccess(List<String> keywords);

        void identifyingError();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {

        void uploadImages(List<String> imagePaths);

        void picDetectionDiscern(String url);
    }
}
