/*
 * Declares the contract for a message screen. The presenter loads message categories, a
 * customer-service contact, an advert list, a WeChat display flag and a chat user for a
 * RecentContact, and it marks a message as read by id. The view receives each result through its
 * own callback, and refresh completion through onRefreshComplete.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.ShowWeChatResponse;
import cn.sylarel.merchants.app.account.model.response.MessageCategory;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 消息界面契约
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface MessageContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {

        /**
         * 刷新
         */
        void replaceData(List<MessageCategory> list);

        void onRefreshComplete();

        /**
         * Takes the same pair of ids, accid and shopId, as the customer-service callback in
         * GetVerificationCodeContract.
         */
        void onRefreshCustomerService(String accid,String shopId);

        void showIsShowWeChat(ShowWeChatResponse response);

        /**
         * Receives the advert entities together with an int position.
         */
        void showAdvList(List<AdvResponse.AdvItemEntity> advList, int position);

        /**
         * Receives a RecentContact; showChatUserFail takes no arguments.
         */
        void showChatUserSuccess(RecentContact contact);

        void showChatUserFail();
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {

        void getIsShowWeChat();

        void requestMessage();

        void requestCustomService();

        void getAlertDialogAdv();

        /**
         * Takes an int id.
         */
        void readMessageMark(int id);

        /**
         * Takes the RecentContact to look up.
         */
        void getChatUser(RecentContact contact);
    }
}
