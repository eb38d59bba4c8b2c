/*
 * Shows a dialog that cannot be cancelled, where a merchant reviews the shop name, phone number
 * and delivery address from a ShopInfoResponse and confirms them to the server. initViews inflates
 * the layout, fills the fields and wires click handlers that ignore repeat taps. The confirm
 * button passes the trimmed name and phone to getShopInfoConfirm, which dismisses the dialog only
 * when a result arrives. Tapping the address opens StoreAddressActivity through the host activity,
 * so the chosen address goes to that activity's onActivityResult and not to this dialog.
 */
package cn.sylarel.merchants.app.main.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.ShopInfoResponse;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.store.activity.StoreAddressActivity;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopInfoDialog extends BaseDialog {

    private TextView shopInfoConfirmedButton;
    private EditText shopInfoProductName;
    private EditText shopInfoProductNumber;
    private TextView shopInfoProductAddress;
    private ShopInfoResponse shopInfoResponse;
    /**
     * Host used for inflating, for toasts and for starting the address screen for a result.
     */
    private Activity activity;

    /**
     * Builds the content at once, so shopInfoResponse and its getVo() must be non-null when the
     * dialog is constructed.
     */
    public ShopInfoDialog(Activity activity, ShopInfoResponse shopInfoResponse) {
        super(activity);
        this.activity = activity;
        this.shopInfoResponse = shopInfoResponse;
        initViews();
    }

    /**
     * Replaces the data and rebuilds the whole content view, with new widgets and new click
     * subscriptions, instead of updating the existing fields.
     */
    public void setShopInfoData(ShopInfoResponse shopInfoResponse) {
        this.shopInfoResponse = shopInfoResponse;
        initViews();
    }

    private void initViews() {
        View mView = LayoutInflater.from(activity).inflate(R.layout.dialog_shop_info, null);
        mDialog.setContentView(mView);
        // Back presses and outside taps do not close the dialog; it closes only after a successful
        // confirm.
        mDialog.setCancelable(false);
        shopInfoProductName =  mView.findViewById(R.id.shop_info_product_name);
        shopInfoProductNumber =  mView.findViewById(R.id.shop_info_product_number);
        shopInfoProductAddress =  mView.findViewById(R.id.shop_info_product_address);
        shopInfoConfirmedButton =  mView.findViewById(R.id.shop_info_confirmed_button);

        //是否可以修改商铺名称
        if (shopInfoResponse.isModify()) {
            shopInfoProductName.setFocusableInTouchMode(true);//输入框获取焦点
            shopInfoProductName.setFocusable(true);//可以获取
            shopInfoProductName.requestFocus();//可以获取焦点
        } else {
            // When changes are not allowed the field stays visible but cannot take focus, so the
            // keyboard never opens; the click handler below explains why with a toast.
            shopInfoProductName.setFocusable(false);//禁止获取
            shopInfoProductName.setFocusableInTouchMode(false);//禁止获取焦点
        }

        //商铺名称
        if (shopInfoResponse.getVo().getShopName() != null) {
            shopInfoProductName.setText(shopInfoResponse.getVo().getShopName());
            // Places the cursor after the last character; the phone number gets the same treatment
            // below.
            shopInfoProductName.setSelection(shopInfoResponse.getVo().getShopName().length());
        }

        //商铺电话
        if (shopInfoResponse.getVo().getTel() != null) {
            shopInfoProductNumber.setText(shopInfoResponse.getVo().getTel());
            shopInfoProductNumber.setSelection(shopInfoResponse.getVo().getTel().length());
        }

        //商铺收货地址
        if (shopInfoResponse.getVo().getShopAddress() != null) {
            shopInfoProductAddress.setText(shopInfoResponse.getVo().getShopAddress());
        }

        //是否可以修改商铺名称
        RxView.clicks(shopInfoProductName)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only a locked name field shows the toast; throttleFirst lets at most one
                        // tap through per second.
                        if (!shopInfoResponse.isModify()) {
                            ToastUtils.showShortToast(activity,"请联系客服修改商铺名称");
                        }
                    }
                });
        //进入收货地址界面
        RxView.clicks(shopInfoProductAddress)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The host activity sees request code 1234 in onActivityResult; this
                        // dialog does not refresh its address field itself.
                        activity.startActivityForResult(new Intent(activity, StoreAddressActivity.class),1234);
                    }
                });

        //提交信息
        RxView.clicks(shopInfoConfirmedButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only the trimmed name and phone are sent; the address text is not part
                        // of this request.
                        getShopInfoConfirm(shopInfoProductName.getText().toString().trim(),shopInfoProductNumber.getText().toString().trim());
                    }
                });
    }

    private void getShopInfoConfirm(String shopName,String tel) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopName", shopName);
        params.put("tel", tel);
        // composeParams wraps the two fields under the API name mtop.shop.info.confirm before the
        // call is made.
        params = ParamsManager.composeParams("mtop.shop.info.confirm", params);
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .getShopInfoConfirm(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the base subscriber handles the error and the dialog stays
                        // open for another attempt.
                        super.onError(e);
                    }
                });
    }

}
