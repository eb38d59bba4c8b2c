/*
 * MVP contract for the factory direct supply screen: the presenter offers two ad list loads and
 * one category load, each answered by its own show method on the view or by a shared showFail.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SysCatesResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface FactoryDirectSupplyContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        /**
         * Both ad list methods may receive null when the ad response itself is null.
         */
        void showBannerAdvList(List<AdvResponse.AdvItemEntity> advList);
        void showDrillingBoothAdvList(List<AdvResponse.AdvItemEntity> advList);
        void showSysCatesList(List<SysCatesResponse> respons);
        void showFail();
    }
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getBannerAdvList();
        void getDrillingBoothAdvList();
        void getSysCatesList();
    }
}
