/*
 * Presenter for the comment management list contract. On construction it stores the given Context
 * and gets the ApiService from the lib.base.http package through the shared HttpClientManager. It
 * declares no request methods of its own.
 */
package cn.sylarel.merchants.app.order.presenter;

import android.content.Context;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.HttpClientManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class CommentManagementListPresenter extends BasePresenter<CommentManagementListContract.View>
        implements CommentManagementListContract.Presenter {
    private Context mContext;
    private ApiService mApiService;

    public CommentManagementListPresenter(Context context) {
        mContext = context;
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

}
