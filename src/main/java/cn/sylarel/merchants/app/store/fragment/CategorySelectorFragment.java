/*
 * Embeds the same CategorySelector as CategoryDialogFragment, but in a plain fragment. It loads
 * each category column from the server and, on a complete selection, posts a CategoryEvent and
 * then closes the host activity with RESULT_OK. onCreateView creates the selector and the API
 * service, and onViewCreated installs the provider and the listener that rely on both. The
 * provider methods request "mtop.cat.sysCates" at level 2, 3 or 4, and the lower two also send the
 * given id.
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
public class CategorySelectorFragment extends Fragment {
    /**
     * Supplies this fragment's whole view. It stays null until onCreateView runs.
     */
    private CategorySelector mCategorySelector;
    private ApiService mApiService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The selector builds its own view from the activity, so the inflater and container are
        // not used.
        mCategorySelector = new CategorySelector(getActivity());
        // Set up here so that the provider installed in onViewCreated has a service to call.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        return mCategorySelector.getView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same provider as in CategoryDialogFragment: one request per column, at levels 2 to 4,
        // with the lower two narrowed by the given id.
        mCategorySelector.setCategoryProvider(new CategoryProvider() {
            @Override
            public void provideCategory1(final CategoryReceiver<GetSysLabelResponse> receiver) {
                Map<String, Object> map = new HashMap<>();
                map.put("level", 2);
                Map<String, Object> params = ParamsManager.composeParams("mtop.cat.sysCates", map);
                // Only onNext is overridden, so a failed request never reaches the receiver.
                mApiService.getSysLabels(params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>())
                        .subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                            @Override
                            public void onNext(List<GetSysLabelResponse> categorySelectModels) {
                                // Whatever list comes back, including an empty one, is handed on
                                // unchanged.
                                receiver.send(categorySelectModels);
                            }
                        });
            }

            @Override
            public void provideCategory2(int id, final CategoryReceiver<GetSysLabelResponse> receiver) {
                Map<String, Object> map = new HashMap<>();
                map.put("level", 3);
                // The id is sent with level 3, so the response is limited to that id.
                map.put("id", id);
                Map<String, Object> params = ParamsManager.composeParams("mtop.cat.sysCates", map);
                mApiService.getSysLabels(params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>())
                        .subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                            @Override
                            public void onNext(List<GetSysLabelResponse> categorySelectModels) {
                                receiver.send(categorySelectModels);
                            }
                        });
            }

            @Override
            public void provideCategory3(int id, final CategoryReceiver<GetSysLabelResponse> receiver) {
                Map<String, Object> map = new HashMap<>();
                // Level 4 is the deepest request, and it feeds the third category that the
                // listener reports.
                map.put("level", 4);
                map.put("id", id);
                Map<String, Object> params = ParamsManager.composeParams("mtop.cat.sysCates", map);
                mApiService.getSysLabels(params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>())
                        .subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                            @Override
                            public void onNext(List<GetSysLabelResponse> categorySelectModels) {
                                receiver.send(categorySelectModels);
                            }
                        });
            }
        });
        mCategorySelector.setOnCategorySelectedListener(new OnCategorySelectedListener() {

            @Override
            public void onCategorySelected(GetSysLabelResponse category1, GetSysLabelResponse category2, GetSysLabelResponse category3) {
                // The result Intent carries nothing. The chosen categories reach other screens
                // only through this CategoryEvent, which is posted before the activity finishes.
                EventBus.getDefault().post(new CategoryEvent(category1, category2, category3));
                // The activity finishes 200 ms after the event, from the view's message queue.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable fires 200 ms after the selection, when the fragment may
                        // already be detached. getActivity then returns null, and the finish is
                        // skipped.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // RESULT_OK with no data tells a caller that used startActivityForResult
                        // only that a choice was made.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }, 200);
            }

        });
    }

}
