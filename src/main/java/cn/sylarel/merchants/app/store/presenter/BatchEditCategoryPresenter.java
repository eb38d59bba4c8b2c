/*
 * Sends one batch category change to the server and tells the view when the server accepts it. The
 * method packs the product ids, the category id and the draft flag into a map. It wraps that map
 * with the operation name through ParamsManager, runs the request on the IO schedulers, and
 * unwraps the reply with HttpResultFunc. The subscription goes to addSubscribe from BasePresenter.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BatchEditCategoryPresenter extends BasePresenter<BatchEditCategoryContract.View>
        implements BatchEditCategoryContract.Presenter {
    private int mPageNo = 1;
    private int mPageSize = 10;
    private ApiService mApiService;

    /**
     * The API service is fetched once, when the presenter is built, from the shared
     * HttpClientManager instance.
     */
    public BatchEditCategoryPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }
    /**
     * prodIds is a single string, so a caller with several products must join them into one value
     * before calling.
     */
    @Override
    public void batchUpdateProdCate(String prodIds, String sysCateId,final boolean isDraft) {
        Map<String, Object> params = new HashMap<>();
        params.put("prodIds", prodIds);
        params.put("sysCateId", sysCateId);
        params.put("isDraft", isDraft);
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.prod.batchUpdateProdCate", params);
        addSubscribe(mApiService.batchUpdateProdCate(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object s) {
                        // Any emitted value counts as success; the payload itself is ignored.
                        mView.SuccessCategoryResults();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));
    }
}
