/*
 * Shows the shop's temporary business card and lets the user cycle its QR background, share it,
 * view it, edit the shop and open the permanent card. The presenter fetches the card on every
 * resume and the background list once in doAction. Its answers arrive through showBusinessCard,
 * loadQrBgList and loadQrBgListFail. Those callbacks fill the fields that the click handlers read.
 * mBusinessCard gates sharing and viewing. mQrBgList, mCurQrBgIndex and mHasBgForChange drive the
 * "change" button. mCurrentBgUrl holds the background shown now, and the save area hands it to
 * BusinessPermanenyCardActivity.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.AspectRatioBezelImageView;
import cn.sylarel.lib.base.widgets.AspectRatioImageView;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.TempBusinessCard;
import cn.sylarel.merchants.app.store.presenter.BusinessCardContract;
import cn.sylarel.merchants.app.store.presenter.BusinessCardPresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 临时名片
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BusinessCardActivity extends BaseActivity<BusinessCardPresenter>
        implements BusinessCardContract.View, View.OnClickListener {
    private LoadingLayout mLoadingLayout;
    private ImageButton mBtnShare;
    private AspectRatioBezelImageView mIvStorePic;
    private TextView mTvStoreCompany;
    private AspectRatioImageView mIvStoreQrcode;
    private FrameLayout mFlQrcodeSave;
    private Button mBtnQrcodeReview;
    private TextView mTvStoreCardAdv;
    private View mRlStoreCard;
    private FlowIconLayout mLlStoreAuth;
    private ImageView mIvQrcodeBg;
    private TextView mTvValidDate;

    /**
     * Stays null until showBusinessCard runs; the share and review actions do nothing while it is
     * null.
     */
    private TempBusinessCard mBusinessCard;
    private List<AdvResponse.AdvItemEntity> mQrBgList = new ArrayList<>();
    /**
     * Set true only when the loaded list holds more than one background, so the change handler
     * never indexes an empty or single-item list.
     */
    private boolean mHasBgForChange = false;
    /**
     * Starts at 0 to match the first background that loadQrBgList displays.
     */
    private int mCurQrBgIndex = 0;
    /**
     * Stays null if no background list ever loaded, and in that case the permanent card gets null
     * as its background URL.
     */
    private String mCurrentBgUrl;

    /**
     * Time in milliseconds of the last accepted "change" click, read and updated by the debounce
     * filter.
     */
    private long mLastClick = 0l;

    public static void start(Context context) {
        Intent starter = new Intent(context, BusinessCardActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected BusinessCardPresenter initPresenter() {
        return new BusinessCardPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_business_card;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = findViewById(R.id.layout_loading);
        mBtnShare = findViewById(R.id.btn_share);
        mIvStorePic = findViewById(R.id.iv_store_pic);
        mTvStoreCompany = findViewById(R.id.tv_store_company);
        mIvStoreQrcode = findViewById(R.id.iv_store_qrcode);
        mFlQrcodeSave = findViewById(R.id.fl_qrcode_save);
        mBtnQrcodeReview = findViewById(R.id.btn_qrcode_review);
        mTvStoreCardAdv = findViewById(R.id.tv_store_card_adv);
        mRlStoreCard = findViewById(R.id.rl_store_card);
        mLlStoreAuth = findViewById(R.id.ll_store_auth);
        mIvQrcodeBg = findViewById(R.id.iv_qrcode_bg);
        mTvValidDate = findViewById(R.id.tv_valid_date);

        // A ratio of 1 keeps the shop picture and the QR image square.
        mIvStorePic.setAspectRatio(1f);
        mIvStoreQrcode.setAspectRatio(1f);
    }

    @Override
    protected void getExtras(Bundle data) {

    }

    @Override
    protected void registerListeners() {
        // Retry only refetches the card; the background list is not requested again.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getTempBusinessCard();
            }
        });

        mBtnShare.setOnClickListener(this);
        //换一换
        RxView.clicks(findViewById(R.id.tv_shop_change_bg))
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Example: a click at 5000 ms is accepted; a click at 5600 ms is rejected
                        // because 600 < 1000; mLastClick keeps 5000, so a click at 6001 ms passes.
                        if (System.currentTimeMillis() - mLastClick < 1000) {
                            ToastUtils.showShortToast(mContext, "请不要频繁点击哦~");
                            return false;
                        } else {
                            mLastClick = System.currentTimeMillis();
                            return true;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mHasBgForChange) {
                            mCurQrBgIndex++;
                            // The index wraps to the start: with 3 backgrounds it goes 2 → 3 → 0.
                            mCurQrBgIndex = mCurQrBgIndex >= mQrBgList.size() ? 0 : mCurQrBgIndex;
                            String qrBgUrl = mQrBgList.get(mCurQrBgIndex).getPic();
                            // The image arrives asynchronously into a SimpleTarget. The URL is
                            // recorded right away below, so a save made before the image appears
                            // still passes the new URL.
                            ImageHelper.loadImageNoOptions(mActivity, qrBgUrl)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            mIvQrcodeBg.setImageDrawable(resource);
                                        }
                                    });
                            mCurrentBgUrl = qrBgUrl;
                        } else {
                            ToastUtils.showShortToast(mContext, "哎呀，没有图片可以换诶，换个时间再来试试吧～");
                        }

                    }
                });
        //修改临时名片；
        findViewById(R.id.tv_shop_edit).setOnClickListener(this);
        //永久名片；
        RxView.clicks(mFlQrcodeSave)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    BusinessPermanenyCardActivity.start(mContext, mCurrentBgUrl);
                });

        mBtnQrcodeReview.setOnClickListener(this);
    }

    @Override
    protected void doAction() {
        // Content shows at once; the card itself arrives through the onResume fetch.
        mLoadingLayout.showContent();
        mPresenter.getBusinessCardQrBgList();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume makes edits made in StoreSettingActivity appear when the user
        // comes back.
        mPresenter.getTempBusinessCard();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_share) {
            AnalyticsManager.onEvent(this, "b_qrcodeshare");
            mPresenter.getShareInfo();
        } else if (id == R.id.btn_qrcode_review) {
            // Needs a loaded card with a non-empty shop info URL; otherwise the click is ignored.
            if (mBusinessCard != null && !TextUtils.isEmpty(mBusinessCard.getShopInfoUrl())) {
                // The placeholders {shopId}, {token} and {ttid} in the template become the current
                // shop id, account token and TTID before the URL is routed.
                String url = mBusinessCard.getShopInfoUrl().replace("{shopId}", ShopManager.getInstance().getShopId())
                        .replace("{token}", AccountManager.getInstance().getToken())
                        .replace("{ttid}", ParamsManager.getTTID());
                AnalyticsManager.onEvent(this, "b_viewcard");
                Routers.open(url, this);
            }
        } else if (id == R.id.tv_shop_edit) {
            AnalyticsManager.onEvent(this, "b_editcard");
            StoreSettingActivity.start(BusinessCardActivity.this);
        }
    }

    @Override
    public void showErrorView() {
        mLoadingLayout.showError();
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfo) {
        // If the card has not loaded yet, the share info is dropped and no dialog opens.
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
    public void showBusinessCard(TempBusinessCard businessCard) {
        // Stored for the share and review handlers, which read it later.
        mBusinessCard = businessCard;
        mTvStoreCompany.setText(businessCard.getShopName());
        mTvValidDate.setText(businessCard.getExpireTime());
        ImageHelper.loadImage(mContext, businessCard.getShopIcon(), mIvStorePic);
        // This QR load passes 5dp converted to pixels, unlike showQrCode, which replaces the image
        // without it.
        ImageHelper.loadImage(this, businessCard.getTempQrCodeUrl(), (int) ScreenUtils.dpToPx(5))
                .into(mIvStoreQrcode);
        mLlStoreAuth.setImages(businessCard.getSellerBadges());
        // The tip banner shows only when a tip with at least one item exists, and only its first
        // item is used.
        if (businessCard.getTip() != null && !businessCard.getTip().getItems().isEmpty()) {
            mTvStoreCardAdv.setVisibility(View.VISIBLE);
            AdvResponse.AdvItemEntity entity = businessCard.getTip().getItems().get(0);
            mTvStoreCardAdv.setText(entity.getDesc());
            mTvStoreCardAdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click first uploads a track record under code 1003 with the item id, then
                    // opens the item URL only if it is non-empty.
                    AdvManager.getInstance().uploadTrackInfo(String.valueOf(1003), entity.getId());
                    if (!TextUtils.isEmpty(entity.getUrl())) {
                        Routers.open(entity.getUrl(), BusinessCardActivity.this);
                    }
                }
            });
        } else {
            mTvStoreCardAdv.setVisibility(View.GONE);
        }
        mLoadingLayout.showContent();
    }

    @Override
    public void showQrCode(String url) {
        // Replaces only the QR image; the rest of the card is left as it is.
        ImageHelper.loadImage(this, url, mIvStoreQrcode);
    }

    @Override
    public void loadQrBgList(AdvResponse bgList) {
        // The stored list is replaced only when the response has items, so an empty response keeps
        // the earlier list.
        if (bgList != null && bgList.getItems() != null && bgList.getItems().size() > 0) {
            mQrBgList.clear();
            mQrBgList.addAll(bgList.getItems());
            // With exactly one background it is shown, but changing stays disabled.
            if (mQrBgList.size() > 1) {
                mHasBgForChange = true;
            }
            // Placeholder and error resource 0 set no drawable while loading or on failure.
            RequestOptions options = new RequestOptions()
                    .placeholder(0)
                    .error(0);
            ImageHelper.loadImageNoOptions(mActivity, mQrBgList.get(0).getPic())
                    .apply(options)
                    .into(mIvQrcodeBg);
            mCurrentBgUrl = mQrBgList.get(0).getPic();
        } else {
            // Only disables changing; the earlier list and mCurrentBgUrl remain.
            mHasBgForChange = false;
        }
    }

    @Override
    public void loadQrBgListFail() {
        // Clearing the list together with the flag keeps the change handler from reading stale
        // entries.
        mHasBgForChange = false;
        mQrBgList.clear();
    }
}
