/*
 * Declares the comment management screen's contract: a list presenter that loads paged comments
 * and posts replies, and a view that updates the list after those calls.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

/**
 * 评论管理
 */

public interface CommentManagementContract {

    interface View extends IListView {

        void removalEvaluation(int pos);

        void showRecyclerViewFoot();

        void showEmptyDataw();
    }

    interface Presenter extends IPresenter<View> {

        /**
         * The caller supplies the page number and page size directly, rather than the presenter
         * tracking them.
         */
        void requestData(boolean isRefresh, int pageNo, int pageSize);

        //回复评论
        void replyEvaluate(String orderId, String replyContent, int pos);

    }
}
