/*
 * Shows a bottom dialog whose whole content is a CategorySelector that loads category columns from
 * the server on demand and broadcasts a complete selection on the EventBus. onCreateView builds
 * the selector and the API service, and onViewCreated then installs the provider and the selection
 * listener that use them, an order the fragment lifecycle keeps. Each provider method sends one
 * "mtop.cat.sysCates" request: level 2 for the first column, and levels 3 and 4, each with the
 * given id, for the next two. onStart then sizes the window to full width and two thirds of the
 * screen height.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.ScreenUtils;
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
public class CategoryDialogFragment extends BaseBottomDialog {
    /**
     * Holds the dialog's only content view. It is null until onCreateView runs, and onViewCreated
     * configures it afterwards.
     */
    private CategorySelector mCategorySelector;
    /**
     * Shared by all three provider methods below for their category requests.
     */
    private ApiService mApiService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must run before content is added, so it happens before the view is
        // returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Whether an outside tap closes the dialog is read from getCancelOutside and not fixed
        // here, so that value decides it.
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        // The view comes from CategorySelector, not a layout resource. That is why getLayoutRes
        // returns 0 and bindView is empty.
        mCategorySelector = new CategorySelector(getActivity());
        // Fetched here, before onViewCreated installs the provider whose requests call it.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        View root = mCategorySelector.getView();
        bindView(root);
        return root;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three methods build the same request and differ only in the level value and whether
        // an id is added. Each answers its receiver asynchronously, once the response arrives.
        mCategorySelector.setCategoryProvider(new CategoryProvider() {
            @Override
            public void provideCategory1(final CategoryReceiver<GetSysLabelResponse> receiver) {
                Map<String, Object> map = new HashMap<>();
                // Level 2 feeds the first column. Unlike the two methods below, no id narrows this
                // request.
                map.put("level", 2);
                Map<String, Object> params = ParamsManager.composeParams("mtop.cat.sysCates", map);
                // Only onNext is overridden, so a failed request never calls receiver.send.
                mApiService.getSysLabels(params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>())
                        .subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                            @Override
                            public void onNext(List<GetSysLabelResponse> categorySelectModels) {
                                // The list is passed on as returned, with no filtering or empty
                                // check, so an empty list reaches the receiver unchanged.
                                receiver.send(categorySelectModels);
                            }
                        });
            }

            @Override
            public void provideCategory2(int id, final CategoryReceiver<GetSysLabelResponse> receiver) {
                Map<String, Object> map = new HashMap<>();
                // One level below provideCategory1 and narrowed by id. As there, a failed request
                // sends nothing to the receiver.
                map.put("level", 3);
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
                // Level 4 is the deepest level requested, and it feeds the third category that the
                // listener later reports.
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
                // The event is posted first. Dismissal follows 200 ms later, from the view's
                // message queue.
                EventBus.getDefault().post(new CategoryEvent(category1, category2, category3));
                // postDelayed runs the runnable through the view's handler on the main thread, so
                // dismiss happens on the UI thread.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 200);
            }

        });
    }

    @Override
    public void onStart() {
        // DialogFragment shows its dialog in super.onStart, so the size set afterwards replaces
        // the window defaults.
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog. Sizing is skipped in
        // that case.
        if (dialog != null) {
            // Multiplication happens before integer division. For example, a 1920 px screen gives
            // 1280 px.
            int dialogHeight = ScreenUtils.getScreenHeight(getActivity()) * 2 / 3;
            // Full width and a fixed pixel height replace whatever size the window would otherwise
            // take.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
            // A fully transparent colour, leaving only the selector's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
