package cn.sylarel.merchants.app.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class UrgeShipmentFragment extends DialogFragment {

    private String orderId;
    private ApiService mApiService;
    private OnEnsureOrderClickListener listener;
    private Button btnContactTheSeller;
    private Button btnConfirm;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public static UrgeShipmentFragment newInstance() {
        Bundle args = new Bundle();
        UrgeShipmentFragment fragment = new UrgeShipmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.OrderDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_urge_shipment_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    protected void addSubscribe(Subscription Subscription) {
        mCompositeSubscription.add(Subscription);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnContactTheSeller = view.findViewById(R.id.btn_contact_the_seller);
        view.findViewById(R.id.btn_contact_the_seller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onEnsureOrderClick();
                }
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnEnsureOrderClickListener(OnEnsureOrderClickListener listener) {
        this.listener = listener;
    }

    /*设置订单id*/
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnEnsureOrderClickListener {
        void onEnsureOrderClick();
    }
}
