/*
 * Holds only an API service fetched from HttpClientManager when the presenter is built; it defines
 * no requests of its own. Its view type comes from the matching empty contract.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.app.store.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BatchEditProductNamePesponsePresenter extends BasePresenter<BatchEditProductNamePesponseContract.View>
        implements BatchEditProductNamePesponseContract.Presenter {
    private ApiService mApiService;

    public BatchEditProductNamePesponsePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

}
