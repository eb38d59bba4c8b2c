/*
 * Loads the current shop's weekly review ranking for a category and handles the follow toggle on
 * ranked shops. Both requests follow the same path: a parameter map is wrapped by
 * ParamsManager.composeParams, sent through ApiService on the IO schedulers, unwrapped by
 * HttpResultFunc and registered with addSubscribe. getWeekRank merges the top and regular ranking
 * lists from the response into one adapter list with two marker entries. It then passes the whole
 * response to the view for header details and shows the list as a single unpaged result. dofollow
 * reports a successful toggle to the view with the row position and operation value.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.DataCenterShopRankingResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterRankingFragmentPresenter extends BasePresenter<DataCenterRankingFragmentContract.View> implements DataCenterRankingFragmentContract.Presenter {

    /**
     * Set in the constructor from the HttpClientManager singleton and used by both requests.
     */
    private ApiService mApiService;

    public DataCenterRankingFragmentPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * The request matches the follow presenter's, but success is reported through showTips instead
     * of a row update.
     */
    @Override
    public void dofollow(String oprSid, int opr, int position) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("oprSid", oprSid);
        paramsMap.put("opr", opr);
        Map<String, Object> params = ParamsManager.composeParams("mtop.data.shop.rank.follow.operat", paramsMap);
        addSubscribe(mApiService.dofollow(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        mView.showTips(position, opr);
                    }
                }));
    }

    @Override
    public void getWeekRank(boolean isRefresh, String dateStr, String cateId) {

        Map<String, Object> paramsMap = new HashMap<>();
        // The shop id is read from ShopManager each time the request is built, so it follows the
        // shop that is current at call time.
        paramsMap.put("sid", ShopManager.getInstance().getShopId());
        paramsMap.put("cateId", cateId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.data.shop.review.week.rank", paramsMap);
        addSubscribe(mApiService.getWeekRank(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<DataCenterShopRankingResponse>())
                .subscribe(new BaseSubscriber<DataCenterShopRankingResponse>() {
                    @Override
                    public void onNext(DataCenterShopRankingResponse rankingData) {
                        // A null payload leaves the view untouched, and only onCompleted then
                        // reaches it.
                        if (rankingData != null) {
                            // Builds one list: a placeholder built with 1, the top ranks, then the
                            // regular ranks with a placeholder built with 2 inserted at index 11.
                            List<DataCenterShopRankingResponse.ShopRankBODTO> list = null;
                            if(rankingData.topRankList != null&&rankingData.topRankList.size()>0){
                                // topRankList is changed in place, so the placeholder is inserted
                                // into the response's own list.
                                list = rankingData.topRankList;
                                // Index 0 puts this marker ahead of every ranked entry in the
                                // merged list.
                                list.add(0, new DataCenterShopRankingResponse.ShopRankBODTO(1));
                            }
                            if(rankingData.rankList != null&&rankingData.rankList.size()>0){
                                if(list == null){
                                    // With no top ranks, rankList itself becomes the list and
                                    // receives the placeholder first.
                                    list = rankingData.rankList;
                                }else{
                                    list.addAll(rankingData.rankList);
                                }
                                // This entry sits right after the placeholder and the top ranks.
                                list.add(list.size() - rankingData.rankList.size(), new DataCenterShopRankingResponse.ShopRankBODTO(2));
                            }
                            // showUpInfo runs before replaceData, even when both lists were empty
                            // and list is still null.
                            mView.showUpInfo(rankingData);
                            // The list passed here shares storage with the response, so the
                            // markers also sit inside the object given to showUpInfo.
                            mView.replaceData(list);
                            // The ranking arrives in one request, so paging is always off.
                            mView.setHasMoreItems(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion closes the refresh indicator; an error ends in showErrorView
                        // instead.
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
