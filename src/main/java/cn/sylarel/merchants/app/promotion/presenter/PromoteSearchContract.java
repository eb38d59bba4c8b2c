package cn.sylarel.merchants.app.promotion.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.sylarel.common.model.response.SearchHistoryResponse;

/**
 * Search page of the promotion square: the user's search history for a type (1 products, 2
 * stock).
 */
public interface PromoteSearchContract {
    interface View extends IView {
        void showSearchHistory(SearchHistoryResponse response);

        void deleteHistorySuccess();
    }

    interface Presenter extends IPresenter<View> {
        void getSearchHistory(int type);

        void deleteHistory(int type);
    }
}
