/*
 * Supplies the province list as an Observable. It reads the JSON cached in shared preferences
 * under "AREA_JSON" and falls back to a network request when that cache is empty. The network path
 * stores the raw result JSON under the same key, so later subscriptions read the cache instead.
 * Both paths parse with Gson into ProvinceBean and emit its provice list followed by completion.
 * They signal an error when parsing yields null.
 */
package cn.sylarel.merchants.app.purchaser.utils.address;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Province;
import cn.sylarel.lib.base.model.response.ProvinceBean;
import cn.sylarel.lib.base.model.response.Provinces;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.merchants.app.purchaser.http.ApiService;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ProvinceParser {

    private static final ProvinceParser INSTANCE = new ProvinceParser();
    private ApiService mApiService;

    public static ProvinceParser getInstance() {
        return INSTANCE;
    }

    /**
     * The constructor is public, so instances other than the shared INSTANCE can be created.
     */
    public ProvinceParser() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Nothing runs until the Observable is subscribed; each subscription checks the cache again.
     */
    public Observable<List<Province>> initProvince(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<Province>>() {
            @Override
            public void call(Subscriber<? super List<Province>> subscriber) {
                try {
                    String json = SharedPreferencesManager.getString("AREA_JSON");
                    if (!TextUtils.isEmpty(json)) {
                        // An exception from parsing malformed cached JSON is caught below and sent
                        // to the subscriber as onError.
                        ProvinceBean bean = new Gson().fromJson(json, ProvinceBean.class);
                        if (bean != null) {
                            subscriber.onNext(bean.provice);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new AssertionError());
                        }
                    } else {
                        // On an empty cache the same subscriber is handed on, and it will be
                        // completed by the network callback.
                        getAddress(subscriber);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Completes the given subscriber with exactly one outcome: the list and then completion, or an
     * error.
     */
    public void getAddress(final Subscriber<? super List<Province>> subscriber) {
        final Map<String, Object> map = new HashMap<>();
        map.put("force", "1");
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.txAddress.get", map);
        // The request uses the base library's ApiService, not the mApiService field.
        HttpClientManager.getInstance().getApiService(cn.sylarel.lib.base.http.ApiService.class).getAddress(params)
                .flatMap(new HttpResultFunc<Provinces>())
                .compose(SchedulersCompat.<Provinces>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Provinces>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are forwarded directly and skip BaseSubscriber's default
                        // handling.
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(Provinces provinces) {
                        if (provinces != null) {
                            ProvinceBean bean = new Gson().fromJson(provinces.result, ProvinceBean.class);
                            // The raw JSON is cached before the parsed bean is checked for null.
                            SharedPreferencesManager.putString("AREA_JSON", provinces.result);
                            if (bean != null) {
                                subscriber.onNext(bean.provice);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new AssertionError());
                            }
                        } else {
                            subscriber.onError(new AssertionError());
                        }
                    }
                });
    }
}
