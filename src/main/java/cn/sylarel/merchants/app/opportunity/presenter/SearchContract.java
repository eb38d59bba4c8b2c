/*
 * Declares the presenter and view pair for search history: the presenter loads or deletes the
 * history, and the view receives the loaded SearchHistoryResponse, a failure message, or a delete
 * confirmation.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import com.sylarel.common.model.response.SearchHistoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface SearchContract {
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface Presenter extends IPresenter<View> {
        void getSearchHistoryList();

        void deleteHistory();
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface View extends IView {
        void getHistorySuccess(SearchHistoryResponse response);

        /**
         * Receives a text message rather than the exception.
         */
        void getHistoryFailed(String msg);

        void deleteSuccess();
    }
}
