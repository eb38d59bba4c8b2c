/*
 * Shows a bottom sheet naming the item and offering two ways to reach support. The name and phone
 * arrive as fragment arguments, read in onCreate and used by bindView for the label and the phone
 * prompt. The online option depends on requestCustomService, which fetches a chat account and shop
 * id, caches them in accId and shopId, and opens the chat session. The requesting flag is shared
 * by the tap handler, the response callbacks and onDestroyView, so at most one lookup runs at a
 * time.
 */
package cn.sylarel.merchants.app.yiqipai.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.response.CustomerServiceResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

/**
 * Bottom sheet offering online chat or a phone call about the given item.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DetailCustomDialog extends BaseBottomDialog {

    /**
     * Argument keys; newInstance writes them and onCreate reads them back with the same constants.
     */
    private static final String KEY_CUSTOM_NAME = "NAME";

    private static final String KEY_CUSTOM_PHONE = "PHONE";

    private String customName;

    String customPhone;

    private String shopId;

    private String accId;

    /**
     * True while a chat-account lookup is in flight. It is cleared by onNext, onError and
     * onDestroyView.
     */
    private boolean requesting;

    /**
     * Because the values travel in the arguments bundle rather than fields, they survive the
     * platform recreating the fragment.
     */
    public static DetailCustomDialog newInstance(String name, String phone) {
        Bundle args = new Bundle();
        args.putString(KEY_CUSTOM_NAME, name);
        args.putString(KEY_CUSTOM_PHONE, phone);
        DetailCustomDialog fragment = new DetailCustomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A missing argument leaves its field null, and string concatenation then shows it as "null".
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(KEY_CUSTOM_NAME)) {
            customName = bundle.getString(KEY_CUSTOM_NAME);
        }
        if (bundle != null && bundle.containsKey(KEY_CUSTOM_PHONE)) {
            customPhone = bundle.getString(KEY_CUSTOM_PHONE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_customer;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindView(View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        LinearLayout llCustomOnline = view.findViewById(R.id.ll_custom_online);
        LinearLayout llCustomPhone = view.findViewById(R.id.ll_custom_phone);
        TextView tvCustomName = view.findViewById(R.id.tv_custom_name);
        tvCustomName.setText("咨询标的：" + customName);
        ivClose.setOnClickListener(view1 -> {
            dismiss();
        });
        // The first tap fetches the chat account. Once the response has set accId, later taps open
        // the session directly. A null response leaves accId empty, so the next tap requests
        // again.
        llCustomOnline.setOnClickListener(view1 -> {
            if (!StringUtils.isEmpty(accId)) {
                AnalyticsManager.onEvent(getContext(), "b_online_service");
                Routers.openSession(getContext(), accId, null, shopId);
            } else {
                requestCustomService();
            }
        });
        llCustomPhone.setOnClickListener(view1 -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // The name and phone are separated by a blank line; a null phone prints as "null", and
            // the dial intent then carries "tel:null".
            builder.setMessage("客服名称：" + customName + "\n" + "\n" + "联系电话：" + customPhone);
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. NEW_TASK lets the start succeed even if the context is not an Activity.
            builder.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customPhone));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        });
    }

    /**
     * Opens the chat session as soon as the account arrives, so one tap without a cached accId
     * leads straight into the conversation.
     */
    public void requestCustomService() {
        // A tap while a lookup is still pending is dropped, so rapid taps cannot start parallel
        // requests or open several sessions.
        if (requesting) {
            return;
        }
        requesting = true;
        Map<String, Object> params = new HashMap<>();
        // The request body holds only this scenes entry; composeParams wraps it with the API name
        // passed alongside.
        params.put("scenes", 0);
        Map<String, Object> requestParams = ParamsManager.composeParams("mtop.im.getSupportIMAccid", params);
        Observable observable = HttpClientManager.getInstance().getApiService(ApiService.class).getCustomerService(requestParams);
        // Network work is moved onto the IO schedulers, and HttpResultFunc turns the raw reply
        // into the CustomerServiceResponse delivered to onNext.
        Subscription subscription = observable.compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<CustomerServiceResponse>())
                .subscribe(new BaseSubscriber<CustomerServiceResponse>() {

                    @Override
                    public void onNext(CustomerServiceResponse customerServiceResponse) {
                        // The flag is cleared before the null check, so an empty response still
                        // lets the user tap again and retry.
                        requesting = false;
                        if (customerServiceResponse != null) {
                            // Cached so later taps skip the network request.
                            accId = customerServiceResponse.getAccid();
                            // shopId is set together with accId, so the cached path in bindView
                            // always pairs the account with the shop it came from.
                            shopId = customerServiceResponse.getShopId();
                            AnalyticsManager.onEvent(getContext(), "b_online_service");
                            Routers.openSession(getContext(), accId, null, shopId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without this reset a failed request would leave the online option dead
                        // until the view is destroyed.
                        requesting = false;
                        super.onError(e);

                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag here keeps a lookup that was cut short by view teardown from blocking
        // taps if the view is created again.
        requesting = false;
        super.onDestroyView();
    }
}
