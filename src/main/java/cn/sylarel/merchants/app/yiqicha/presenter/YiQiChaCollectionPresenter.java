/*
 * Presenter for the collection screen. It keeps the caller's Context and an ApiService that the
 * shared HttpClientManager builds once, at construction. It overrides the contract's calls for
 * bill info, image upload, default bill number and order count, and in this code none of them
 * reaches the view or the service.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import android.content.Context;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.HttpClientManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiQiChaCollectionPresenter extends BasePresenter<YiQiChaCollectionContract.View> implements YiQiChaCollectionContract.Presenter {


    private Context mContext;
    /**
     * Obtained once per presenter in the constructor, not on each call.
     */
    private ApiService mApiService;

    public YiQiChaCollectionPresenter(Context context) {
        this.mContext = context;
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void attachView(YiQiChaCollectionContract.View view) {

    }

    @Override
    public void loadBillInfo(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("","");
    }

    @Override
    public void uploadImages(List<String> imgPaths) {

    }

    @Override
    public void generateDefaultBillNO() {

    }

    @Override
    public void refreshOrderCount() {

    }
}
