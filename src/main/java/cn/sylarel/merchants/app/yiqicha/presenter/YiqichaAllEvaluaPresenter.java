/*
 * Loads the comments for one company page by page and feeds them to the view, replacing the list
 * on refresh and appending on load-more. getAllEvalua puts the companyId, page number and page
 * size into params and calls the service. It unwraps the PageData with HttpResultFunc and sets
 * threads with SchedulersCompat. After each page the server's Page sets the counter, decides
 * has-more and decides when the footer appears, and mPageNo carries that counter into the next
 * call.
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
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyEvaluaResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaAllEvaluaPresenter extends BasePresenter<YiqichaAllEvaluaContract.View>
        implements YiqichaAllEvaluaContract.Presenter {

    /**
     * Unlike the collection list, the counter is taken from the server's Page.getCurrentPage()
     * rather than counted locally. A refresh still asks for page 1.
     */
    private int mPageNo = 1;
    /**
     * Sent as pageSize on every comments request.
     */
    private int mPageSize = 10;
    private ApiService mApiService;
    /**
     * Written on each call and read only to choose the page number.
     */
    private boolean mIsRefresh = false;

    public YiqichaAllEvaluaPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * companyId is sent as given with every page. A load-more for a different company would
     * therefore continue from this company's mPageNo.
     */
    @Override
    public void getAllEvalua(String companyId, final boolean isRefresh) {
        this.mIsRefresh = isRefresh;

        Map<String, Object> map = new HashMap<>();
        map.put("companyId", companyId);
        int pageNo;
        // Example: if the last response reported currentPage 2, a load-more asks for page 3, and a
        // refresh asks for page 1.
        if (!mIsRefresh) {
            pageNo = mPageNo + 1;
        } else {
            pageNo = 1;
        }
        map.put("pageNo", pageNo);
        map.put("pageSize", mPageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.yqc.company.getComments", map);
        addSubscribe(mApiService.getAllEvaluation(params)
                .flatMap(new HttpResultFunc<PageData<YiqichaCompanyEvaluaResponse>>())
                .compose(SchedulersCompat.<PageData<YiqichaCompanyEvaluaResponse>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<YiqichaCompanyEvaluaResponse>>(){
                    @Override
                    public void onNext(PageData<YiqichaCompanyEvaluaResponse> yiqichaCompanyEvaluaPageData) {
                        // A refresh does not reset mPageNo here; the counter becomes 1 only when
                        // the server reports currentPage 1.
                        if (isRefresh) {
                            mView.replaceData(yiqichaCompanyEvaluaPageData.getList());
                        } else {
                            mView.addData(yiqichaCompanyEvaluaPageData.getList());
                        }
                        Page page = yiqichaCompanyEvaluaPageData.getPage();
                        // With no Page in the response, neither the counter nor has-more changes,
                        // so the next load repeats the same request. Example: currentPage 2 of
                        // totalPage 3 means more pages remain; currentPage 3 of 3 ends paging and
                        // shows the footer.
                        if (page != null) {
                            mPageNo = page.getCurrentPage();
                            if (page.getCurrentPage() < page.getTotalPage()) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                // Reached only on the last page, right after has-more turns false.
                                // A refresh that lands on the last page shows the footer too.
                                mView.showFoot();
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only onRefreshComplete is called here. This presenter never opens or
                        // closes a progress dialog.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // No dialog to close here. The error view is shown for refresh and
                        // load-more alike, and mPageNo stays as it was.
                        mView.showErrorView();
                    }
                }));

    }
}
