/*
 * Shows a read-only preview of one product. The screen is opened with either a Product or a bare
 * id, asks the presenter for the preview data and the description HTML, and then fills in the
 * banner, name, price tiers, notice image and a WebView that is created in code. Page requests for
 * the listed hosts are fetched again through OkHttp with a Referer header. As the page scrolls
 * past the banner, the toolbar fades from transparent to opaque white, its icons swap, and a
 * scroll-to-top button appears.
 */
package cn.sylarel.merchants.app.store.activity.foreign_trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.ProductDetailBannerAdapter;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.ProductDetailJS;
import cn.sylarel.lib.base.widgets.banner.BannerLayoutManager;
import cn.sylarel.lib.base.widgets.banner.BannerPager;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.video.JCMediaManager;
import cn.sylarel.lib.base.widgets.video.JCVideoPlayer;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.dialog.ForeignTradeProductShareDialog;
import cn.sylarel.merchants.app.store.model.response.Product;
import cn.sylarel.merchants.app.store.model.response.ProductPreviewResponse;
import cn.sylarel.merchants.app.store.presenter.ProductPreviewContract;
import cn.sylarel.merchants.app.store.presenter.ProductPreviewPresenter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the View side of ProductPreviewContract: the presenter's results arrive through
 * showProductDetail, showProductDesc and showShopLogout, each of which writes into views found in
 * assignViews.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeProductPreviewActivity extends BaseActivity<ProductPreviewPresenter> implements ProductPreviewContract.View {

    private static final String ERROR_BANNER_IMG_LINK = "https://www.baidu.com";
    /**
     * These keys are written by the two start overloads and read back in getExtras, so the names
     * must stay in step on both sides.
     */
    private static final String EXTRA_PRODUCT = "product";
    private static final String EXTRA_PRODUCT_ID = "id";

    private BannerPager mBannerLayout;
    private TextView tvBannerProductDetail;
    private TextView mTvProductName;

    /**
     * The price row has three columns: left, mid and right. The left one is always shown, and
     * loadPrice shows or hides the mid and right containers by how many tiers there are.
     */
    private LinearLayout mLlPriceMid;
    private LinearLayout mLlPriceRight;
    private MediumBoldTextView mTvPriceLeft;
    private TextView mTvPriceUnitLeft;
    private TextView mTvPriceNumLeft;
    private MediumBoldTextView mTvPriceMid;
    private TextView mTvPriceUnitMid;
    private TextView mTvPriceNumMid;
    private MediumBoldTextView mTvPriceRight;
    private TextView mTvPriceUnitRight;
    private TextView mTvPriceNumRight;

    private FrameLayout mWebLayout;
    private WebView mWebView;
    private TextView mTvWebProduct;
    private ImageView ivProductDetail;

    private NestedScrollView scrollView;
    private Toolbar toolbarProductDetail;
    private FloatingUpButton homePageFloatUp;

    private ImageView mIvBack;
    private ImageView mIvShare;

    /**
     * This is non-null only when the screen was opened with start(Context, Product). It decides
     * whether the share button is shown and whether the share click does anything.
     */
    private Product mProduct;
    /**
     * Keeps the last response passed to showProductDetail, stamped with mProductId.
     */
    private ProductPreviewResponse mPreviewInfo;
    /**
     * Holds the id extra, which is replaced by the Product's own id when a Product was passed.
     */
    private String mProductId;
    /**
     * Holds the last non-empty tier list passed to loadPrice; only its first three entries are
     * ever shown.
     */
    private List<ProductPreviewResponse.PriceList> priceLists;

    /**
     * Opening with a full Product makes getExtras show the share button and take the id from the
     * Product.
     */
    public static void start(Context context, Product product) {
        Intent intent = new Intent(context, ForeignTradeProductPreviewActivity.class);
        intent.putExtra(EXTRA_PRODUCT, product);
        context.startActivity(intent);
    }

    /**
     * Opening with only an id leaves mProduct null, so the share button stays hidden and share
     * clicks are ignored.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ForeignTradeProductPreviewActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected ProductPreviewPresenter initPresenter() {
        return new ProductPreviewPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_foreign_trade_product_preview;
    }

    @Override
    protected void assignViews() {
        //状态栏亮色模式，设置状态栏黑色文字、图标
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        //开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mWebLayout = findViewById(R.id.webLayout_product_detail);
        mTvWebProduct = findViewById(R.id.tv_product_detail);
        ivProductDetail = findViewById(R.id.iv_product_detail);
        homePageFloatUp = findViewById(cn.sylarel.merchants.app.purchaser.R.id.home_page_float_up);
        mBannerLayout = findViewById(R.id.banner_product_detail);
        tvBannerProductDetail = findViewById(R.id.tv_banner_product_detail);
        // The cast needs the banner's parent to be a ConstraintLayout. Setting the height to the
        // window width gives a square banner.
        ConstraintLayout.LayoutParams bannerLayoutParams = (ConstraintLayout.LayoutParams) mBannerLayout.getLayoutParams();
        bannerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bannerLayoutParams.height = CommonUtil.getWindowWidth(this); // 宽高比为1:1
        mBannerLayout.setLayoutParams(bannerLayoutParams);
        mBannerLayout.setLayoutManager(new BannerLayoutManager(this));
        mBannerLayout.setItemViewCacheSize(0);
        mIvBack = findViewById(R.id.iv_product_detail_toolbar_back);
        mIvShare = findViewById(R.id.iv_product_detail_toolbar_share);
        mTvProductName = findViewById(R.id.tv_product_detail_name);
        mLlPriceMid = findViewById(R.id.ll_product_detail_price_mid);
        mLlPriceRight = findViewById(R.id.ll_product_detail_price_right);
        mTvPriceLeft = findViewById(R.id.tv_product_detail_price_left);
        mTvPriceLeft.setTextPaintStrokeWidth(0.8f);
        mTvPriceUnitLeft = findViewById(R.id.tv_product_detail_price_unit_left);
        mTvPriceNumLeft = findViewById(R.id.tv_product_detail_price_num_left);
        mTvPriceMid = findViewById(R.id.tv_product_detail_price_mid);
        mTvPriceMid.setTextPaintStrokeWidth(0.8f);
        mTvPriceUnitMid = findViewById(R.id.tv_product_detail_price_unit_mid);
        mTvPriceNumMid = findViewById(R.id.tv_product_detail_price_num_mid);
        mTvPriceRight = findViewById(R.id.tv_product_detail_price_right);
        mTvPriceRight.setTextPaintStrokeWidth(0.8f);
        mTvPriceUnitRight = findViewById(R.id.tv_product_detail_price_unit_right);
        mTvPriceNumRight = findViewById(R.id.tv_product_detail_price_num_right);
        scrollView = findViewById(R.id.scroll_product_detail);
        toolbarProductDetail = findViewById(R.id.toolbar_product_detail);
        // The button starts hidden; onTranslucent shows it once scrollY reaches half of bannerTop.
        homePageFloatUp.hide(true);
        // This must run after mWebLayout is found, because initWebView adds the new WebView into
        // it.
        initWebView();
    }

    @Override
    protected void registerListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // throttleFirst drops extra taps within one second, so a quick double tap opens a single
        // share dialog.
        RxView.clicks(mIvShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mProduct != null) {
                    ForeignTradeProductShareDialog
                            .newInstance(mProduct).show(getSupportFragmentManager());
                }
            }
        });
        // Scrolling to 0 fires the scroll listener below, so onTranslucent also resets the toolbar
        // to transparent.
        RxView.clicks(homePageFloatUp).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                homePageFloatUp.hide();
                scrollView.scrollTo(0, 0);
            }
        });
        // Every scroll change recomputes the toolbar background, the icons and the visibility of
        // the scroll-to-top button from the vertical offset alone.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                onTranslucent(scrollY);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This stops the shared media player if it is playing. Any exception, including a null
        // player, is caught and only printed, so onStop never fails here.
        try {
            if (JCMediaManager.instance().mediaPlayer.isPlaying()) {
                JCMediaManager.instance().mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化WebView的方法
     */
    private void initWebView() {
        //设置WebView属性，能够执行Javascript脚本
        mWebView = new WebView(mContext);
        // A WRAP_CONTENT height lets the WebView grow to its content inside the NestedScrollView
        // instead of scrolling on its own. onDestroy detaches and destroys this instance.
        mWebLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // Page scripts can call the ProductDetailJS object under the name "preview"; this only
        // works because JavaScript is turned on in the line above.
        mWebView.addJavascriptInterface(new ProductDetailJS(mContext), "preview");
        // Both overloads are overridden because WebView calls the String one on older API levels
        // and the WebResourceRequest one from API 21. Both run on a WebView background thread, so
        // the blocking fetch in getNewResponse does not stall the UI.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The match is a plain substring test anywhere in the URL, so a fragment that
                // appears only in a query string also sends the request through getNewResponse.
                if (url.contains("public-read-bkt-oss")
                        || url.contains("private-read-bkt-oss")
                        || url.contains("cdn.vendor.example")) {
                    return getNewResponse(url);
                }
                // URLs that don't match fall through to the default, and WebView loads them
                // itself.
                return super.shouldInterceptRequest(view, url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.contains("public-read-bkt-oss")
                        || url.contains("private-read-bkt-oss")
                        || url.contains("cdn.vendor.example")) {
                    return getNewResponse(url);
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // If both extras are present, the Product wins and its id replaces the id extra. This
        // relies on mIvShare already being found by assignViews.
        mProduct = bundle.getParcelable(EXTRA_PRODUCT);
        mProductId = bundle.getString(EXTRA_PRODUCT_ID);
        if (mProduct != null) {
            mIvShare.setVisibility(View.VISIBLE);
            mProductId = mProduct.getId();
        } else {
            mIvShare.setVisibility(View.GONE);
        }
    }

    @Override
    protected void doAction() {
        ArrayList<String> images = new ArrayList<>();
        images.add(ERROR_BANNER_IMG_LINK);
        // Both requests use the same id, and each result comes back through its own callback. If
        // neither extra was given, mProductId is null and is passed on as it is.
        mPresenter.getShopDetailPreview(mProductId);
        mPresenter.getShopDesc(mProductId);
    }

    /**
     * Fetches the URL synchronously with a new OkHttpClient and a Referer header from
     * RefererUtils, then hands the body stream to WebView, which reads and closes it. The MIME
     * type is left null. Any exception returns null, and for shouldInterceptRequest that means
     * WebView loads the URL normally.
     */
    private WebResourceResponse getNewResponse(String url) {
        try {
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request
                    .Builder()
                    .url(url.trim())
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build();
            Response response = httpClient.newCall(request).execute();
            MediaType contentType = response.body().contentType();
            return new WebResourceResponse(
                    null,
                    contentType != null && contentType.charset() != null ? contentType.charset().name() : "utf-8",
                    response.body().byteStream()
            );
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void showProductDetail(final ProductPreviewResponse response) {
        // The response must be non-null: it is used here before the null checks inside
        // loadPicBanner and loadPrice. The id this screen was opened with is stamped onto it.
        mPreviewInfo = response;
        mPreviewInfo.setProductId(mProductId);
        //商品轮播图
        loadPicBanner(response);

        mTvProductName.setText(response.getName());

        loadPrice(response);

        // With no notice picture, only the image is hidden; mTvWebProduct keeps whatever state
        // showProductDesc gave it.
        if (TextUtils.isEmpty(response.getProdNoticePic())) {
            ivProductDetail.setVisibility(View.GONE);
        } else {
            mTvWebProduct.setVisibility(View.VISIBLE);
            ivProductDetail.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.img_default).fitCenter();
            ImageHelper.loadImageNoOptions(mContext, response.getProdNoticePic())
                    .apply(requestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // Glide gives back the drawable's natural size, which is used to keep its
                    // aspect ratio.
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivProductDetail.getLayoutParams();
                    //按屏幕宽度等比缩放图片高度
                    layoutParams.width = ScreenUtils.getScreenWidth(mActivity) - (int) ScreenUtils.dpToPx(16f);
                    // The multiplication comes before the integer division. For example, a 1080 px
                    // screen at density 3 takes off 48 px, giving a width of 1032; an 800x1200
                    // image then gets 1032*1200/800 = 1548 px of height.
                    layoutParams.height = layoutParams.width * height / width;
                    ivProductDetail.setLayoutParams(layoutParams);
                    // It is set as the background, so the image stretches to exactly the computed
                    // bounds.
                    ivProductDetail.setBackground(resource);
                }
            });
            // A tap opens the full-screen preview with the notice picture as its only entry, at
            // index 0.
            RxView.clicks(ivProductDetail).throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    List<String> arrayList = new ArrayList<>();
                    arrayList.add(response.getProdNoticePic());
                    Routers.openImagePreview(mContext, arrayList, 0);
                }
            });
        }
    }

    @Override
    public void showProductDesc(String body) {
        // A null or empty body is ignored, leaving the WebView blank and the label untouched.
        // ProductDetailJS.getDocument wraps the body into the page that is loaded.
        if (!TextUtils.isEmpty(body)) {
            String document = ProductDetailJS.getDocument(body);
            mTvWebProduct.setVisibility(View.VISIBLE);
            // With a null base URL, WebView uses about:blank as the base, so any relative links in
            // the body have nothing to resolve against.
            mWebView.loadDataWithBaseURL(null, document, "text/html", "utf-8", null);
        }
    }

    @Override
    public void showShopLogout() {
        // The dialog can't be cancelled, so the user must pick one of the two buttons, and both of
        // them finish this screen.
        new AlertDialog.Builder(mContext)
                .setMessage("该商铺已注销")
                .setNegativeButton(" 返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("回到首页", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An account type code of "2" goes to the purchaser home tab; any other
                        // code goes to the supplier store tab. getCurrentAccountType must not
                        // return null here.
                        if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")) {
                            Routers.open("sylarel://purchaser?tab=home", mContext);
                        } else {
                            Routers.open("sylarel://supplier?tab=store", mContext);
                        }

                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onBackPressed() {
        // When the video player reports that it handled the press, the activity stays open;
        // otherwise the normal back handling runs.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The order of teardown matters. The WebView is detached from its parent, its children are
        // cleared, about:blank replaces the page, loading stops, both clients are cleared, and
        // then it is destroyed. Nulling the field makes later code see no WebView.
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @SuppressLint("SetTextI18n")
    private void loadPicBanner(ProductPreviewResponse response) {
        if (response != null) {
            tvBannerProductDetail.setVisibility(View.VISIBLE);
            List<DetailBannerBean> pics = new ArrayList<>();
            if (response.getPics() != null && response.getPics().size() > 0) {
                if (!TextUtils.isEmpty(response.getVideo())) {
                    DetailBannerBean video = new DetailBannerBean();
                    video.setUrl(response.getPics().get(0));
                    video.setSubUrl(response.getVideo());
                    video.setType(1);
                    video.setTitle(response.getName());
                    pics.add(video);
                }
                if (response.getPics().size() > 0) {
                    for (int i = 0; i < response.getPics().size(); i++) {
                        DetailBannerBean picBean = new DetailBannerBean();
                        picBean.setUrl(response.getPics().get(i));
                        picBean.setType(0);
                        pics.add(picBean);
                    }
                }
                final ProductDetailBannerAdapter adapter = new ProductDetailBannerAdapter(this);
                adapter.setVideoWidth(CommonUtil.getWindowWidth(this));
                adapter.addDatas(pics);
                mBannerLayout.addOnPageChangeListener(new BannerPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // position counts from 0, so with 4 entries the second page shows "2/4".
                        tvBannerProductDetail.setText((position + 1) + "/" + pics.size());
                        adapter.setNeedReStart(position - 1);
                    }
                });
                mBannerLayout.setBannerAdapter(adapter);
                adapter.setBannerClickImpl(new ProductDetailBannerAdapter.BannerClickImpl() {
                    @Override
                    public void bannerClick(int pos) {
                        // pos - 1 is used as the start index into getPics(); for example, banner
                        // position 2 opens picture index 1.
                        Routers.openImagePreview(mContext, response.getPics(), pos - 1);
                    }
                });
                //轮播图 图片总数
                tvBannerProductDetail.setText("1/" + pics.size());
            }
        }
    }

    /**
     * One tier fills only the left column. Two tiers fill left and mid. Three or more fill all
     * three columns and ignore any extra tiers, so with 5 tiers the fourth and fifth are never
     * shown. getP goes to the bold price view, getU to the unit view and getN to the num view.
     */
    private void loadPrice(ProductPreviewResponse response) {
        //价格为0、1、2、3个时的处理
        if (response != null && response.getPriceList() != null && response.getPriceList().size() > 0) {
            priceLists = response.getPriceList();
            if (priceLists.size() == 1) {
                // The "-1" value is only checked when there is a single tier. It hides the num
                // view and puts the negotiated-price message in place of the price.
                if ("-1".equals(priceLists.get(0).getP())) {
                    mTvPriceLeft.setVisibility(View.VISIBLE);
                    mTvPriceNumLeft.setVisibility(View.GONE);
                    mTvPriceUnitLeft.setText(priceLists.get(0).getU());
                    mTvPriceLeft.setText("价格面议，如需购买请联系商家");
                } else {
                    mTvPriceLeft.setVisibility(View.VISIBLE);
                    mTvPriceNumLeft.setVisibility(View.VISIBLE);
                    mTvPriceLeft.setText(priceLists.get(0).getP());
                    mTvPriceUnitLeft.setText(priceLists.get(0).getU());
                    mTvPriceNumLeft.setText(priceLists.get(0).getN());
                }

                mLlPriceMid.setVisibility(View.GONE);
                mLlPriceRight.setVisibility(View.GONE);
            } else if (priceLists.size() == 2) {
                mTvPriceLeft.setVisibility(View.VISIBLE);
                mTvPriceNumLeft.setVisibility(View.VISIBLE);
                mTvPriceLeft.setText(priceLists.get(0).getP());
                mTvPriceUnitLeft.setText(priceLists.get(0).getU());
                mTvPriceNumLeft.setText(priceLists.get(0).getN());

                mLlPriceMid.setVisibility(View.VISIBLE);
                mLlPriceRight.setVisibility(View.GONE);
                mTvPriceMid.setText(priceLists.get(1).getP());
                mTvPriceUnitMid.setText(priceLists.get(1).getU());
                mTvPriceNumMid.setText(priceLists.get(1).getN());
            } else {
                mTvPriceLeft.setVisibility(View.VISIBLE);
                mTvPriceNumLeft.setVisibility(View.VISIBLE);
                mTvPriceLeft.setText(priceLists.get(0).getP());
                mTvPriceUnitLeft.setText(priceLists.get(0).getU());
                mTvPriceNumLeft.setText(priceLists.get(0).getN());

                mLlPriceMid.setVisibility(View.VISIBLE);
                mLlPriceRight.setVisibility(View.VISIBLE);
                mTvPriceMid.setText(priceLists.get(1).getP());
                mTvPriceUnitMid.setText(priceLists.get(1).getU());
                mTvPriceNumMid.setText(priceLists.get(1).getN());

                mTvPriceRight.setText(priceLists.get(2).getP());
                mTvPriceUnitRight.setText(priceLists.get(2).getU());
                mTvPriceNumRight.setText(priceLists.get(2).getN());
            }
        } else {
            // For a null or empty list, the price view is shown with its layout default text, the
            // num view is hidden, and mid and right are hidden.
            mTvPriceLeft.setVisibility(View.VISIBLE);
            mTvPriceNumLeft.setVisibility(View.GONE);

            mLlPriceMid.setVisibility(View.GONE);
            mLlPriceRight.setVisibility(View.GONE);
        }
    }

    /**
     * 滚动设置透明度
     *
     * @param scrollY 距离顶部
     */
    public void onTranslucent(int scrollY) {
        // bannerTop is the scroll distance at which the toolbar's bottom edge reaches the banner's
        // bottom edge. For example, a 1080 px banner and a 168 px toolbar give 912, and half of
        // that is 456.
        int bannerTop = mBannerLayout.getMeasuredHeight() - toolbarProductDetail.getMeasuredHeight();
        //第一种情况
        if (scrollY <= 0) {
            toolbarProductDetail.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mIvBack.setImageResource(R.drawable.ic_product_detail_back);
            mIvShare.setImageResource(R.drawable.ic_product_detail_share);
            homePageFloatUp.hide();

        } //第二种情况
        else if (scrollY < bannerTop / 2) {
            float scale = (float) scrollY / bannerTop;
            float alpha = (255 * scale);
            toolbarProductDetail.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            mIvBack.setImageResource(R.drawable.ic_product_detail_back);
            mIvShare.setImageResource(R.drawable.ic_product_detail_share);
            homePageFloatUp.hide();

        } //第三种情况
        else if (scrollY >= bannerTop / 2 && scrollY <= bannerTop) {
            float scale = (float) scrollY / bannerTop;
            float alpha = (255 * scale);
            //动态在1到255改变透明度
            toolbarProductDetail.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

            mIvBack.setImageResource(R.drawable.ic_product_detail_back_trans);
            mIvShare.setImageResource(R.drawable.ic_product_detail_share_trans);
            homePageFloatUp.show();

        } //第四种情况
        else if (scrollY > bannerTop) {
            toolbarProductDetail.setBackgroundColor(Color.argb(255, 255, 255, 255));
            mIvBack.setImageResource(R.drawable.ic_product_detail_back_trans);
            mIvShare.setImageResource(R.drawable.ic_product_detail_share_trans);
            homePageFloatUp.show();
        }
    }
}
