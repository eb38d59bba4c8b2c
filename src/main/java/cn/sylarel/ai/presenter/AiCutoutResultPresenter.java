/*
 * Backs the cutout result screen with three separate requests: the user's balance for the AI type,
 * a download permission check for a record, and a reload of one stored record as a cutout result.
 * Each request reports only to its own view callback, and none of them shows a loading indicator.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.AiRecord;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.result.AiCutoutResult;
import cn.sylarel.ai.presenter.contract.AiCutoutResultContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class AiCutoutResultPresenter extends BasePresenter<AiCutoutResultContract.View>
        implements AiCutoutResultContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    public AiCutoutResultPresenter() {
    }

    @Override
    public void getUserDouInfo() {
        Map<String, Object> extParams = new HashMap<>();
        // The role type comes from the account that is current at the moment of the call, so
        // switching accounts changes the balance that is asked for.
        extParams.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // The AI type is sent as the string "2", not as a number.
        extParams.put("aiType", "2");
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.userDouBalance", extParams);
        addSubscribe(mApiService.getUserDouInfo(params)
                .flatMap(new HttpResultFunc<UserDouInfo>())
                .compose(SchedulersCompat.<UserDouInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<UserDouInfo>() {
                    @Override
                    public void onNext(UserDouInfo userDouInfo) {
                        mView.showUserDouInfo(userDouInfo);
                    }

                    // Errors go only to the shared subscriber handling, so the view gets no
                    // balance update when the request fails.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * The response body is ignored: any successful emission enables the download, and any error
     * opens the dialog instead of enabling it.
     */
    @Override
    public void downloadImage(final String id) {
        Map<String, Object> extParams = new HashMap<>();
        extParams.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.downloadImage", extParams);
        addSubscribe(mApiService.downloadImage(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showCaiDouDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.enableDownloadImage();
                    }
                }));
    }

    @Override
    public void getCutoutResult(String id) {
        // id is used both as the request key and as the id of the result built below, so the two
        // always match.
        Map<String, Object> extParams = new HashMap<>();
        extParams.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.queryRecordById", extParams);
        addSubscribe(mApiService.getCutoutResult(params)
                .flatMap(new HttpResultFunc<AiRecord>())
                .compose(SchedulersCompat.<AiRecord>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AiRecord>() {
                    @Override
                    public void onNext(AiRecord aiRecord) {
                        // A null record shows nothing. Otherwise the record is turned into the
                        // same AiCutoutResult type that a new cutout produces, so the view can
                        // show both the same way.
                        if (aiRecord != null) {
                            AiCutoutResult result = new AiCutoutResult();
                            result.setId(id);
                            result.setOriginal(aiRecord.getPic());
                            // Only the first produced picture is shown. The list must be
                            // non-empty: an empty list throws IndexOutOfBoundsException and a null
                            // list throws NullPointerException.
                            result.setUrl(aiRecord.getProducePic().get(0));
                            result.setConsumeDou(aiRecord.getConsumeDou());
                            mView.showCutoutResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
