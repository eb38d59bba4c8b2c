/*
 * Presenter bound to the empty brand contract; it only holds a store-module ApiService taken from
 * HttpClientManager at construction and sends no requests of its own.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.app.store.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataBrandPresenter extends BasePresenter<StoreDataBrandContract.View>
        implements StoreDataBrandContract.Presenter {

    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);


}
