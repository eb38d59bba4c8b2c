/*
 * Hosts a CategorySelector and supplies it with three levels of system categories, each loaded
 * from "mtop.cat.sysCates". The first level is requested with level 2 and no parent. The next two
 * send level 3 or 4 together with the id of the parent chosen one level up. Each loaded list goes
 * to the selector's receiver. Once all three levels are chosen, the selection is posted as a
 * CategoryEvent on the default EventBus. After a 200 ms delay the host activity gets RESULT_OK and
 * is finished. The provider requests are not kept or cancelled when the fragment goes away.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.event.CategoryEvent;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.store.uitls.CategoryProvider;
import cn.sylarel.merchants.app.store.uitls.OnCategorySelectedListener;
import cn.sylarel.merchants.app.store.widgets.CategorySelector;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnCategorySelectorFragment extends Fragment {

    private ApiService mApiService;
    private CategorySelector mCategorySelector;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The selector builds its own view, which becomes this fragment's root.
        mCategorySelector = new CategorySelector(getActivity());

        // The API service is set here, before onViewCreated installs the provider that uses it.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        return mCategorySelector.getView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCategorySelector.setCategoryProvider(new CategoryProvider() {
            @Override
            public void provideCategory1(final CategoryReceiver<GetSysLabelResponse> receiver) {
                // The top list has no parent, so only the level is sent.
                Map<String, Object> maps = new HashMap<>();
                maps.put("level", 2);
                Map<String, Object> params = ParamsManager.composeParams("mtop.cat.sysCates", maps);
                mApiService.getSysLabels(params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>())
                        .subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                            @Override
                            public void onNext(List<GetSysLabelResponse> response) {
                                // Only a successful response reaches the receiver. On error,
                                // nothing is sent to it and the level stays empty.
                                receiver.send(response);
                            }
                        });
            }

            @Override
            public void provideCategory2(int pid, final CategoryReceiver<GetSysLabelResponse> receiver) {
                Map<String, Object> maps = new HashMap<>();
                maps.put("level", 3);
                // pid is the id of the category chosen at the first level.
                maps.put("id", pid);
                Map<String, Object> params = ParamsManager.composeParams("mtop.cat.sysCates", maps);
                mApiService.getSysLabels(params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>())
                        .subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                            @Override
                            public void onNext(List<GetSysLabelResponse> response) {
                                receiver.send(response);
                            }
                        });
            }

            @Override
            public void provideCategory3(int pid, final CategoryReceiver<GetSysLabelResponse> receiver) {
                Map<String, Object> maps = new HashMap<>();
                maps.put("level", 4);
                // pid here is the id of the category chosen at the second level.
                maps.put("id", pid);
                Map<String, Object> params = ParamsManager.composeParams("mtop.cat.sysCates", maps);
                mApiService.getSysLabels(params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>())
                        .subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                            @Override
                            public void onNext(List<GetSysLabelResponse> response) {
                                receiver.send(response);
                            }
                        });
            }
        });

        mCategorySelector.setOnCategorySelectedListener(new OnCategorySelectedListener() {


            @Override
            public void onCategorySelected(GetSysLabelResponse category1, GetSysLabelResponse category2, GetSysLabelResponse category3) {
                // The event is posted before the activity finishes, so listeners get the selection
                // at once. The activity result only reports success and carries no data.
                EventBus.getDefault().post(new CategoryEvent(category1, category2, category3));
                // getView is used for the delayed post, so this path expects the view still to
                // exist when a selection is made.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }, 200);
            }
        });
    }
}
