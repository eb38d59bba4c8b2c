/*
 * Declares the pair for the factory cooperation-mode screen: the presenter loads factory data and
 * submits edits, and the view receives the loaded data or a success signal.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.request.FactoryInfoRequest;
import cn.sylarel.merchants.app.store.model.response.FatoryInfoPageBenResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 工厂信息——合作加工模式
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface IndustrialCooperationModeContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView{
        void showFactoryInfo(FatoryInfoPageBenResponse response);

        /**
         * Called only after a submission succeeds; there is no failure counterpart.
         */
        void submitSuccess();

    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getFactoryInfo();

        void subBeasInfo(FactoryInfoRequest infoRequest);
    }
}
