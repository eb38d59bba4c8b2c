/*
 * Sends auto-reply add and edit requests built from plain maps. Add carries the problem and reply;
 * edit also carries the entry id. Each uses its own method name with ParamsManager.composeParams
 * and hands its subscription to addSubscribe. Both call showAddEditAutoReply on success, so the
 * callback does not tell an add from an edit. Errors get only the base handling and produce no
 * view callback.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.account.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AddEditAutoReplyPresenter extends BasePresenter<AddEditAutoReplyContract.View> implements AddEditAutoReplyContract.Presenter {

    private ApiService mApiService;

    public AddEditAutoReplyPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }


    @Override
    public void getAddAutoReply(String problem, String reply) {
        // The keys "problem" and "reply" form the data part. Null arguments are stored as null
        // values, since HashMap accepts them.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("problem", problem);
        dataMap.put("reply", reply);
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.app.autoreply.add", dataMap);
        addSubscribe(mApiService.getAddAutoReply(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the base handling runs; the view hears nothing when the request
                        // fails.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.showAddEditAutoReply();

                    }
                }));
    }

    @Override
    public void getEditAutoReply(int id, String problem, String reply) {

        Map<String, Object> dataMap = new HashMap<>();
        // id is boxed into an Integer. With id 5, the data part becomes {"id": 5, "problem": ...,
        // "reply": ...}.
        dataMap.put("id", id);
        dataMap.put("problem", problem);
        dataMap.put("reply", reply);
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.app.autoreply.modify", dataMap);
        addSubscribe(mApiService.getEditAutoReply(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // As with adding, a failed edit leaves the view without a callback.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Same callback as for adding.
                        mView.showAddEditAutoReply();
                    }
                }));
    }
}
