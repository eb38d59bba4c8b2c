/*
 * Declares the contract for an opportunity list screen. View extends IListView with callbacks for
 * ads, the membership prompt, the matched keyword, empty and content states, the footer and chat
 * navigation. Presenter covers paged data loading, notices, chat user lookup and ignoring a
 * subject.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ResponsePagaData;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.opportunity.model.response.Opportunity;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface OpportunityYicaibaoContract {
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface View extends IListView {
        void showAd(int auto);

        void showNotOpenMemship(boolean isShow, ResponsePagaData<Opportunity> opporData);

        void showMatchedWord(String matchedWord);

        void showOpportunityContent();

        void showFoot();

        void showOpportunityEmpty(boolean isShow, ResponsePagaData<Opportunity> opportunityResponsePagaData);

        void gotoChat(ChatUser chatUser);
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface Presenter extends IPresenter<View> {
        void getChatUserInfo(String id);

        void ignoreSubject(String id, String nodeId);

        /**
         * isRefresh selects between reloading the list and loading further items.
         */
        void requestBizData(boolean isRefresh, int type);

        void requestNotice();
    }
}
