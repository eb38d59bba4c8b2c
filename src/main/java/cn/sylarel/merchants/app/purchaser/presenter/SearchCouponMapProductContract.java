/*
 * Defines the presenter and view pair for a paged, coupon-linked product search. The view asks the
 * presenter for filter conditions and for list pages. The presenter answers through the view's
 * list callbacks and the two methods declared here.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchCouponMapProductRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface SearchCouponMapProductContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<SearchCouponMapProductContract.View> {
        /**
         * isRefresh true restarts from the first page, while false appends the next page to what
         * is already shown.
         */
        void getCouponMapProductList(boolean isRefresh, SearchCouponMapProductRequest request);

        void getFilterConditions(FilterConditionsRequest request);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        void showFilterConditionsResponse(FilterConditionsResponse response);

        /**
         * Receives the description text that comes with a non-empty page.
         */
        void showDesc(String desc);
    }
}
