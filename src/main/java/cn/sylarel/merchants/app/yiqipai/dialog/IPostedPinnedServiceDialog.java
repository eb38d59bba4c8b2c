/*
 * Bottom dialog that lets the user choose a pinning period for a listing identified by rid.
 * bindView builds the list, requests the service options from the server and then wires the
 * listeners. The field pinnedServiceResponse holds the current choice: first the first item
 * returned, then whatever the user taps. Confirming passes that choice and the rid to the
 * OnSelectedChangeListener and closes the dialog.
 */
package cn.sylarel.merchants.app.yiqipai.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.PinnedServiceAdapter;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class IPostedPinnedServiceDialog extends BaseBottomDialog {

    public static final String KEY_SELECTED = "selected";

    public static final String KEY_RID = "rid";

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface OnSelectedChangeListener {
        void onSelectedChange(PinnedServiceResponse pinnedServiceResponse, String rid);
    }

    private OnSelectedChangeListener onSelectedChangeListener = null;

    private PinnedServiceAdapter adapter;

    private PinnedServiceResponse pinnedServiceResponse;

    private ImageView ivDialogClose;

    private TextView tvPayAndPublish;

    private RecyclerView rvDialogData;

    /**
     * Initial selection value taken from the arguments; it stays empty when absent.
     */
    private String selected = "";

    private String rid = "";

    private List<PinnedServiceResponse> serviceList = new ArrayList<>();

    /**
     * Both values go into the arguments so onCreate can restore them after the fragment is
     * recreated.
     */
    public static IPostedPinnedServiceDialog newInstance(String selected, String rid) {
        Bundle args = new Bundle();
        args.putString(KEY_SELECTED, selected);
        args.putString(KEY_RID, rid);
        IPostedPinnedServiceDialog fragment = new IPostedPinnedServiceDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the dialog itself so the setter can be chained after newInstance.
     */
    public IPostedPinnedServiceDialog setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.onSelectedChangeListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            selected = args.getString(KEY_SELECTED, "");
            rid = args.getString(KEY_RID, "");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_i_posted_pinned_service;
    }

    @Override
    public void bindView(View view) {
        // Touches outside the sheet do not close it; the close icon or a confirmed choice does.
        this.getDialog().setCanceledOnTouchOutside(false);
        ivDialogClose = view.findViewById(R.id.iv_dialog_close);
        rvDialogData = view.findViewById(R.id.rv_dialog_data);
        tvPayAndPublish = view.findViewById(R.id.tv_pay_and_publish);

        // initData must run first because addListeners uses the adapter it creates.
        initData();
        addListeners();
    }

    private void initData() {
        // The adapter is given the selected value from the arguments before any data arrives.
        adapter = new PinnedServiceAdapter(getContext(), selected);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvDialogData.setLayoutManager(layoutManager);
        rvDialogData.setAdapter(adapter);

        Map<String, Object> reqParams = new HashMap<>();
        // The request names the server method to call and sends no extra parameters.
        Map<String, Object> requestParams = ParamsManager.composeParams("mtop.auction.sublease.serverList", reqParams);
        Subscription subscription = HttpClientManager.getInstance().getApiService(ApiService.class)
                .getPinnedServiceList(requestParams)
                .flatMap(new HttpResultFunc<List<PinnedServiceResponse>>()).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<PinnedServiceResponse>>() {
                    @Override
                    public void onNext(List<PinnedServiceResponse> list) {
                        // The first option becomes the default choice, and its topDay replaces the
                        // value from the arguments in the adapter. A null or empty list leaves no
                        // choice, so confirming then shows the prompt toast.
                        if (list != null && list.size() > 0) {
                            pinnedServiceResponse = list.get(0);
                            adapter.setSelected(pinnedServiceResponse.getTopDay());
                            adapter.addAll(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    private void addListeners() {
        // The lambda parameter shadows the field, so the field is set through the outer this. The
        // adapter is then given the new topDay and redrawn so the mark moves.
        adapter.setOnItemSelectedListener(pinnedServiceResponse -> {
            if (pinnedServiceResponse == null)
                return;
            IPostedPinnedServiceDialog.this.pinnedServiceResponse = pinnedServiceResponse;
            adapter.setSelected(pinnedServiceResponse.getTopDay());
            adapter.notifyDataSetChanged();
        });

        ivDialogClose.setOnClickListener(view -> {
            dismiss();
        });

        // Taps within 500 ms of an accepted tap are dropped. Without a listener the tap does
        // nothing and the dialog stays open. Without a choice, a toast asks the user to pick a
        // pinning period.
        RxView.clicks(tvPayAndPublish).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (onSelectedChangeListener == null)
                return;
            if (pinnedServiceResponse == null) {
                ToastUtils.showShortToast(getContext(), "请选择置顶周期！");
                return;
            }
            onSelectedChangeListener.onSelectedChange(pinnedServiceResponse, rid);
            dismiss();
        });
    }
}
