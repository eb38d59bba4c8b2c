/*
 * Declares the view and presenter pair for the main fragment, which loads search history, fraud
 * cases and circulars independently. Each presenter method takes a request the caller has built,
 * and each load has its own success and failure callback on the view.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.safe.model.request.CircularListRequest;
import cn.sylarel.merchants.app.safe.model.request.FraudCaseListRequest;
import cn.sylarel.merchants.app.safe.model.request.SearchHistoryListRequest;
import cn.sylarel.merchants.app.safe.model.response.CircularListResponse;
import cn.sylarel.merchants.app.safe.model.response.FraudCaseListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public interface MainFragmentContract {
    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface View extends IView {
        void getCaseSuccess(List<FraudCaseListResponse.Fraud> list);

        void getCaseFailed(String message);

        /**
         * Unlike the one in CircularListContract, this success callback carries the whole response
         * body.
         */
        void getCircularSuccess(CircularListResponse body);

        void getCircularFailed(String message);

        /**
         * Takes no data, so the history response is not passed on.
         */
        void getHistorySuccess();

        void getHistoryFailed(String message);

    }

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface Presenter extends IPresenter<View> {
        void getSearchHistoryList(SearchHistoryListRequest request);

        void getFraudCaseList(FraudCaseListRequest request);

        void getCircularList(CircularListRequest request);
    }


}
