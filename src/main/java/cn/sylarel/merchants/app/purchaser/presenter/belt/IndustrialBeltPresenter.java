/*
 * Fetches the industrial belt tabs and a single belt's details through ApiService and passes each
 * non-null result to the view. Both methods take the same steps. They build a parameter map, wrap
 * it with ParamsManager.composeParams under an API name, and run the call through SchedulersCompat
 * and HttpResultFunc. They then register the subscription with addSubscribe. No state is kept
 * between calls.
 */
package cn.sylarel.merchants.app.purchaser.presenter.belt;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltDetailInfo;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltTab;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IndustrialBeltPresenter extends BasePresenter<IndustrialBeltContract.View> implements IndustrialBeltContract.Presenter {

    private ApiService apiService;

    public IndustrialBeltPresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getBeltTabList() {
        // The tab request sends no business parameters, so the map stays empty before
        // composeParams.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.pc.cyd.base.info", map);
        Subscription subscription = apiService.getBeltTabList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<BeltTab>>())
                .subscribe(new BaseSubscriber<List<BeltTab>>() {
                    @Override
                    public void onNext(List<BeltTab> beltTabs) {
                        // A null list skips the view entirely, while an empty list is still passed
                        // on.
                        if (beltTabs != null) {
                            // Null entries are dropped in place through the ListIterator, whose
                            // remove avoids the ConcurrentModificationException that List.remove
                            // inside a for-each loop would throw; [A, null, B] reaches the view as
                            // [A, B].
                            ListIterator<BeltTab> beltTabListIterator = beltTabs.listIterator();
                            while (beltTabListIterator.hasNext()){
                                if (beltTabListIterator.next() == null) {
                                    beltTabListIterator.remove();
                                }
                            }
                            mView.showBeltTabLayout(beltTabs);
                        }
                    }

                    // Errors go only to BaseSubscriber's onError, and the view receives no
                    // callback here.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getBeltDetailInfo(String industrialId) {
        Map<String, Object> map = new HashMap<>();
        // The id goes out under the key industrialBeltId.
        map.put("industrialBeltId", industrialId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.cyd.detail.info", map);
        Subscription subscription = apiService.getBeltDetailInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BeltDetailInfo>())
                .subscribe(new BaseSubscriber<BeltDetailInfo>() {
                    @Override
                    public void onNext(BeltDetailInfo beltDetailInfo) {
                        // A null detail is ignored, so the view keeps whatever it showed before.
                        if (beltDetailInfo != null) {
                            mView.showBeltDetailInfo(beltDetailInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }
}
