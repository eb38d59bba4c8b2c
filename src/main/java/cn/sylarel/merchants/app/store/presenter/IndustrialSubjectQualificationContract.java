/*
 * Declares the pair for the factory quality-system screen: the presenter loads factory data,
 * uploads images and submits edits. The view receives the data, the uploaded pictures or a success
 * signal.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.store.model.request.FactoryInfoRequest;
import cn.sylarel.merchants.app.store.model.response.FatoryInfoPageBenResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 工厂质量体系
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface IndustrialSubjectQualificationContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView{


        void showFactoryInfo(FatoryInfoPageBenResponse response);

        void uploadImageSuccess(List<Picture> images);

        void submitSuccess();
    }
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void getFactoryInfo();

        /**
         * Takes image paths to upload; the results come back as Picture objects through
         * uploadImageSuccess.
         */
        void uploadImages(List<String> imageUrls);

        void subBeasInfo(FactoryInfoRequest infoRequest);
    }
}
