/*
 * Fetches customer groups that match a search keyword and hands the resulting list to the view.
 * The keyword is presenter state: setKeyWords stores it and getAllCustomer reads it when it builds
 * the request. Callers set the keyword first, and it starts as an empty string. The reply is
 * unwrapped by HttpResultFunc before scheduling is applied. Only onNext is overridden, so errors
 * get BaseSubscriber's default handling and the view is not told.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.CustomerGroup;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.store.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * the class is for
 *  客户分组列表
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerPresenter extends BasePresenter<CustomerContract.View>
    implements CustomerContract.Presenter {

    /**
     * 搜索keyword
     */
    private String mKeyWords = "";
    /**
     * Stores the keyword unchanged, with no trimming. It takes effect on the next getAllCustomer
     * call.
     */
    public void setKeyWords(String keyWords){
        mKeyWords = keyWords;
    }
    public String getSearchKeyWords() {
        return mKeyWords;
    }

    @Override
    public void getAllCustomer() {
        Map<String,Object> params = new HashMap<>();
        // The keyword is read when the request is built, so changing it later does not affect a
        // request already sent.
        params.put("keyword", mKeyWords);
        Map<String, Object> map = ParamsManager.composeParams("mtop.bill.queryContacts", params);
        Subscription subscription = HttpClientManager.getInstance().getApiService(ApiService.class)
        .getCustomerGroup(map)
        .flatMap(new HttpResultFunc<PageData<CustomerGroup>>())
        .compose(SchedulersCompat.<PageData<CustomerGroup>>applyIoSchedulers())
        .subscribe(new BaseSubscriber<PageData<CustomerGroup>>(){

            @Override
            public void onNext(PageData<CustomerGroup> customerGroupPageData) {
                // Only the list goes to the view, and any paging data in the reply is ignored.
                mView.showCustomer(customerGroupPageData.getList());
            }
        });
        addSubscribe(subscription);
    }
}
