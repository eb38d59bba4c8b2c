/*
 * Pairs the product specification screen with its presenter. The presenter uploads local images
 * for one specification value, and the view receives one ProdCategoryValues per uploaded image.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.ProdCategoryValues;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ProductSpecificationsContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void uploadImageSuccess(List<ProdCategoryValues> attrValList);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * The images list must not be null, because the presenter converts it to an array before
         * anything else.
         */
        void uploadImages(List<String> images, ProdCategoryValues prodCategoryValues);
    }
}
