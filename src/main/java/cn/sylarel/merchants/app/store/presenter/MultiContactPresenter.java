/*
 * Reads the device's contacts and imports a selection of them as customers. loadAllContacts
 * fetches contacts through RxContacts on a new thread and hands the list to the view on the main
 * thread. addCustomers turns each Contact into a JSON object holding a shortened name and a
 * digits-only mobile, then sends the whole array in one batch request and unwraps the result with
 * HttpResultFunc. The progress dialog opened at the start is closed in onCompleted or onError, and
 * both subscriptions are registered with addSubscribe.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.uitls.Contact;
import cn.sylarel.merchants.app.store.uitls.RxContacts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MultiContactPresenter extends BasePresenter<MultiContactContract.View> implements MultiContactContract.Presenter {

    /**
     * Reads contacts with the application context. newThread keeps the query off the main thread,
     * and observeOn delivers the list on the main thread where the view is updated.
     */
    @Override
    public void loadAllContacts() {
        addSubscribe(RxContacts.fetch(BaseApplication.getContext())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Contact>>() {
                    @Override
                    public void onNext(List<Contact> contactList) {
                        mView.showContacts(contactList);
                    }
                }));
    }

    @Override
    public void addCustomers(List<Contact> contacts) {
        mView.showProgressDialog();
        Subscription subscription = Observable.just(contacts)
                .map(new Func1<List<Contact>, JsonArray>() {
                    @Override
                    public JsonArray call(List<Contact> contacts) {
                        JsonArray array = new JsonArray();
                        for (Contact item : contacts) {
                            JsonObject object = new JsonObject();
                            String contactName = item.getDisplayName();
                            // Names longer than 20 characters are cut to their first 20, so a
                            // 25-character name keeps characters 0 to 19. A null name is added as
                            // JSON null.
                            if (contactName != null && contactName.length() > 20) {
                                contactName = contactName.substring(0, 20);
                            }
                            object.addProperty("contact", contactName);
                            // Only the first phone number is used, and a contact with no numbers
                            // gets an empty mobile string rather than losing the key.
                            if (!CollectionUtils.isNullOrEmpty(item.getPhoneNumbers())) {
                                // keep digits only
                                String phone = item.getPhoneNumbers().get(0);
                                // Every non-digit is removed, so "(010) 123-4567" becomes
                                // "0101234567".
                                Pattern p = Pattern.compile("[^0-9]");
                                phone = p.matcher(phone).replaceAll("");
                                phone = phone.trim();
                                object.addProperty("mobile", phone);
                            } else {
                                object.addProperty("mobile", "");
                            }
                            array.add(object);
                        }
                        return array;
                    }
                })
                .flatMap(new Func1<JsonArray, Observable<HttpResult<Object>>>() {
                    @Override
                    public Observable<HttpResult<Object>> call(JsonArray jsonArray) {
                        // The whole selection goes out as one contacts array in a single request,
                        // so from the client's side the import succeeds or fails as a batch.
                        Map<String, Object> paramValue = new HashMap<>();
                        paramValue.put("contacts", jsonArray);
                        Map<String, Object> params = ParamsManager.composeParams("mtop.bill.batchNewCustomerInfo", paramValue);
                        return HttpClientManager.getInstance().getApiService(ApiService.class).importCustomer(params);
                    }
                })
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.importSuccess();
                    }

                    // onNext reports success first, and the dialog is closed only when the stream
                    // completes or fails.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                });
        addSubscribe(subscription);
        // Logs the raw contact list as JSON right after subscribing, whether or not the upload
        // later succeeds.
        Logger.d(GsonUtils.obj2String(contacts));
    }
}
