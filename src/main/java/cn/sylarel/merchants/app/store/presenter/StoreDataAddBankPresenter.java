/*
 * Sends bank account add, update and delete requests for the account editing screen. Each method
 * shows a progress dialog, wraps its input with ParamsManager.composeParams under a service method
 * name, and runs it through HttpResultFunc on the IO schedulers. On any emitted result it calls
 * the matching success method of the view. The dialog is closed in onCompleted, or in onError when
 * mView is non-null.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.AddBankRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataAddBankPresenter extends BasePresenter<StoreDataAddBankContract.View> implements StoreDataAddBankContract.Presenter {

    /**
     * Package-private service proxy created once in the constructor and reused by all three
     * requests.
     */
    ApiService mApiService;

    public StoreDataAddBankPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 添加银行账户
     *
     * @param request 请求
     */
    @Override
    public void addBank(AddBankRequest request) {
        mView.showProgressDialog();
        // Add and update use the same addOrModifyBankInfo call with the same request type; only
        // the method name given to composeParams and the success callback differ.
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.user.addAcctInfo", request);
        addSubscribe(mApiService.addOrModifyBankInfo(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The response body is not read; reaching onNext is what counts as
                        // success.
                        mView.addSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The null check stops a failure that arrives while mView is null from
                        // throwing when it tries to close the dialog.
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }
                }));
    }

    /**
     * 更新银行账户
     *
     * @param request 请求
     */
    @Override
    public void updateBank(AddBankRequest request) {
        // Same flow as addBank, ending in modifySuccess instead of addSuccess.
        mView.showProgressDialog();
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.user.updateAcctInfo", request);
        addSubscribe(mApiService.addOrModifyBankInfo(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        mView.modifySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }
                }));
    }

    /**
     * 删除银行账户
     *
     * @param id 标识符
     */
    @Override
    public void deleteBank(String id) {
        mView.showProgressDialog();
        Map<String, Object> hashMap = new HashMap<>();
        // Unlike add and update, delete builds its own map that holds only the account id.
        hashMap.put("id", id);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.user.deleteAcctInfo", hashMap);
        addSubscribe(mApiService.addOrUpdateProduct(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        mView.deleteSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
