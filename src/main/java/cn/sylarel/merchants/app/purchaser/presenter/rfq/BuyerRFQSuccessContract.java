/*
 * Declares the view and presenter pair for the RFQ success screen, which loads a list of advert
 * items and shows it.
 */
package cn.sylarel.merchants.app.purchaser.presenter.rfq;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface BuyerRFQSuccessContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        /**
         * The presenter calls this only with a non-empty list.
         */
        void showAdvInfo(List<AdvResponse.AdvItemEntity> advItemEntity);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getAdvInfo();
    }

}
