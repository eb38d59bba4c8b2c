/*
 * Loads pages of ten recommended products for a home-page tab. It uses the scene endpoint when
 * type is -1 and the category search endpoint otherwise, and tracks the last page shown so that
 * load-more asks for the next one. A non-empty response goes to showBuyerRcmdProds. A full page of
 * 10 leaves the footer in the has-more state, and a shorter page ends it. On refresh, an empty
 * response shows the empty state instead.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.merchants.app.purchaser.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageProductListPresenter extends BasePresenter<HomePageProductListContact.View>
        implements HomePageProductListContact.Presenter {

    /**
     * Last page successfully shown. Load-more requests mPageNo + 1, and the counter only moves
     * after a non-empty response or a refresh.
     */
    private int mPageNo = 1;

    private ApiService mApiService;

    public HomePageProductListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getBuyerRcmdProds(final boolean isRefresh, String key, int tabPosition, int type, String requestId) {
        Map<String, Object> param = new HashMap<>();
        param.put("tabPosition", tabPosition);
        // the page counter itself only moves once the response arrives
        param.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        param.put("pageSize", 10);
        Map<String, Object> params;
        // Both branches share tabPosition, pageNo and pageSize. They differ only in the key's
        // parameter name and in the endpoint.
        if (type == -1) {
            param.put("scenes", key);
            params = ParamsManager.composeParams("mtop.index.buyer.rcmdprods.get", param);
        } else {
            param.put("catId", key);
            // A null or empty requestId is sent as an empty string, so the key is always present
            // for category requests.
            if (TextUtils.isEmpty(requestId)) {
                param.put("requestId", "");
            } else {
                param.put("requestId", requestId);
            }
            params = ParamsManager.composeParams("mtop.search.app.product.yiciab.business.get", param);
        }


        addSubscribe(mApiService.getBuyerRcmdProds(params)
                .compose(SchedulersCompat.<HomePageProductListResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<HomePageProductListResponse>())
                .subscribe(new BaseSubscriber<HomePageProductListResponse>() {
                    @Override
                    public void onNext(HomePageProductListResponse response) {
                        // A response only counts as a page when it has at least one product. For
                        // example, with mPageNo at 1, a load-more sends 2, and 10 products move
                        // mPageNo to 2 and keep the footer open. The next request sends 3, and 4
                        // products move mPageNo to 3 and close the footer.
                        if (response != null && response.getProducts() != null && response.getProducts().size() > 0) {
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.showBuyerRcmdProds(isRefresh, response);
                            } else {
                                mPageNo++;
                                mView.showBuyerRcmdProds(isRefresh, response);
                            }
                            // The threshold matches the page size of 10 sent above. An exactly
                            // full last page therefore needs one more, empty request before the
                            // footer closes.
                            if (response.getProducts().size() >= 10) {
                                mView.showRecyclerViewFoot(true, true);
                            } else {
                                mView.showRecyclerViewFoot(true, false);
                            }
                        } else {
                            // An empty load-more leaves mPageNo unchanged and closes the footer.
                            // An empty refresh resets the page, shows the empty state and leaves
                            // the footer in its has-more state.
                            if (!isRefresh) {
                                mView.showRecyclerViewFoot(true, false);
                            } else {
                                mPageNo = 1;
                                mView.showEmpty();
                                mView.showRecyclerViewFoot(true, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showBuyerRcmdProdsFail();
                        if (!isRefresh) {
                            mView.showRecyclerViewFoot(true, false);
                        }
                    }
                }));
    }
}
