/*
 * Runs two server calls for a customer screen: deleting a customer, and fetching a chat user
 * before opening a chat. Each call shows the view's progress dialog, puts its arguments into a
 * map, wraps that map with ParamsManager.composeParams under a server method name, and sends it
 * through the ApiService from HttpClientManager. HttpResultFunc unwraps the Result, and the
 * subscription is registered through addSubscribe. Results and errors go back to mView, the view
 * held by BasePresenter.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.lib.base.model.response.ChatUser;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerInfoPresenter extends BasePresenter<CustomerInfoContract.View> implements CustomerInfoContract.Presenter {

    @Override
    public void deleteCustomer(String customerId) {
        // The dialog is closed in both onError and onCompleted.
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // The customer id goes under the key buyerBizId, not a key named after the parameter.
        map.put("buyerBizId", customerId);
        // composeParams pairs the map with the server method name, and its output becomes the
        // whole request body.
        Map<String, Object> requestBody = ParamsManager.composeParams("mtop.user.deleteOnlineCustomer", map);
        // HttpResultFunc unwraps the Result before the scheduler transform is applied;
        // getChatUserInfo applies the two in the opposite order.
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).deleteCustomer(requestBody)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // Success is reported for any emitted value; the body itself is ignored.
                        mView.deleteCustomerSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so BaseSubscriber's default error handling
                        // still happens before the dialog is closed.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This is reached only after a success path, once onNext has already
                        // reported the deletion.
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void getCustomerInfo(String customerId) {

    }

    @Override
    public void getChatUserInfo(String id) {
        mView.showProgressDialog();
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> requestMap = new HashMap<>();
        // Only the id and a fixed type are sent for this lookup.
        requestMap.put("id", id);
        // The type is sent as the string "0", not as a number.
        requestMap.put("type", "0");
        // The scheduler transform works on the raw Result stream here, and HttpResultFunc unwraps
        // it to a ChatUser afterwards.
        addSubscribe(apiService.getChatUserIM(ParamsManager.composeParams("mtop.im.getChatUserIMInfo", requestMap))
                .compose(SchedulersCompat.<Result<ChatUser>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ChatUser>())
                .subscribe(new BaseSubscriber<ChatUser>() {
                    @Override
                    public void onNext(ChatUser list) {
                        // The chat user is passed to gotoChat without a null check.
                        mView.gotoChat(list);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closes the dialog once the stream ends, after gotoChat has received the
                        // user.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // One server error code is shown as a dialog carrying the server's message
                        // and bypasses BaseSubscriber's default error handling; every other error
                        // goes through super.onError.
                        if (e instanceof ApiException) {
                            // The server's Result carried by the exception supplies both the code
                            // tested below and the message shown in the dialog.
                            Result result = ((ApiException) e).getResult();
                            // TextUtils.equals accepts null, so a Result with no code falls
                            // through to super.onError.
                            if (TextUtils.equals(result.getCode(), "im_netease_get_iminfo_failed_disp4to")) {
                                mView.showNotOpenedDialog(result.getMessage());
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        // Runs after either branch, so the dialog closes on every error.
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
