/*
 * Shows a bottom-sheet list of pinned services loaded from the server, marks the value passed in
 * at creation, and reports the user's pick to a listener. newInstance stores the selected value in
 * the arguments, onCreate reads it back, and bindView finds the views, builds the adapter, starts
 * the request and wires the listeners. Picking an item or tapping the close icon dismisses the
 * dialog.
 */
package cn.sylarel.merchants.app.yiqipai.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.PinnedServiceAdapter;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PinnedServiceDialog extends BaseBottomDialog {

    // 已选择项的参数键
    public static final String KEY_SELECTED = "selected";

    /**
     * Kept only in this field, not in the arguments Bundle; while null, a pick just closes the
     * dialog.
     */
    private OnSelectedChangeListener onSelectedChangeListener = null;

    /**
     * Use this instead of the constructor, because selected reaches onCreate only through the
     * arguments Bundle.
     */
    public static PinnedServiceDialog newInstance(String selected) {
        Bundle data = new Bundle();
        data.putString(KEY_SELECTED, selected);
        PinnedServiceDialog pinnedServiceDialog = new PinnedServiceDialog();
        pinnedServiceDialog.setArguments(data);
        return pinnedServiceDialog;
    }

    /**
     * Returns this so it chains after the factory, e.g.
     * newInstance(s).setOnSelectedChangeListener(l).
     */
    public PinnedServiceDialog setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
        return this;
    }

    /**
     * Stays empty until onCreate copies the argument; initData hands it to the adapter.
     */
    private String selected = "";
    private ImageView ivDialogClose;
    private RecyclerView rvDialogData;
    private PinnedServiceAdapter adapter;

    private List<PinnedServiceResponse> serviceList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            // The "" default keeps selected non-null when the key is missing.
            selected = data.getString(KEY_SELECTED, "");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pinned_service;
    }

    @Override
    public void bindView(View rootView) {
        ivDialogClose = rootView.findViewById(R.id.iv_dialog_close);
        rvDialogData = rootView.findViewById(R.id.rv_dialog_data);
        // Order matters: addListeners uses the adapter that initData creates, so swapping these
        // calls would hit a null adapter.
        initData();
        addListeners();
    }

    private void initData() {
        adapter = new PinnedServiceAdapter(getContext(), selected);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvDialogData.setLayoutManager(layoutManager);
        rvDialogData.setAdapter(adapter);

        // The request sends only the method name with an empty business parameter map.
        Map<String, Object> param = ParamsManager.composeParams("mtop.auction.sublease.serverList", new HashMap<String, Object>());
        // The subscription is registered through addSubscribe, and HttpResultFunc unwraps the
        // response before items reach onNext.
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class)
                .getPinnedServiceList(param)
                .flatMap(new HttpResultFunc<List<PinnedServiceResponse>>())
                .compose(SchedulersCompat.<List<PinnedServiceResponse>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<PinnedServiceResponse>>() {
                    @Override
                    public void onNext(List<PinnedServiceResponse> data) {
                        // A null result is ignored and leaves the list empty; otherwise the items
                        // are appended to the adapter.
                        if (data != null) {
                            adapter.addAll(data);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors go to BaseSubscriber's handling, and the list stays as it was.
                        super.onError(throwable);
                    }
                }));
    }

    private void addListeners() {
        adapter.setOnItemSelectedListener(item -> {
            // Dismissal happens before the null check, so even a null item closes the dialog, but
            // only a non-null item reaches the listener.
            dismiss();
            if (item == null) {
                return;
            }
            if (onSelectedChangeListener != null) {
                onSelectedChangeListener.onSelectedChange(item);
            }
        });
        ivDialogClose.setOnClickListener(v -> dismiss());
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface OnSelectedChangeListener {
        void onSelectedChange(PinnedServiceResponse pinnedServiceResponse);
    }
}
