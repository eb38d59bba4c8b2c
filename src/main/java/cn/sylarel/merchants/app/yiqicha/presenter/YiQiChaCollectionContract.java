/*
 * Declares the view and presenter interfaces for a collection screen, with the presenter bound to
 * this View type through IPresenter<View>.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface YiQiChaCollectionContract {

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IView {

        void getDefaultBillNO(String billNO);

        void uploadImagesSuccess(List<Picture> images);

        void showOrderCount(String count);
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * Takes local image paths, and the view's uploadImagesSuccess method receives its results
         * as Picture objects.
         */
        void uploadImages(List<String> allLists);

        void generateDefaultBillNO();

        void refreshOrderCount();

        void loadBillInfo(String billNO);
    }
}
