/*
 * Declares the contract between a category small-sale fragment and its presenter. The presenter
 * loads the services for a category id and a paged list of recommended products, and the list view
 * receives them.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleOtherServiceResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface SmallSaleOtherFragmentContact {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        void getRecomProductComplete();

        void showRecyclerViewFoot();

        void showServices(SmallSaleOtherServiceResponse smallSaleHomeInfoResponse);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getOtherServices(String secondCateId);

        /**
         * When isRefresh is true the list restarts at page 1 and replaces the shown data; when
         * false, the next page is appended.
         */
        void getOherRecomProduct(String catId, boolean isRefresh);
    }
}
