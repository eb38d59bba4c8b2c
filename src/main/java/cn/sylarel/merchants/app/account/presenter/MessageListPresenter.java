/*
 * Loads a paged message list for one message type and feeds it to a list view. requestData builds
 * the query from the type, the page to fetch and the current account's receiver type, then sends
 * it through ApiService. On success it either replaces or appends the rows, records the server's
 * current page in mPageNo, and tells the view whether more pages remain. setType should be called
 * before the first request, or the type sent stays 0.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.response.Message;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MessageListPresenter extends BasePresenter<MessageListContract.View> implements MessageListContract.Presenter {
    /**
     * Last page the server confirmed. It starts at 1, so a first load-more with no refresh before
     * it asks for page 2, and it changes only on a successful response.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private ApiService mApiService;
    /**
     * Set by each call. onNext replaces or appends by the flag of the call that made its request.
     */
    private boolean mIsRefresh = false;
    private int mType;

    public MessageListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void requestData(final boolean isRefresh) {
        mIsRefresh = isRefresh;
        Map<String, Object> param = new HashMap<>();
        param.put("type", mType);
        // A refresh always restarts at page 1; otherwise the next page after the last confirmed
        // one is asked for, e.g. mPageNo 3 requests page 4. A failed load leaves mPageNo
        // unchanged, so a retry asks for the same page.
        param.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        param.put("pageSize", mPageSize);
        AccountType accountType = AccountManager.getInstance().getCurrentAccountType();
        // Receiver type follows the signed-in account: supplier sends 1, purchasing sends 2, and
        // any other account type sends 0.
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
        Map<String, Object> map = ParamsManager.composeParams("mtop.mc.getMsgList", param);
        addSubscribe(mApiService.queryMessageList(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<Message>>())
                .subscribe(new BaseSubscriber<PageData<Message>>() {
                    @Override
                    public void onNext(PageData<Message> pageData) {
                        if (isRefresh) {
                            mView.replaceData(pageData.getList());
                        } else {
                            mView.addData(pageData.getList());
                        }
                        Page page = pageData.getPage();
                        mPageNo = page.getCurrentPage();
                        // More items remain while the current page is below the total, e.g. page 3
                        // of 5 gives true and page 5 of 5 gives false.
                        mView.setHasMoreItems(page.getCurrentPage() < page.getTotalPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }
                }));
    }
}
