/*
 * Defines the presenter and view pair for a search result list. The presenter loads product pages,
 * filter conditions and a customer service account id. The view receives these through its list
 * callbacks and the three methods declared here.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchProductRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface SearchResultBaseContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<SearchResultBaseContract.View> {
        /**
         * isRefresh true asks for the first page, false for the next one.
         */
        void getResultProductList(boolean isRefresh, SearchProductRequest request);

        void getFilterConditions(FilterConditionsRequest request);

        /**
         * Takes no input, and the answer arrives through showSpecializedCustomService.
         */
        void getSpecializedCustomService();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        void showFilterConditionsResponse(FilterConditionsResponse response);

        void showSpecializedCustomService(String accId);

        void showRecyclerViewFoot();
    }
}
