/*
 * Shows whether the store has bought the seller auth service and, if not, offers it for purchase.
 * Each time the screen resumes it asks the presenter for store info, and showShopBaseInfo picks
 * one of two panels. When the store is not authed it also requests the service offer.
 * showAuthServiceInfo stores the order id and the first combo's id and fills the price texts. The
 * buy button creates an order only once both ids are set, and a successful order opens the payment
 * route. Clicks on both buttons are throttled to one per second.
 */
package cn.sylarel.merchants.app.store.activity;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BillOrder;
import cn.sylarel.merchants.app.store.model.response.BillTipsInfo;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;
import cn.sylarel.merchants.app.store.presenter.SellerAuthServiceContract;
import cn.sylarel.merchants.app.store.presenter.SellerAuthServicePresenter;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SellerAuthServiceActivity extends BaseActivity<SellerAuthServicePresenter> implements SellerAuthServiceContract.View {

    private ImageView ivBack;
    private LinearLayout llHasAuthService;
    private LinearLayout llNoAuthService;
    private TextView tvAuthPrice;
    private TextView tvOldAuthPrice;
    private ImageView ivNowAuthService;
    /**
     * Set by showAuthServiceInfo. Together with mComboId it gates the buy tap.
     */
    private String mOutOrderId;     //订单id
    /**
     * 0 means no combo has been loaded yet, and the buy tap is ignored while it stays 0.
     */
    private long mComboId = 0;          //套餐id
    private ImageView ivServiceBg;

    @Override
    protected SellerAuthServicePresenter initPresenter() {
        return new SellerAuthServicePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seller_auth_service;
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        llHasAuthService = findViewById(R.id.ll_has_auth_service);
        llNoAuthService = findViewById(R.id.ll_no_auth_service);
        tvAuthPrice = findViewById(R.id.tv_auth_price);
        tvOldAuthPrice = findViewById(R.id.tv_old_auth_price);
        ivNowAuthService = findViewById(R.id.iv_now_auth_service);
        ivServiceBg = findViewById(R.id.iv_service_bg);
        // OR-ing the flag keeps the view's existing paint flags and adds a strike-through to the
        // old price.
        tvOldAuthPrice.setPaintFlags(tvOldAuthPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//为textView添加删除线
        // The drawable arrives asynchronously. ivServiceBg is assigned just above, so the callback
        // can set it whenever loading finishes.
        ImageHelper.loadImageAsDrawable(mContext, "https://static.example/app/icon/verify_bg.png").into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                ivServiceBg.setImageDrawable(resource);
            }
        });
    }

    @Override
    protected void registerListeners() {
        // throttleFirst passes the first click in each one-second window and drops the rest.
        RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        // The same throttle stops a fast double tap from creating two orders. The tap does nothing
        // until showAuthServiceInfo has supplied both a non-empty order id and a non-zero combo
        // id.
        RxView.clicks(ivNowAuthService).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (StringUtils.isNotEmpty(mOutOrderId) && mComboId != 0) {
                    mPresenter.createAuthServiceOrder(mComboId, mOutOrderId);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume refreshes the auth state every time the screen returns to the
        // foreground, including after coming back from the payment route opened in
        // createAuthServiceOrderSuccess.
        mPresenter.getStoreInfo();
    }

    @Override
    public void showShopBaseInfo(ShopBasicInfo shopBasicInfo) {
        if (shopBasicInfo != null) {
            int authType = shopBasicInfo.getAuthType();
            // authType 1 shows the already-authed panel. Any other value shows the purchase panel
            // and fetches the offer. A null info hides both panels.
            if (authType == 1) {
                llNoAuthService.setVisibility(View.GONE);
                llHasAuthService.setVisibility(View.VISIBLE);
            } else {
                llNoAuthService.setVisibility(View.VISIBLE);
                llHasAuthService.setVisibility(View.GONE);
                mPresenter.getAuthServiceInfo();
            }
        } else {
            llNoAuthService.setVisibility(View.GONE);
            llHasAuthService.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAuthServiceInfo(BillTipsInfo billTipsInfo) {
        mOutOrderId = billTipsInfo.getOutOrderId();
        List<BillTipsInfo.Combo> combo = billTipsInfo.getCombo();
        // Only the first combo is used. A null or empty list leaves the price texts and mComboId
        // untouched, so the buy tap stays inert if it was never set.
        if (CollectionUtils.valid(combo)) {
            BillTipsInfo.Combo authSeriveBean = combo.get(0);
            mComboId = authSeriveBean.getComboId();
            // Example: "￥199.00" becomes "199.00", then splitting on a literal dot keeps "199".
            // The dot is escaped because split takes a regex.
            String promFee = StringUtils.noNullString(authSeriveBean.getPromFee()).replaceAll("￥", "");
            if (promFee.contains(".")) {
                promFee = promFee.split("\\.")[0];
            }
            tvAuthPrice.setText(promFee);
            // The original fee goes into the template unmodified, so any currency sign or decimals
            // it carries are shown as they are.
            tvOldAuthPrice.setText(String.format("原价：%s/年", StringUtils.noNullString(authSeriveBean.getFee())));
        }
    }

    @Override
    public void createAuthServiceOrderSuccess(BillOrder billOrder) {
        // The route carries the combo id echoed back in the order response and the order ids
        // string as query parameters.
        Routers.open("sylarel://authPay?comboId=" + billOrder.getSsView().getComboId() + "&orderIds=" + billOrder.getOrderIds(), mContext);
    }
}
