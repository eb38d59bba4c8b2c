/*
 * Runs a paged bank search by keyword and feeds the results to a list view. A refresh asks for
 * page 1 and replaces the list; otherwise it asks for the page after mPageNo and appends it.
 * mPageNo only changes when a non-null page arrives.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.AnotherBankResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 他行卡搜索
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ChooseAnotherBankPresenter extends BasePresenter<ChooseAnotherBankContract.View> implements ChooseAnotherBankContract.Presenter {

    /**
     * Number of the last page loaded; a failed or null response leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int mPageNo = 1;
    /**
     * Sent as the page size and also used as the threshold that decides whether more pages may
     * exist.
     */
    private int mPageSize = 20;
    /**
     * Set by each call. onNext replaces or appends by the flag of the call that made its request.
     */
    private boolean mIsRefresh = false;
    private ApiService mApiService;

    public ChooseAnotherBankPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAnotherBankList(final boolean refresh, final String searchKeyword) {
        mIsRefresh = refresh;
        Map<String, Object> params = new HashMap<>();
        params.put("searchKeyword", searchKeyword);
        // Example: after a refresh mPageNo is 1, so a load-more sends pageNo 2 and onNext raises
        // mPageNo to 2; the next load-more then sends 3.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        params = ParamsManager.composeParams("mtop.search.unionpay.bank.search", params);
        addSubscribe(mApiService.getAnotherBankList(params)
                .compose(SchedulersCompat.<HttpResult<PageData<AnotherBankResponse>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<AnotherBankResponse>>())
                .subscribe(new BaseSubscriber<PageData<AnotherBankResponse>>() {
                    @Override
                    public void onNext(PageData<AnotherBankResponse> pageData) {
                        // A null page clears the list and stops paging, on a load-more as well as
                        // on a refresh.
                        if (pageData == null) {
                            mView.replaceData(new ArrayList<AnotherBankResponse>());
                            mView.setHasMoreItems(false);
                        } else {
                            if (refresh) {
                                mPageNo = 1;
                                mView.replaceData(pageData.getList());
                            } else {
                                mPageNo++;
                                mView.addData(pageData.getList());
                            }
                            // A full page means there may be more: with a page size of 20, 20
                            // items keep load-more on and 13 turn it off.
                            mView.setHasMoreItems(pageData.getList().size() >= mPageSize);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // onRefreshComplete runs only on completion; on error the view gets
                        // showErrorView instead.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }
}
