/*
 * Defines the contract between the opportunity list screen and its presenter. The presenter loads
 * paged opportunity data, the notice feed and a one-time guide flag. It then drives the view
 * through its empty, content, membership, matched-word, notice and guide states, plus the list and
 * refresh calls inherited from IListView.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import android.content.Context;

import cn.sylarel.merchants.app.opportunity.model.response.OpporNotice;
import cn.sylarel.merchants.app.opportunity.model.response.Opportunity;
import cn.sylarel.merchants.lib.base.IListView;
import cn.sylarel.merchants.lib.base.IPresenter;
import cn.sylarel.merchants.lib.base.model.response.ResponsePagaData;

import java.util.List;

public interface OpportunityContract {
    interface View extends IListView{
        void showOpportunityEmpty(boolean hasAutu, ResponsePagaData<Opportunity> responsePagaData);

        void showOpportunityContent();

        void showNotOpenMemship(boolean isNoAuth, ResponsePagaData<Opportunity> responsePagaData);

        void showMatchedWord(String mathedWord);

        void showNotice(List<OpporNotice.NoticeInfo> list);

        void showGuideView();
    }

    interface Presenter extends IPresenter<View> {
        /**
         * In the implementation, true restarts from page one and replaces the list, while false
         * asks for the next page and appends it.
         */
        void requestBizData(boolean isMore);

        void requestNotice();

        void ignoreSubject(String id, String reasonId);

        void checkShowGuide(Context context);
    }
}
