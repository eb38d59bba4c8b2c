/*
 * Defines the presenter and view pair that SearchResultFactoryProductPresenter implements. The
 * view requests product pages, filter conditions and a customer service account id. The presenter
 * replies through the list callbacks and the methods declared here.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchProductRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface SearchResultFactoryProductContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<SearchResultFactoryProductContract.View> {
        void getResultProductList(boolean isRefresh, SearchProductRequest request);

        void getFilterConditions(FilterConditionsRequest request);

        void getSpecializedCustomService();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        void showFilterConditionsResponse(FilterConditionsResponse response);

        void showSpecializedCustomService(String accId);

        /**
         * The presenter calls this when paging stops or when a load-more comes back empty.
         */
        void showRecyclerViewFoot();

        /**
         * The presenter calls this on each non-empty load-more, passing true when its page count
         * reaches a multiple of five.
         */
        void showOneKeyLoginDialog(boolean isShowAgain);
    }
}
