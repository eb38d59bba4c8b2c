/*
 * Defines the presenter and view pair for a paged store search. The view asks for store pages with
 * a SearchStoreRequest, for filter conditions and for a customer service account id. The presenter
 * replies through the list callbacks and the methods declared here.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchStoreRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface SearchResultStoreContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<SearchResultStoreContract.View> {
        /**
         * isRefresh true reloads from the first page, and false asks for the next page of stores.
         */
        void getResultStoreList(boolean isRefresh, SearchStoreRequest request);

        void getFilterConditions(FilterConditionsRequest request);

        /**
         * Takes no input, and the result arrives through showSpecializedCustomService.
         */
        void getSpecializedCustomService();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        void showFilterConditionsResponse(FilterConditionsResponse response);

        void showSpecializedCustomService(String accId);

        void showRecyclerViewFoot();

        /**
         * Takes a single flag for the dialog, isShowAgain, and the View leaves its meaning to the
         * presenter that calls it.
         */
        void showOneKeyLoginDialog(boolean isShowAgain);
    }
}
