/*
 * Defines the presenter and view pair that SearchResultProductPresenter implements. The view asks
 * for product pages, filter conditions and a customer service account id. The presenter replies
 * through the list callbacks and the four methods declared here.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchProductRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface SearchResultProductContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<SearchResultProductContract.View> {
        /**
         * isRefresh true reloads from the first page, and false requests the page after the last
         * loaded one.
         */
        void getResultProductList(boolean isRefresh, SearchProductRequest request);

        void getFilterConditions(FilterConditionsRequest request);

        void getSpecializedCustomService();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        void showFilterConditionsResponse(FilterConditionsResponse response);

        void showSpecializedCustomService(String accId);

        /**
         * The presenter calls this when the list ends or when a load-more returns nothing.
         */
        void showRecyclerViewFoot();

        /**
         * Called on every non-empty load-more, with true when the presenter's page count is a
         * multiple of five.
         */
        void showOneKeyLoginDialog(boolean isShowAgain);
    }
}
