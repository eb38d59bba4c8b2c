/*
 * Shows the shop's permanent business card and lets the user save it as an image, share it or
 * close the screen. The background URL passed to start is read in getExtras and loaded into the
 * background view, with a fallback drawable if loading fails. The presenter fetches the card on
 * every resume and hands it back through showBusinessCard, which stores it in mBusinessCard.
 * Saving and sharing both do nothing until that card is stored. Saving passes the card container
 * view to the presenter. Below Android 10 the save first asks for the storage write permission.
 */
package cn.sylarel.merchants.app.store.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.AspectRatioBezelImageView;
import cn.sylarel.lib.base.widgets.AspectRatioImageView;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BusinessCard;
import cn.sylarel.merchants.app.store.presenter.BusinessPermanentCardContract;
import cn.sylarel.merchants.app.store.presenter.BusinessPermanentCardPresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 永久名片
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BusinessPermanenyCardActivity extends BaseActivity<BusinessPermanentCardPresenter>
        implements BusinessPermanentCardContract.View, View.OnClickListener {

    private LoadingLayout mLoadingLayout;
    private ImageButton mBtnShare;
    private AspectRatioBezelImageView mIvStorePic;
    private TextView mTvStoreCompany;
    private AspectRatioImageView mIvStoreQrcode;
    private Button mFlQrcodeSave;
    private Button mBtnCancel;
    private View mRlStoreCard;
    private FlowIconLayout mLlStoreAuth;
    private ImageView mIvQrcodeBg;

    /**
     * Stays null until showBusinessCard runs; the save and share paths both check it.
     */
    private BusinessCard mBusinessCard;

    /**
     * Intent extra key under which start passes the background URL and getExtras reads it back.
     */
    private static final String KEY_CARD_BG_URL = "KEY_CARD_BG_URL";

    /**
     * bgUrl may be null or empty; getExtras then skips loading and the layout's own background
     * stays.
     */
    public static void start(Context context, String bgUrl) {
        Intent starter = new Intent(context, BusinessPermanenyCardActivity.class);
        starter.putExtra(KEY_CARD_BG_URL, bgUrl);
        context.startActivity(starter);
    }

    @Override
    protected BusinessPermanentCardPresenter initPresenter() {
        return new BusinessPermanentCardPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_business_permanent_card;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = findViewById(R.id.layout_loading);
        mBtnShare = findViewById(R.id.btn_share);
        mIvStorePic = findViewById(R.id.iv_store_pic);
        mTvStoreCompany = findViewById(R.id.tv_store_company);
        mIvStoreQrcode = findViewById(R.id.iv_store_qrcode);
        mFlQrcodeSave = findViewById(R.id.fl_qrcode_save);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mRlStoreCard = findViewById(R.id.rl_store_card);
        mLlStoreAuth = findViewById(R.id.ll_store_auth);
        mIvQrcodeBg = findViewById(R.id.iv_qrcode_bg);

        mIvStorePic.setAspectRatio(1f);
        mIvStoreQrcode.setAspectRatio(1f);
    }

    @Override
    protected void getExtras(Bundle data) {
        String bgUrl = data.getString(KEY_CARD_BG_URL);
        if (!TextUtils.isEmpty(bgUrl)) {
            // No placeholder is set while loading; if the load fails, bg_qrcode is shown instead.
            RequestOptions options = new RequestOptions()
                    .placeholder(0)
                    .error(R.drawable.bg_qrcode);
            ImageHelper.loadImageNoOptions(mContext, bgUrl)
                    .apply(options)
                    .into(mIvQrcodeBg);
        }
    }

    @Override
    protected void registerListeners() {
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getBusinessCard();
            }
        });
        mBtnShare.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // throttleFirst accepts at most one save tap per second.
        RxView.clicks(mFlQrcodeSave)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // From API 29 (Q) the save goes ahead without a permission request. Older
                        // versions go through PermissionsManager and save only on grant.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (mBusinessCard != null) {
                                AnalyticsManager.onEvent(BusinessPermanenyCardActivity.this, "b_qrcodesave");
                                // The whole card container is handed over, so the saved image
                                // includes the background, QR code and badges.
                                mPresenter.saveBusinessCard(BusinessPermanenyCardActivity.this, mRlStoreCard);
                            }
                        } else {
                            PermissionsManager.getInstance().requestPermissions(mActivity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                                        @Override
                                        public void onGrant() {
                                            // Checked again because the card may still be unloaded
                                            // when permission is granted.
                                            if (mBusinessCard != null) {
                                                AnalyticsManager.onEvent(BusinessPermanenyCardActivity.this, "b_qrcodesave");
                                                mPresenter.saveBusinessCard(BusinessPermanenyCardActivity.this, mRlStoreCard);
                                            }
                                        }

                                        @Override
                                        public void onRefuse() {

                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    protected void doAction() {
        // Content shows at once; the card is requested in onResume.
        mLoadingLayout.showContent();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so the card refreshes whenever the screen returns to the front.
        mPresenter.getBusinessCard();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_share) {
            AnalyticsManager.onEvent(this, "b_qrcodeshare");
            mPresenter.getShareInfo();
        } else if (id == R.id.btn_cancel) {
            finish();
        }
    }

    @Override
    public void showErrorView() {
        mLoadingLayout.showError();
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfo) {
        if (mBusinessCard != null) {
            ShareInfo share = new ShareInfo();
            // {shopName} in the title takes the card's shop name, and {id} in the link takes the
            // current shop id.
            share.setTitle(shareInfo.getTitle().replace("{shopName}", mBusinessCard.getShopName()));
            share.setTitleUrl(shareInfo.getLink().replace("{id}", ShopManager.getInstance().getShopId()));
            share.setText(shareInfo.getContent());
            share.setImageUrl(mBusinessCard.getShopIcon());
            ShareBottomDialog.newInstance(share).show(getSupportFragmentManager());
        }
    }

    @Override
    public void showBusinessCard(BusinessCard businessCard) {
        // Unlike the temporary card, no expiry date or tip banner is shown.
        mBusinessCard = businessCard;
        mTvStoreCompany.setText(businessCard.getShopName());
        ImageHelper.loadImage(mContext, businessCard.getShopIcon(), mIvStorePic);
        // The QR load passes 5dp converted to pixels, while showQrCode loads a new QR image
        // without it.
        ImageHelper.loadImage(this, businessCard.getQrCodeUrl(), (int) ScreenUtils.dpToPx(5))
                .into(mIvStoreQrcode);
        mLlStoreAuth.setImages(businessCard.getSellerBadges());
        mLoadingLayout.showContent();
    }

    @Override
    public void showQrCode(String url) {
        ImageHelper.loadImage(this, url, mIvStoreQrcode);
    }
}
