/*
 * Loads a paged list of messages and marks messages read, reporting each result to the contract
 * View. getMsgLists builds a page request from mPageNo, then either replaces or appends the list
 * and updates mPageNo and the more-items flag from the returned Page. Load-more calls therefore
 * depend on an earlier response having set mPageNo. setAllMsgRead and setSingleMsgRead share one
 * batch-read request, shown with a progress dialog while it runs. Each request's subscription is
 * passed to addSubscribe.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaMsgListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaMyMsgPresenter extends BasePresenter<YiqichaMyMsgContract.View> implements
        YiqichaMyMsgContract.Presenter {
    /**
     * Holds the page number the server last reported, and load-more asks for mPageNo + 1. It
     * starts at 1, so a load-more before any response asks for page 2.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private boolean mIsRefresh = false;

    private ApiService mApiService;

    public YiqichaMyMsgPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getMsgLists(final boolean isRefresh) {
        // onNext chooses between replace and append by the argument of this call.
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        // A refresh always asks for page 1; otherwise the next page after the last one received is
        // requested, e.g. mPageNo 2 gives pageNo 3.
        params.put("pageNo",mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        // The "2.0" argument sets a version on this request; the batch-read request below is
        // composed without one.
        Map<String, Object> params_new = ParamsManager.composeParams("mtop.yqc.credit.comment.myMsg", params, "2.0");
        addSubscribe(mApiService.getYiqichaMsgList(params_new)
                .flatMap(new HttpResultFunc<PageData<YiqichaMsgListResponse>>())
                .compose(SchedulersCompat.<PageData<YiqichaMsgListResponse>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<YiqichaMsgListResponse>>() {
                    @Override
                    public void onNext(PageData<YiqichaMsgListResponse> data) {
                        if (isRefresh) {
                            mView.replaceData(data.getList());
                        } else {
                            mView.addData(data.getList());
                        }
                        Page page = data.getPage();
                        if (page != null) {
                            // mPageNo follows the server's current page rather than a local count.
                            // If page is null it stays as it was, so the next load-more asks for
                            // the same page number again.
                            mPageNo = page.getCurrentPage();
                            // With currentPage 2 of 3 loading stays enabled; with 3 of 3, or a
                            // totalPage below currentPage, it is disabled and the footer is shown.
                            if (page.getCurrentPage() < page.getTotalPage()) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showFoot();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This runs only on normal completion; the error path shows the error view
                        // instead and never calls onRefreshComplete.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void setAllMsgRead() {
        // Reuses the batch-read request with an empty ids value, so it goes through the same
        // progress dialog and setReadAllSuccess callback.
        setSingleMsgRead("");
    }

    @Override
    public void setSingleMsgRead(String msgIds) {
        // The dialog opens before the request and is closed by whichever of onCompleted or onError
        // ends the stream.
        mView.showProgressDialog();

        Map<String, Object> params = new HashMap<>();
        // msgIds is sent as given; nothing here splits or checks it.
        params.put("ids", msgIds);
        Map<String, Object> params_new = ParamsManager.composeParams("mtop.yqc.credit.comment.batchRead", params);
        addSubscribe(mApiService.setAllMsgRead(params_new)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object responseBody) {
                        // Both the single and the all-read calls end here, so this callback cannot
                        // tell them apart.
                        mView.setReadAllSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
