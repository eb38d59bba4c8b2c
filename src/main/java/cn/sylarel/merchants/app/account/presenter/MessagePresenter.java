/*
 * Drives the message center screen. It loads message categories, marks a message type read, looks
 * up the customer-service chat account, asks whether to show the WeChat entry, checks a chat
 * contact before a conversation opens, and fetches dialog ads. Most calls follow the same path: a
 * parameter map is wrapped by ParamsManager.composeParams under an API name, sent through
 * mApiService, scheduled by SchedulersCompat, unwrapped by HttpResultFunc, registered with
 * addSubscribe, and its result handed to mView. The ad request instead takes an AdvManager stream
 * with no unwrapping step. No state is kept between calls besides mApiService.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.MessageManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.ShowWeChatResponse;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.response.MessageCategory;
import cn.sylarel.merchants.app.account.model.response.MessageResponse;
import cn.sylarel.merchants.app.account.model.response.UserIMInfo;

import com.sylarel.common.model.response.CustomerServiceResponse;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {
    private ApiService mApiService;

    public MessagePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void requestMessage() {
        Map<String, Object> param = new HashMap<>();
        AccountType accountType = AccountManager.getInstance().getCurrentAccountType();
        // Same receiver type mapping as the other account-based calls: supplier 1, purchasing 2,
        // otherwise 0. The account type is also read again in onNext below.
        switch (accountType) {
            case SUPPLIER:
                param.put("receiverType", 1);
                break;
            case PURCHASING:
                param.put("receiverType", 2);
                break;
            default:
                param.put("receiverType", 0);
                break;
        }
        // This call passes an explicit version string to composeParams, which the list and
        // mark-read calls do not.
        Map<String, Object> map = ParamsManager.composeParams("mtop.mc.getAbbrMsgList", param, "3.0");
        addSubscribe(mApiService.queryMessageCategory(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<MessageResponse>())
                .subscribe(new BaseSubscriber<MessageResponse>() {
                    @Override
                    public void onNext(MessageResponse messageResponse) {
                        // The view always gets a newly built list, so a null response clears the
                        // screen instead of keeping the old categories.
                        List<MessageCategory> list = new ArrayList<>();
                        if (messageResponse != null) {
                            // Grid entries are shown only to supplier accounts. Each is stamped
                            // with layout type 0 and placed before the regular entries, e.g. 4
                            // grid items and 6 list items give a 10-row list whose first 4 rows
                            // use layout 0.
                            if (accountType == AccountType.SUPPLIER && messageResponse.getGird() != null) {
                                int girdSize = messageResponse.getGird().size();
                                for (int i = 0; i < girdSize; i++) {
                                    messageResponse.getGird().get(i).setLayoutType(0);
                                }
                                list.addAll(messageResponse.getGird());
                            }
                            if (messageResponse.getList() != null) {
                                list.addAll(messageResponse.getList());
                            }
                        }
                        mView.replaceData(list);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure only ends the refresh indicator; the categories already shown
                        // stay in place.
                        mView.onRefreshComplete();
                    }
                }));
    }

    /**
     * Reports a message type as read for the current receiver type. On success the shared unread
     * count is refreshed through MessageManager, and errors get only BaseSubscriber's default
     * handling.
     */
    @Override
    public void readMessageMark(int type) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        AccountType accountType = AccountManager.getInstance().getCurrentAccountType();
        switch (accountType) {
            case SUPPLIER:
                param.put("receiverType", 1);
                break;
            case PURCHASING:
                param.put("receiverType", 2);
                break;
            default:
                param.put("receiverType", 0);
                break;
        }
        Map<String, Object> map = ParamsManager.composeParams("mtop.mc.markMsgRead", param);
        addSubscribe(mApiService.markMessageRead(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        MessageManager.getInstance().refreshMessageCount();
                    }
                }));
    }

    /**
     * Asks for the support chat account for scene 0 and passes its account id and shop id to the
     * view; a null response is skipped.
     */
    @Override
    public void requestCustomService() {
        Map<String, Object> param = new HashMap<>();
        param.put("scenes", 0);
        Map<String, Object> map = ParamsManager.composeParams("mtop.im.getSupportIMAccid", param);
        addSubscribe(mApiService.getCustomerService(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<CustomerServiceResponse>())
                .subscribe(new BaseSubscriber<CustomerServiceResponse>() {
                    @Override
                    public void onNext(CustomerServiceResponse customerServiceResponse) {
                        if (customerServiceResponse != null) {
                            mView.onRefreshCustomerService(customerServiceResponse.getAccid(), customerServiceResponse.getShopId());
                        }
                    }

                    // Errors are swallowed without calling the base handler, so a failed lookup
                    // leaves the view untouched.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    @Override
    public void getIsShowWeChat() {
        Map<String, Object> param = new HashMap<>();
        // An empty parameter map is sent, together with the API name and the version string.
        Map<String, Object> map = ParamsManager.composeParams("mtop.app.wechat.showWechat", param, "1.0");
        addSubscribe(mApiService.getShowWeChat(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShowWeChatResponse>())
                .subscribe(new BaseSubscriber<ShowWeChatResponse>() {
                    @Override
                    public void onNext(ShowWeChatResponse response) {
                        // A null response is dropped, so the view hears back only when the server
                        // returns a body.
                        if (response != null) {
                            mView.showIsShowWeChat(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Checks a recent contact's chat account, by its contact id with type 3, before a chat opens.
     * The returned user info is not used; only whether the call failed matters.
     */
    @Override
    public void getChatUser(final RecentContact recentContact) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", recentContact.getContactId());
        param.put("type", 3);
        Map<String, Object> map = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", param);
        addSubscribe(mApiService.getChatIMUser(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<UserIMInfo>())
                .subscribe(new BaseSubscriber<UserIMInfo>() {
                    @Override
                    public void onNext(UserIMInfo userIMInfo) {
                        mView.showChatUserSuccess(recentContact);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an API error whose code, lowercased, starts with the fixed prefix
                        // blocks the chat. Any other API error, and any non-API error such as a
                        // network failure, still lets the view open the conversation.
                        if (e instanceof ApiException) {
                            if (((ApiException) e).getResult().getCode().toLowerCase().startsWith("im_netease_is_logout_user_disp4to")) {
                                mView.showChatUserFail();
                            } else {
                                mView.showChatUserSuccess(recentContact);
                            }
                        } else {
                            mView.showChatUserSuccess(recentContact);
                        }
                    }
                }));
    }

    /**
     * Loads the dialog-type ad list from AdvManager. Its stream already yields AdvResponse, so
     * there is no HttpResultFunc step, and each non-null response passes its items and count to
     * the view.
     */
    @Override
    public void getAlertDialogAdv() {
        addSubscribe(AdvManager.getInstance().queryAdvList(AdvManager.ADV_TDialog)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse response) {
                        if (response != null) {
                            mView.showAdvList(response.getItems(), response.getNum());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
