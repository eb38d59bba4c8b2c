/*
 * Shows a product poster (main picture, name, price, QR code) and a grid of share targets that
 * each share or save that poster in a different way. The product arrives as a serialized extra.
 * doAction asks the presenter for the QR code URL, and showQRCode fills the poster views.
 * showShareUrl stores a link and fetches a share template that fills the shared shareInfo object
 * used by the contact-selection target. Image-based targets capture the poster layout as a bitmap,
 * or save it to storage through the presenter and then hand the file to the short-video SDK.
 */
package cn.sylarel.merchants.app.main.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.PlatformAdapter;
import cn.sylarel.merchants.app.main.model.response.ProductDetailInfoResponse;
import cn.sylarel.merchants.app.main.presenter.ProductPosterContract;
import cn.sylarel.merchants.app.main.presenter.ProductPosterPresenter;
import cn.sylarel.merchants.app.main.utils.AppInstalledUtils;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.jakewharton.rxbinding.view.RxView;
import com.lzh.nonview.router.Router;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductPosterActivity extends BaseActivity<ProductPosterPresenter> implements ProductPosterContract.View {

    /**
     * Key that start writes the serialized product under and getExtras reads it back from.
     */
    private static final String EXTRA_INFO = "EXTRA_INFO";
    /**
     * Platform keys compared in showShare against SharePlatform.getPlatform(). The customer,
     * batchSave and douYin keys have their own branches; every other key goes to the bitmap
     * branch, where an unmatched key captures the bitmap but shares nothing.
     */
    public static final String PLATFORM_CUSTOMER = "customer";
    public static final String PLATFORM_BATCH_SAVE = "batchSave";
    public static final String PLATFORM_WECHAT = "weChat";
    public static final String PLATFORM_WECHAT_MOMENTS = "weChatMoments";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_DOU_YIN = "douYin";
    public static final String PLATFORM_QQ_ZONE = "qqZone";

    private TextView llProductPosterCancel;
    private LoadingLayout mLoadingLayout;
    private LinearLayout mLlProductPoster;
    private ImageView mIvQR;
    private ImageView mIvMainPic;
    private TextView mTvProductName;
    private TextView mTvPriceUnit;
    private TextView mTvPrice;
    private PlatformAdapter platformAdapter;
    /**
     * Filled asynchronously by handleShareContent and read by doSelectContacts. If a contact share
     * happens before the template arrives, it carries whatever the new ShareInfo holds.
     */
    private ShareInfo shareInfo = new ShareInfo();
    /**
     * Built in getExtras, shown when a share starts, and closed when the share ends or the
     * activity stops.
     */
    private ProgressDialog dialog;
    private ProductDetailInfoResponse mDetailInfo;
    /**
     * Link from showShareUrl; when non-empty it wins over the link built from the share template.
     */
    private String mShareTitleUrl;

    /**
     * The product goes in the intent as a Serializable extra, because getExtras reads it back with
     * getSerializable and casts it.
     */
    public static void start(Context context, ProductDetailInfoResponse info) {
        Intent intent = new Intent(context, ProductPosterActivity.class);
        intent.putExtra(EXTRA_INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected ProductPosterPresenter initPresenter() {
        return new ProductPosterPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_poster;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = findViewById(R.id.ll_product_poster_layout_loading);
        mLlProductPoster = findViewById(R.id.ll_product_poster);
        mIvMainPic = findViewById(R.id.iv_product_poster_main_pic);
        mTvProductName = findViewById(R.id.tv_product_poster_name);
        mTvPriceUnit = findViewById(R.id.tv_product_poster_price_unit);
        mTvPrice = findViewById(R.id.tv_product_poster_price);
        mIvQR = findViewById(R.id.iv_product_poster_qr);
        RecyclerView recyclerView = findViewById(R.id.ll_product_poster_recycler);
        llProductPosterCancel = findViewById(R.id.ll_product_poster_cancel);
        // Five share targets per row, laid out top to bottom.
        recyclerView.setLayoutManager(new GridLayoutManager(ProductPosterActivity.this, 5, GridLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling and focus are switched off so the grid scrolls with its parent and does
        // not take focus from the poster.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.requestFocus();
        platformAdapter = new PlatformAdapter();
        recyclerView.setAdapter(platformAdapter);
    }

    @Override
    protected void registerListeners() {
        platformAdapter.setOnItemClickListener(new PlatformAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PlatformAdapter.SharePlatform info) {
                showShare(ProductPosterActivity.this, info);
            }
        });
        // throttleFirst keeps only the first tap in each one-second window, so quick repeated taps
        // trigger finish once.
        RxView.clicks(llProductPosterCancel).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // getSerializable returns null when the extra is missing, and showQRCode then shows the
        // error state.
        mDetailInfo = (ProductDetailInfoResponse) extras.getSerializable(EXTRA_INFO);
        dialog = new ProgressDialog(this);
        dialog.setMessage("分享中...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the progress dialog whenever the activity leaves the screen, for example when a
        // share target app comes to the front, so the dialog is not still showing on return.
        SocializeUtils.safeCloseDialog(dialog);
    }

    @Override
    protected void doAction() {
        // Depends on mDetailInfo having been set from the extras; the QR code result is rendered
        // by showQRCode.
        mPresenter.getQRCodeUrl(mDetailInfo.getProductId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the share target apps to UMShareAPI so it can call shareListener
        // with the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showShareUrl(String url) {
        // Must be stored before handleShareContent runs, because its onNext checks this field to
        // choose the link.
        this.mShareTitleUrl = url;
        handleShareContent();
    }

    @Override
    public void showQRCode(String url) {
        if (mDetailInfo == null) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
            // The main picture is only the first entry of getPics; with no pictures the view keeps
            // its layout default.
            if (mDetailInfo.getPics() != null && mDetailInfo.getPics().size() > 0) {
                ImageHelper.loadImage(mContext, mDetailInfo.getPics().get(0), mIvMainPic);
            }
            // An empty URL skips loading, so the QR view keeps its layout default; otherwise
            // img_default is the placeholder and pic_qr_failed is shown if the load fails.
            if (!TextUtils.isEmpty(url))
                ImageHelper.loadImage(mContext, url, mIvQR, R.drawable.img_default, R.drawable.pic_qr_failed);
            mTvProductName.setText(mDetailInfo.getName());
            // Only the first price entry is shown, and a price of "-1" hides it. For example, a
            // first entry with p "-1" leaves both price views untouched, while p "12.5" with u "¥"
            // sets both.
            if (mDetailInfo.getPriceList() != null && mDetailInfo.getPriceList().size() > 0 && !"-1".equals(mDetailInfo.getPriceList().get(0).getP())) {
                mTvPriceUnit.setText(mDetailInfo.getPriceList().get(0).getU());
                mTvPrice.setText(mDetailInfo.getPriceList().get(0).getP());
            }
        }
    }

    /**
     * The presenter uses this to report whether savePoster wrote the poster image.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface SaveSuccessCallback {
        void onSuccess(boolean isSuccess);
    }

    public void showShare(Context context, PlatformAdapter.SharePlatform sharePlatform) {
        if (shareInfo == null) {
            return;
        }
        // Dispatch on the tapped target's key; the two cases that end in return skip the bitmap
        // capture in the default branch.
        switch (sharePlatform.getPlatform()) {
            case PLATFORM_CUSTOMER:
                // Shares the link data in shareInfo through contact selection, not an image.
                doSelectContacts(context, shareInfo);
                return;
            case PLATFORM_BATCH_SAVE:
                // From API level 29 (Q) the poster is saved with no runtime permission request.
                // Below that, WRITE_EXTERNAL_STORAGE is requested first, and a refusal does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mPresenter.savePoster(mContext, mLlProductPoster, mDetailInfo.getProductId(), new SaveSuccessCallback() {
                        @Override
                        public void onSuccess(boolean isSuccess) {
                            if (isSuccess) {
                                ToastUtils.showShortToast(mContext, "保存成功");
                            } else {
                                ToastUtils.showShortToast(mContext, "保存失败");
                            }
                        }
                    });
                } else {
                    PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                        @Override
                        public void onGrant() {
                            mPresenter.savePoster(mContext, mLlProductPoster, mDetailInfo.getProductId(), new SaveSuccessCallback() {
                                @Override
                                public void onSuccess(boolean isSuccess) {
                                    if (isSuccess) {
                                        ToastUtils.showShortToast(mContext, "保存成功");
                                    } else {
                                        ToastUtils.showShortToast(mContext, "保存失败");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
                break;
            case PLATFORM_DOU_YIN:
                // Checks by package name that the target app is installed; if not, only a toast is
                // shown.
                if (AppInstalledUtils.isAppInstalled(this, "com.ss.android.ugc.aweme")) {
                    DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(mActivity);
                    Share.Request request = new Share.Request();
                    // The entry activity, named by class, that the SDK returns the share result
                    // to.
                    request.callerLocalEntry = "cn.sylarel.merchants.lib.share.DouYinEntryActivity";
                    ArrayList imagePaths = new ArrayList<>();
                    // Built from the DIRECTORY_PICTURES name and the product id. For product id
                    // 123 the path is "Pictures/123.jpg".
                    File file = new File(Environment.DIRECTORY_PICTURES, mDetailInfo.getProductId() + ".jpg");
                    //如果本地存在图片，直接选择使用本地图片
                    if (file.exists()) {
                        imagePaths.add(file.getAbsolutePath());
                        ImageObject imageObject = new ImageObject();
                        imageObject.mImagePaths = imagePaths;
                        MediaContent mediaContent = new MediaContent();
                        mediaContent.mMediaObject = imageObject;
                        request.mMediaContent = mediaContent;
                        if (douyinOpenApi != null) {
                            douyinOpenApi.share(request);
                        }
                    } else {
                        // No file yet, so the poster is saved first and the share is sent only
                        // when the save reports success. A failed save shares nothing and shows no
                        // message.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            //先把图片保存到本地，然后分享图片给抖音
                            mPresenter.savePoster(mContext, mLlProductPoster, mDetailInfo.getProductId(), new SaveSuccessCallback() {
                                @Override
                                public void onSuccess(boolean isSuccess) {
                                    if (isSuccess) {
                                        // The file, list and request were created above and are
                                        // captured by the callback. The path is added only after
                                        // the save, so the list holds exactly one path when the
                                        // share is sent.
                                        imagePaths.add(file.getAbsolutePath());
                                        ImageObject imageObject = new ImageObject();
                                        imageObject.mImagePaths = imagePaths;
                                        MediaContent mediaContent = new MediaContent();
                                        mediaContent.mMediaObject = imageObject;
                                        request.mMediaContent = mediaContent;
                                        if (douyinOpenApi != null) {
                                            douyinOpenApi.share(request);
                                        }
                                    }
                                }
                            });
                        } else {
                            PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                                @Override
                                public void onGrant() {
                                    mPresenter.savePoster(mContext, mLlProductPoster, mDetailInfo.getProductId(), new SaveSuccessCallback() {
                                        @Override
                                        public void onSuccess(boolean isSuccess) {
                                            if (isSuccess) {
                                                imagePaths.add(file.getAbsolutePath());
                                                ImageObject imageObject = new ImageObject();
                                                imageObject.mImagePaths = imagePaths;
                                                MediaContent mediaContent = new MediaContent();
                                                mediaContent.mMediaObject = imageObject;
                                                request.mMediaContent = mediaContent;
                                                if (douyinOpenApi != null) {
                                                    douyinOpenApi.share(request);
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onRefuse() {

                                }
                            });
                        }
                    }
                } else {
                    ToastUtils.showShortToast(this, "抖音 版本过低或没有安装，需要升级或安装抖音才能使用");
                }
                break;
            default:
                // Captures the poster layout as it currently appears on screen. createBitmap
                // copies the cache before setDrawingCacheEnabled(false) destroys it; without the
                // copy the bitmap handed to the share call would be released.
                mLlProductPoster.setDrawingCacheEnabled(true);
                Bitmap bmp = Bitmap.createBitmap(mLlProductPoster.getDrawingCache(true));
                mLlProductPoster.setDrawingCacheEnabled(false);
                // Maps each remaining key to its SHARE_MEDIA constant; all of them send the same
                // poster bitmap.
                switch (sharePlatform.getPlatform()) {
                    case PLATFORM_WECHAT:
                        showShareImpl(SHARE_MEDIA.WEIXIN, bmp);
                        break;
                    case PLATFORM_WECHAT_MOMENTS:
                        showShareImpl(SHARE_MEDIA.WEIXIN_CIRCLE, bmp);
                        break;
                    case PLATFORM_QQ:
                        showShareImpl(SHARE_MEDIA.QQ, bmp);
                        break;
                    case PLATFORM_QQ_ZONE:
                        showShareImpl(SHARE_MEDIA.QZONE, bmp);
                        break;
                    default:
                }
        }

    }

    /**
     * Fills the {os} and {channel} placeholders, for example "…?os={os}&c={channel}" becomes
     * "…?os=android&c=ycb". It writes the result back into the shared shareInfo, so later calls
     * find nothing left to replace. The object is passed to the contact-selection route under the
     * key "shareInfo".
     */
    private void doSelectContacts(Context context, ShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        String url = shareInfo.getTitleUrl();
        if (!TextUtils.isEmpty(url)) {
            url = url.replace("{os}", "android");
            url = url.replace("{channel}", "ycb");
            shareInfo.setTitleUrl(url);
        }
        bundle.putSerializable("shareInfo", shareInfo);
        Router.create("sylarel://selectContacts")
                .getActivityRoute()
                .addExtras(bundle)
                .open(context);
    }

    /**
     * Wraps the bitmap as a UMImage and shares it to a single platform; the outcome is reported to
     * shareListener.
     */
    private void showShareImpl(SHARE_MEDIA media, Bitmap bmp) {
        UMImage image = new UMImage(this, bmp);
        new ShareAction(this).withMedia(image).setPlatform(media)
                .setCallback(shareListener).share();
    }

    /**
     * The dialog is shown when a share starts, and each of the three outcomes closes it and shows
     * a toast for success, failure or cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.showShortToast(mActivity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.showShortToast(mActivity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.showShortToast(mActivity, "分享已取消");
        }
    };

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    private void handleShareContent() {
        // Fetches share template 13 through ShareManager and subscribes with a BaseSubscriber.
        // Only onNext is handled here, so a failed request leaves shareInfo as it was.
        ShareManager.getInstance().getShareInfoVersionSecond(13).compose(SchedulersCompat.<ShareInfoResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        if (shareInfoResult != null) {
                            // The template title has its {productName} placeholder replaced; for
                            // example "Buy {productName}" with name "Tea" gives "Buy Tea".
                            shareInfo.setTitle(shareInfoResult.getTitle().replace("{productName}", mDetailInfo.getName()));
                            // With no link from showShareUrl, the template link is used with {id}
                            // set to the product id; for example ".../p/{id}" with id 123 gives
                            // ".../p/123".
                            if (TextUtils.isEmpty(mShareTitleUrl)) {
                                shareInfo.setTitleUrl(shareInfoResult.getLink().replace("{id}", mDetailInfo.getProductId()));
                            } else {
                                shareInfo.setTitleUrl(mShareTitleUrl);
                            }
                            shareInfo.setText(shareInfoResult.getContent());
                            // The first product picture is the share image when there is one;
                            // otherwise the template picture is used.
                            if (mDetailInfo.getPics() != null && mDetailInfo.getPics().size() > 0) {
                                shareInfo.setImageUrl(mDetailInfo.getPics().get(0));
                            } else {
                                shareInfo.setImageUrl(shareInfoResult.getPic());
                            }
                            // A local image path is set only if "<productId>.jpg" already exists
                            // in the download directory; otherwise imagePath is left as it was.
                            File file = new File(FileManager.getInstance().getDownloadDir(), mDetailInfo.getProductId() + ".jpg");
                            if (file.exists()) {
                                shareInfo.setImagePath(file.getAbsolutePath());
                            }
                        }
                    }
                });
    }

}
