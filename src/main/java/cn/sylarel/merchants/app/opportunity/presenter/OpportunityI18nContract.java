/*
 * Declares the contract for a paged opportunity list whose view builds on IListView for list
 * handling. The empty-state and no-membership callbacks both get the isRefresh flag and the page
 * data. That lets the view decide whether to replace the list or append to it.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ResponsePagaData;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.opportunity.model.response.Opportunity;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface OpportunityI18nContract {
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface View extends IListView {
        void showOpportunityContent();

        void showOpportunityEmpty(boolean isRefresh, ResponsePagaData<Opportunity> data);

        void showNotOpenMemship(boolean isRefresh, ResponsePagaData<Opportunity> data);

        void showFoot();

        void gotoChat(ChatUser chatUser);

        void showMatchedWord(String words);
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * Besides the refresh flag, it takes a loadStatus value that is passed as a plain int.
         */
        void requestBizData(boolean isRefresh, int loadStatus);

        /**
         * Both the subject and the scene switch are passed as strings.
         */
        void ignoreSubject(String subjectId, String senceSwitch);

        void requestNotice();

        void getChatUserInfo(String contactId);
    }
}
