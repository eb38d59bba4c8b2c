/*
 * Declares the view and presenter pair for the paged fraud case list. FraudCaseListPresenter
 * drives the view only through getSuccess and the list view methods. It does not call the case,
 * circular or history callbacks declared here.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.safe.model.response.FraudCaseListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 诈骗案例
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public interface FraudCaseListContract {
    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface View extends IListView {
        void getCaseSuccess(List<FraudCaseListResponse.Fraud> list);

        void getCaseFailed(String message);

        void getSuccess();

        void getCircularSuccess();

        void getCircularFailed(String message);

        void getHistorySuccess();

        void getHistoryFailed(String message);

    }

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * true asks for page 1 and replaces the list; false asks for the next page and appends it.
         */
        void getFraudCaseList(boolean isRefresh);
    }
}
