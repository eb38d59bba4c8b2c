/*
 * Searches the merchant's online customers by name for a chooser screen. The caller sets the
 * search text with setKeyWords and then calls getAllCustomer. That sends the text as searchName
 * under version 2.0 of the list operation and passes the list from the unwrapped page to the view.
 * A null page leads to the empty state and a failed request to the error state. The keyword is the
 * only state and stays in place between calls until it is replaced.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.MyCustomerBean;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.store.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ChooseMyCustomerPresenter extends BasePresenter<ChooseMyCustomerContract.View> implements ChooseMyCustomerContract.Presenter {

    /**
     * Starts as an empty string, so a search before setKeyWords sends an empty searchName.
     */
    private String mKeyWords = "";

    public void setKeyWords(String keyWords) {
        // Stored as given, including null; the value is only read when the request is built, so it
        // must be set before getAllCustomer to take effect.
        this.mKeyWords = keyWords;
    }

    public String getSearchKeyWords() {
        return mKeyWords;
    }

    @Override
    public void getAllCustomer() {
        Map<String, Object> params = new HashMap<>();
        params.put("searchName", mKeyWords);
        // The third argument selects version 2.0 of the operation, where the group and transaction
        // requests use the two-argument form.
        Map<String, Object> requestBody = ParamsManager.composeParams("mtop.user.getOnlineCustomerList", params, "2.0");
        // The service is fetched from the client manager on each call rather than kept in a field.
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getMyCustomerList(requestBody)
                .flatMap(new HttpResultFunc<EmptyPageData<MyCustomerBean>>())
                .compose(SchedulersCompat.<EmptyPageData<MyCustomerBean>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<EmptyPageData<MyCustomerBean>>() {
                    @Override
                    public void onNext(EmptyPageData<MyCustomerBean> customerList) {
                        // A null page shows the empty state; a non-null page whose list is empty
                        // still goes to showCustomer, not showEmpty.
                        if (customerList == null) {
                            mView.showEmpty();
                        } else {
                            mView.showCustomer(customerList.getList());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error state is shown after base handling; neither showEmpty nor
                        // showCustomer is called on this path.
                        mView.showError();
                    }
                }));
    }
}
