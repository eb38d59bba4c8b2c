/*
 * Drives the category search screen with two separate subscription sets. Ad and hot-category
 * requests go into mSubscriptions2, which cancelRequest tears down and replaces. The category list
 * and rank requests go through BasePresenter's addSubscribe, and cancelRequest does not touch
 * them. getHotAndRecommend cancels first, so any ad or hot-category request still running is
 * dropped before the new one starts. detachView releases both sets.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelListResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelResponse;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchCategoryPresenter extends BasePresenter<SearchCategoryContract.View> implements SearchCategoryContract.Presenter {

    /**
     * Holds only the requests that cancelRequest can cancel. cancelRequest replaces it with a
     * fresh instance each time.
     */
    private CompositeSubscription mSubscriptions2 = new CompositeSubscription();


    @Override
    public void getAdvInfo(int position) {
        // Added to mSubscriptions2, so a later getHotAndRecommend or cancelRequest drops this ad
        // request if it is still pending.
        mSubscriptions2.add(AdvManager.getInstance().queryAdvList(2007, position)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse response) {
                        mView.showAdvInfo(response);
                    }
                }));
    }
    @Override
    public int findIndex(List<SearchDataLabelResponse> list, String id) {
        // Defaults to 0, so a null or empty list, an empty id or an unknown id all give the first
        // position. Example: with ids 5, 8 and 12, id "8" gives 1 and id "9" gives 0.
        int index = 0;
        if (!CollectionUtils.isNullOrEmpty(list)) {
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < list.size(); i++) {
                    // getId() is turned into a string by concatenation, so it can be compared with
                    // the string id. The first match wins if ids repeat.
                    if (TextUtils.equals(list.get(i).getId()+"", id)) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    @Override
    public void getHotAndRecommend() {
        // Clears any pending ad and hot-category requests before this request is added.
        cancelRequest();
        Map<String, Object> request = new HashMap<>();
        request = ParamsManager.composeParams("mtop.cat.hotSysCate", request);
        mSubscriptions2.add(HttpClientManager.getInstance().getApiService(ApiService.class).getHotCategory(request)
                .flatMap(new HttpResultFunc<HotCategoryResponse>())
                .compose(SchedulersCompat.<HotCategoryResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<HotCategoryResponse>() {
                    @Override
                    public void onNext(HotCategoryResponse response) {
                        mView.showHotCategory(response);
                    }
                }));
    }

    @Override
    public void getCatBackList() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 7);

        map = ParamsManager.composeParams("mtop.cat.back.list", map);

        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getCatBackList(map)
                .compose(SchedulersCompat.<SearchDataLabelListResponse<SearchDataLabelResponse>>applyIoSchedulers())
                        .flatMap(new HttpResultFunc<SearchDataLabelListResponse<SearchDataLabelResponse>>())
                .subscribe(new BaseSubscriber<SearchDataLabelListResponse<SearchDataLabelResponse>>() {
                    @Override
                    public void onNext(SearchDataLabelListResponse<SearchDataLabelResponse> response) {
                        // A label entry goes in at index 0, ahead of the server's categories, so
                        // every server category sits one position later. getCats() must return a
                        // non-null list that allows add.
                        SearchDataLabelResponse tagResponse = new SearchDataLabelResponse("热门推荐");
                        response.getCats().add(0, tagResponse);
                        mView.showCatBackList(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getShowRank(long cateId) {

        Map<String, Object> map = new HashMap<>();
        map.put("cateId", cateId);

        map = ParamsManager.composeParams("mtop.shop.rank.showRank", map);

        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getShowRank(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // A null result skips parsing, and the view is not called.
                        if (response == null) return;

                        try {
                            Gson gson = new Gson();
                            Map<String, Double> map = new HashMap<>();
                            // Gson parses the response's string form into a raw HashMap; this
                            // local map shadows the request map. A JsonSyntaxException is caught
                            // and ignored, so no rank is shown.
                            map = gson.fromJson(response.toString(), map.getClass());
                            mView.ShowRank(map);
                        } catch (JsonSyntaxException e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void cancelRequest() {
        // The hasSubscriptions check skips the unsubscribe when the set holds nothing.
        if (mSubscriptions2 != null && mSubscriptions2.hasSubscriptions()) {
            mSubscriptions2.unsubscribe();
        }
        // In RxJava 1, an unsubscribed CompositeSubscription immediately unsubscribes anything
        // added to it later. A new instance is therefore needed before further ad or hot-category
        // requests can run.
        mSubscriptions2 = new CompositeSubscription();
    }

    @Override
    public void detachView() {
        // super.detachView runs first, then the presenter's own set is cancelled as well.
        super.detachView();
        cancelRequest();
    }


}
