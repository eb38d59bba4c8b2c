/*
 * Loads the province list for address pickers, preferring JSON cached in shared preferences under
 * "AREA_JSON" and otherwise fetching it from the server. initProvince wraps the work in an
 * Observable created with Observable.create, so nothing is read or requested until something
 * subscribes. On a cache miss it passes its own subscriber to getAddress, which delivers the
 * parsed list, completion or error to that same subscriber. Each path ends either with onNext
 * followed by onCompleted, or with onError.
 */
package cn.sylarel.merchants.app.store.uitls;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Province;
import cn.sylarel.lib.base.model.response.ProvinceBean;
import cn.sylarel.lib.base.model.response.Provinces;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProvinceParser {
    /**
     * Eager singleton built at class load; the class holds no fields, so every caller can share
     * it.
     */
    private static final ProvinceParser INSTANCE = new ProvinceParser();

    public static ProvinceParser getInstance() {
        return INSTANCE;
    }

    /**
     * Emits the cached list if there is one, else defers to getAddress; any exception thrown while
     * reading or parsing the cache, or while starting the request, reaches the subscriber as
     * onError.
     */
    public Observable<List<Province>> initProvince(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<Province>>() {
            @Override
            public void call(Subscriber<? super List<Province>> subscriber) {
                try {
                    String cacheJson = SharedPreferencesManager.getString("AREA_JSON");
                    // A missing or empty cache string skips parsing and goes straight to the
                    // network request below.
                    if (!TextUtils.isEmpty(cacheJson)) {
                        ProvinceBean dataBean = new Gson().fromJson(cacheJson, ProvinceBean.class);
                        // Gson yields null for cached text that is a JSON null; that case is
                        // reported as an AssertionError instead of triggering a refetch.
                        if (dataBean != null) {
                            subscriber.onNext(dataBean.provice);
                            subscriber.onCompleted();
                            return;
                        } else {
                            subscriber.onError(new AssertionError());
                            return;
                        }
                    }
                    getAddress(subscriber);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Requests the area data and completes the given subscriber from the response callbacks, so
     * its events arrive asynchronously, after this method has returned.
     */
    public void getAddress(final Subscriber<? super List<Province>> subscriber) {
        Map<String, Object> value = new HashMap<>();
        value.put("force", "1");
        Map<String, Object> hashMap = ParamsManager.composeParams("mtop.shop.txAddress.get", value);
        // HttpResultFunc in flatMap turns the response wrapper into the Provinces payload or an
        // error, and the thread scheduling comes from SchedulersCompat.
        HttpClientManager.getInstance().getApiService(ApiService.class).getAddress(hashMap)
                .flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.<Provinces>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Provinces>() {
                    @Override
                    public void onNext(Provinces provinces) {
                        if (provinces != null) {
                            ProvinceBean dataBean = new Gson().fromJson(provinces.result, ProvinceBean.class);
                            // The raw result text is stored before the null check below, so later
                            // initProvince calls parse this same text from the cache.
                            SharedPreferencesManager.putString("AREA_JSON", provinces.result);
                            if (dataBean != null) {
                                subscriber.onNext(dataBean.provice);
                                subscriber.onCompleted();
                                return;
                            } else {
                                subscriber.onError(new AssertionError());
                                return;
                            }
                        }
                        // A null payload is reported as an AssertionError, the same as an
                        // unparseable one.
                        subscriber.onError(new AssertionError());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and unwrapping errors are forwarded unchanged to the caller's
                        // subscriber.
                        subscriber.onError(e);
                    }
                });
    }
}
