/*
 * Defines the contract between a search screen's view and its presenter: the presenter takes
 * request objects for search history, suggested searches, history deletion, product extras and
 * filter conditions, and the view exposes callbacks named to match each of them.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.HistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.ProductAdditionalRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchHistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchLikeRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchHistoryResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchLikeResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductAdditional;
import cn.sylarel.merchants.lib.base.IPresenter;
import cn.sylarel.merchants.lib.base.IView;

public interface SearchContract {
    /**
     * Only the history and suggestion lists have a failure callback that carries a message;
     * deletion, product extras and filter conditions have success callbacks only.
     */
    interface View extends IView {
        void getHistorySuccess(SearchHistoryResponse o);

        void getHistoryFailed(String message);

        void getLikeSuccess(SearchLikeResponse o);

        void getLikeFailed(String message);

        /**
         * Takes no argument, so the view is told nothing about which history entries were removed.
         */
        void deleteSuccess();

        /**
         * 获取搜索结果附加信息成功
         *
         * @param response 搜索结果附加信息
         */
        void showProductAdditional(SearchProductAdditional response);

        void showFilterConditionsResponse(FilterConditionsResponse response);
    }

    /**
     * Bound to this View through the IPresenter type parameter; every method returns void, so any
     * result can reach the screen only through View callbacks.
     */
    interface Presenter extends IPresenter<View> {
        void getSearchHistoryList(SearchHistoryRequest request);

        void getSearchLikeList(SearchLikeRequest request);

        void deleteHistory(HistoryRequest request);

        /**
         * 获取搜索结果附加信息
         *
         * @param request 附加信息请求参数
         */
        void getSearchProductAdditional(ProductAdditionalRequest request);

        void getFilterConditions(FilterConditionsRequest request);
    }
}
