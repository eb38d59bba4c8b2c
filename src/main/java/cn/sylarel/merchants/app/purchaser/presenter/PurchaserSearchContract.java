/*
 * Declares the search screen's presenter and view. Each presenter request has a matching success
 * callback on the view; only history and recommendation lists also have failure callbacks carrying
 * a message, and PurchaserSearchPresenter also reports deletion failures through getHistoryFailed.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.request.HistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.ScanQrRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchHistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchLikeRequest;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchLikeResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchMarketRankIndexResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchSuggestKeywordResponse;

import com.sylarel.common.model.response.SearchHistoryResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface PurchaserSearchContract {

    /**
     * The scan, history, recommendation and deletion requests take request objects that
     * PurchaserSearchPresenter passes straight to composeParams; the suggestion query is a plain
     * string sent under the key keyword, and the rank request takes no input.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * 获取二维码解析信息
         */
        void getAppScanQr(ScanQrRequest request);

        /**
         * 获取联想输入
         */
        void getSearchSuggestKeyword(String query);

        /**
         * 获取历史搜索关联字
         */
        void getSearchHistoryList(SearchHistoryRequest request);

        /**
         * 获取推荐搜索关联字
         */
        void getSearchLikeList(SearchLikeRequest request);

        /**
         * 获取排行榜顶部数据
         */
        void getMarketRankIndex();

        /**
         * 删除历史记录
         */
        void deleteHistory(HistoryRequest request);
    }

    /**
     * Methods named get here are callbacks the view receives, not fetches. Scan results,
     * suggestions and rank data have no failure callback, so a failed request of those kinds
     * reaches the view through no method here.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        /**
         * 展示二维码信息
         */
        void showAppScanQr(ScanQrResponse scanQrResponse);

        /**
         * 展示联想输入
         */
        void showSearchSuggestKeyword(SearchSuggestKeywordResponse response);

        /**
         * 获取历史搜索关键字
         */
        void getHistorySuccess(SearchHistoryResponse response);

        /**
         * 获取历史搜索关键字失败
         */
        void getHistoryFailed(String msg);

        /**
         * 获取推荐搜索关键字
         */
        void getLikeSuccess(SearchLikeResponse response);

        /**
         * 获取推荐搜索关键字失败
         */
        void getLikeFailed(String msg);

        /**
         * 获取排行榜顶部数据
         */
        void getMarketRankIndexSuccess(SearchMarketRankIndexResponse response);

        /**
         * 删除历史记录
         */
        void deleteSuccess();
    }
}
