/*
 * Declares the pair for the factory overall-strength screen: the presenter loads factory data and
 * submits edits, and the view receives the loaded data or a success signal after a submission.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.request.FactoryInfoRequest;
import cn.sylarel.merchants.app.store.model.response.FatoryInfoPageBenResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 工厂综合实力
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface IndustrialSynthesizeContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView{
        void showFactoryInfo(FatoryInfoPageBenResponse response);

        void submitSuccess();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * Loads this screen's section of the factory data for the current shop.
         */
        void getFactoryInfo();

        void subBeasInfo(FactoryInfoRequest infoRequest);
    }
}
