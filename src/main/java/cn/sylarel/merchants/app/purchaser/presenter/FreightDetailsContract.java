/*
 * Declares the view and presenter roles of a freight-details screen: the presenter fetches details
 * for an item SKU and an area, and the view shows the response, an error state and the end of
 * loading.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.FreightDetailsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface FreightDetailsContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showFreightDetailsList(FreightDetailsResponse response);

        void showErrorView();

        void onRefreshComplete();

    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<FreightDetailsContract.View> {

        void getFreightDetailsList(String itemSku, String areaId);
    }
}
