/*
 * Shows one product's detail page and drives its loading. getExtras reads the product id and its
 * context strings, and doAction sends the first presenter requests. The presenter then calls back
 * through the contract's view methods, and showProductDetail is the main branch point. For status
 * "0" or "9" it shows a placeholder with a shop link and category recommendations. Otherwise it
 * stores the response in mDetailInfo and runs the loaders for price, coupons, reviews, shop and
 * bottom buttons, which is why most click handlers do nothing until that field is set. Scroll
 * callbacks fade the toolbar and page two recommendation lists, and a WebView shows the HTML
 * description.
 */
package cn.sylarel.merchants.app.main.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.ProductDetailBannerAdapter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.CellPhoneLogManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.model.event.IntegralBrowsePageTaskEvent;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.views.BrowseTaskPopupWindow;
import cn.sylarel.lib.base.views.CustomPopWindow;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.ProductDetailJS;
import cn.sylarel.lib.base.widgets.banner.BannerLayoutManager;
import cn.sylarel.lib.base.widgets.banner.BannerPager;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.layoutmanager.StaggeredGridOnScrollListener;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.lib.base.widgets.video.JCMediaManager;
import cn.sylarel.lib.base.widgets.video.JCVideoPlayer;
import cn.sylarel.merchants.app.coupon.widgets.ProductCouponPopHelper;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.RecommendInShopAdapter;
import cn.sylarel.merchants.app.main.adapter.RecommendProductAdapter;
import cn.sylarel.merchants.app.main.adapter.RecommendSimilarAdapter;
import cn.sylarel.merchants.app.main.dialog.ShareBottomProductDetailsDialog;
import cn.sylarel.merchants.app.main.model.response.ProductDetailInfoResponse;
import cn.sylarel.merchants.app.main.model.response.ProductDetailRecommendProductResponse;
import cn.sylarel.merchants.app.main.presenter.ProductDetailContract;
import cn.sylarel.merchants.app.main.presenter.ProductDetailPresenter;
import cn.sylarel.merchants.app.main.widgets.CopyProductNamePopupHelper;
import cn.sylarel.merchants.app.main.widgets.ProductDetailExtraInfoPopHelper;
import cn.sylarel.merchants.app.main.widgets.ProductDetailTransactionSecurityPopHelper;
import cn.sylarel.merchants.app.main.widgets.TranslucentScrollView;
import cn.sylarel.merchants.app.order.adapter.EvalutePictureAdapter;
import cn.sylarel.merchants.app.order.widgets.RatingView;
import cn.sylarel.merchants.app.purchaser.activity.IdentificationPicturePreviewActivity;
import cn.sylarel.merchants.app.purchaser.activity.LeaderboardDetailsActivity;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchActivity;
import cn.sylarel.merchants.app.purchaser.adapter.PurchaserBuyProductAdapter;
import cn.sylarel.merchants.app.purchaser.model.request.SearchProductRequest;
import cn.sylarel.merchants.app.purchaser.model.response.NewcomerPreferencesResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse;
import cn.sylarel.merchants.app.purchaser.widget.textbanner.TextBanner;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMShareAPI;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the view side of ProductDetailContract, so the presenter from initPresenter pushes
 * results into the show* methods. It also implements TranslucentListener, so the scroll view
 * reports its offset to onTranslucent.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductDetailActivity extends BaseActivity<ProductDetailPresenter>
        implements ProductDetailContract.View, TranslucentScrollView.TranslucentListener {

    private static final String ERROR_BANNER_IMG_LINK = "https://www.baidu.com";

    private BannerPager mBannerLayout;
    private Toolbar toolbarProductDetail;
    private TextView tvBannerProductDetail;

    /**
     * Bundle keys read by getExtras. Every value is read as a String, including the draft flag and
     * page number. Missing keys fall back to an empty string, or to "false" for the draft flag.
     */
    private static final String EXTRA_PRODUCT_ID = "id";//产品id
    private static final String EXTRA_SEARCH_KEY_WORD = "keyword";
    private static final String EXTRA_CHANNAL = "channel";
    private static final String EXTRA_ISDRAFT = "isDraft";//是否是草稿
    private static final String EXTRA_REQUESTID = "requestId";
    private static final String EXTRA_PAGENO = "pageNo";
    private static final String EXTRA_LIVE_ID = "liveId";
    private static final String EXTRA_PROD_NO = "prodNo";

    private String mProductId;//产品id
    private String mSearchKeyWord;
    private String mChannal;
    /**
     * The draft flag is compared as text, and two checks read it differently. Share and purchase
     * block only on exactly "true". The specifications screen gets "0" only for exactly "false"
     * and "1" for anything else.
     */
    private String mIsDraft = "false";
    private String mRequestId;
    /**
     * Set only in the normal-product branch of showProductDetail and null before that. The call,
     * share, specification, shop and chat handlers check or read it.
     */
    private ProductDetailInfoResponse mDetailInfo;
    /**
     * Assigned by loadPrice only when the response has at least one price tier. Passed unchanged
     * to ProductDetailSpecificationsActivity for all three launch modes.
     */
    private List<ProductDetailInfoResponse.PriceList> priceLists;
    private String mPageNo, mLiveId, mProdNo;
    private RelativeLayout llHotList;
    private TextView tvHotName;
    //获取优惠券弹窗
    private ProductCouponPopHelper mProductCouponPopHelper;
    private TextView mTvNotInPurchaser;//非买家身份底部文案
    private ImageView mIvBack, mIvShopCart, mIvHome, mIvMakePhone, mIvShare, mIvShopIcon, mIvShopIdenfy, mIvShopBusinessLicense,
            mIvOnlinePayWay, mIvIdenfyTop;//返回按钮、购物车、更多、电话按钮、分享、商铺图标、商铺标识、营业执照、是否支持在线交易、未认证标识
    private BezelImageView mIvProductEvaluaDetailIcon;//评论头像
    private TextView mTvFocus, mTvChat, mTvGotoShop, mTvBuyAdd, mTvBugNow, mTvShopName, mTvGetCoupon, mTvProductName, mTvPriceUnitLeft, mTvPriceNumLeft, mTvPriceUnitMid, mTvPriceNumMid, mTvPriceUnitRight, mTvPriceNumRight;//关注、聊天、去店铺、加购、立即购买、店铺名、获取优惠券、商品名、产品规格单位，产品起始个数，产品中规格单位，产品中起始个数，产品高级规格单位，产品高级起始个数
    private MediumBoldTextView mTvPriceLeft, mTvPriceMid, mTvPriceRight;//产品左规格价格、产品中规格价格、产品高级规格价格
    private LinearLayout mLlPriceMid, mLlPriceRight, mLlInPurchaser;//中级报价，高级报价，是否是买家显示的容器
    private RelativeLayout mRlProductExtraInfo;//产品更多参数
    private TextView mTvProductExtraInfo;//产品更多参数
    private FrameLayout mWebLayout;
    private WebView mWebView;
    private FlowIconLayout mFlShopIdenfy;//商铺标识
    private View lineLlHotList;
    private TextView mTvTransFee;//运费
    private RelativeLayout rlProductDetailTransactionSecurity;
    private TextView mTvProductHot;//产品热度
    private TextView tvProductDetailProductSpecifications;
    private TextView tvProductDetailTransactionSecurity;
    private TextView mTvProductSourceType;//产品货源类型
    private View mViewCouponEntrance;//优惠券
    private TextView mTvCouponOne;//优惠券一个
    private TextView mTvCouponTwo;//优惠券两个
    private TextView mTvWebProduct;
    private ImageView ivProductDetail;
    private FrameLayout layout_2;
    private TextView mTvProductEvaluaNum;//评价总数
    private RatingView rtvProduct;
    private TextView tvCommoditySpecifications;
    private TextView mTvShopAgeModel;//店铺经营模式
    private TextView mTvProductEvaluaFindAll;//查看全部评论
    private View mViewProductEvaluaDetail;//评论点击跳转
    private RecyclerView rvEvaluateImage;
    private TextView mTvShopEntrance;//商铺入口
    private TextView mTvShopAllProductEntrance;//查看店铺全部产品链接
    private LinearLayout ivProductDetailShopAll;
    private TextView mTvProductEvaluaDetailNick;//评论昵称
    private TextView mTvProductEvaluaDetailContent;//评论内容
    private TextView mTvProductEvaluaDetailTime;//评论时间
    private TextView tvProductDetailShopAddress;//店铺地址
    //推荐相关
    private RecyclerView mRecyclerView;
    private TextView mRecyclerFoot;//推荐列表底部footView
    private RecommendProductAdapter recommendProductAdapter;
    private GridLayoutManager layoutManager;
    private NestedScrollView nestedScrollView;

    private RecyclerView rvRecommendInShop, rvRecommendSimilar;
    private RecommendInShopAdapter recommendInShopAdapter;
    private RecommendSimilarAdapter recommendSimilarAdapter;
    private LinearLayout recommendInShopContainer;//店铺商品容器

    private PurchaserBuyProductAdapter purchaserBuyProductAdapter;
    private TextBanner ivProductDetailBuyProduct;//买家购买动态
    private LinearLayout llGotoShop, inexistence;
    private ImageView ivShopPic, ivBack;
    private TextView tvShopName, tvGotoShops;
    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * Becomes true when the only price tier has price "-1". It is not reset anywhere in this
     * class, so once set, buyCheck rejects every purchase for the rest of the activity's life.
     */
    private boolean mPriceIsFace = false;//是否是面议商品
    /**
     * Copied from the response only when the product is off sale or removed, so requestRecommend
     * has a category to search. It is parsed as an int, and a non-numeric value leaves the
     * request's category unset.
     */
    private String cateId;
    private String cateName;
    private ProductDetailExtraInfoPopHelper mProductDetailExtraInfoPopHelper;
    private ProductDetailTransactionSecurityPopHelper productDetailTransactionSecurityPopHelper;
    private TranslucentScrollView scrollProductDetail;
    private FloatingUpButton homePageFloatUp;

    private FrameLayout homePageNewcomerPreferences;
    private ImageView homePageNewcomerPreferencesButton;
    private ImageView homePageNewcomerPreferencesDelete;
    private CustomPopWindow mPopWindow;

    /**
     * Used only by the scroll listener for versions below API 23. onScrolled sets it when the list
     * nears its end, and onScrollStateChanged clears it when it fires the next page.
     */
    private boolean mLastItemVisible = false;
    /**
     * Replaced on each browse-task event, hidden first if one exists, and hidden and cleared in
     * onDestroy.
     */
    private BrowseTaskPopupWindow popupWindow;
    /**
     * Holds the off-shelf overlay layout, which is inflated only when the status is "0" inside the
     * normal-product branch.
     */
    private ViewStub mVsPutAway;

    @Override
    protected ProductDetailPresenter initPresenter() {
        return new ProductDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        // Layout whose ids assignViews looks up, so renaming an id here or there breaks the
        // matching findViewById call.
        return R.layout.activity_product_detail;
    }

    @Override
    protected void assignViews() {
        // Turns on dark status-bar icons and window-level hardware acceleration before any view
        // lookup.
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        llHotList = findViewById(R.id.ll_hot_list);
        tvHotName = findViewById(R.id.tv_hot_name);
        mWebLayout = findViewById(R.id.webLayout_product_detail);
        // The WebView is built in code and added to its container with MATCH_PARENT width and
        // WRAP_CONTENT height, so the description grows inside the scrolling page. onDestroy
        // removes it from this parent before destroying it.
        mWebView = new WebView(mContext);
        mWebLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvWebProduct = findViewById(R.id.tv_product_detail);
        ivProductDetail = findViewById(R.id.iv_product_detail);
        layout_2 = findViewById(R.id.product_detail_layout);
        homePageFloatUp = findViewById(cn.sylarel.merchants.app.purchaser.R.id.home_page_float_up);
        lineLlHotList = (View) findViewById(R.id.line_ll_hot_list);
        WebSettings settings = mWebView.getSettings();
        // JavaScript is enabled because the description HTML talks to the object registered below.
        // Overview mode scales wide content to the view width.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // Exposes a ProductDetailJS instance to page scripts under the global name "preview".
        mWebView.addJavascriptInterface(new ProductDetailJS(mContext), "preview");
        // OSS / CDN 资源需带 Referer 重新请求
        mWebView.setWebViewClient(new WebViewClient() {
            // Both overloads are overridden: the URL-string one on older platforms and the
            // WebResourceRequest one from API 21. Each checks the same three host substrings.
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Matching uses plain substring containment, so a URL matches if the text appears
                // anywhere in it, including the path or query.
                if (url.contains("public-read-bkt-oss") || url.contains("private-read-bkt-oss")
                        || url.contains("macdn.sylarel.cn")) {
                    // getNewResponse may return null. A null result from shouldInterceptRequest
                    // makes WebView load the resource itself without the extra header.
                    return getNewResponse(url);
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Same host test as the older overload, using the request's URL rendered as a
                // string.
                String url = request.getUrl().toString();
                if (url.contains("public-read-bkt-oss") || url.contains("private-read-bkt-oss")
                        || url.contains("macdn.sylarel.cn")) {
                    return getNewResponse(url);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }
        });
        mBannerLayout = findViewById(R.id.banner_product_detail);
        tvBannerProductDetail = findViewById(R.id.tv_banner_product_detail);
        // The banner is made square. Width fills the parent, and height equals the window width,
        // so a 1080 px wide window gives a 1080 x 1080 banner.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBannerLayout.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = CommonUtil.getWindowWidth(this);
        mBannerLayout.setLayoutParams(layoutParams);
        mBannerLayout.setLayoutManager(new BannerLayoutManager(this));
        // A view cache size of 0 sends pages leaving the screen straight to the recycled pool, so
        // returning to a page rebinds it through the banner adapter.
        mBannerLayout.setItemViewCacheSize(0);
        mRlProductExtraInfo = findViewById(R.id.rl_product_detail_info_extra);
        mTvProductExtraInfo = findViewById(R.id.tv_product_detail_info_extra);
        // The extra-info, transaction-security and coupon helpers are all anchored on the decor
        // view. Each gets a dismiss listener that restores alpha 1.0, matching the 0.5 set by the
        // click that opens it.
        mProductDetailExtraInfoPopHelper = new ProductDetailExtraInfoPopHelper(getWindow().getDecorView(), mContext, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setPageBackgroundAlpha(1.0f);
            }
        });
        productDetailTransactionSecurityPopHelper = new ProductDetailTransactionSecurityPopHelper(getWindow().getDecorView(), mContext, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setPageBackgroundAlpha(1.0f);
            }
        });
        mIvBack = findViewById(R.id.iv_product_detail_toolbar_back);
        mIvShopCart = findViewById(R.id.iv_product_detail_toolbar_shop_cart);
        mIvHome = findViewById(R.id.iv_product_detail_toolbar_home);
        mIvShare = findViewById(R.id.iv_product_detail_toolbar_share);
        mIvMakePhone = findViewById(R.id.iv_product_detail_home_bottom_make_phone);
        mTvGetCoupon = findViewById(R.id.tv_product_detail_get_coupon);
        mTvProductName = findViewById(R.id.tv_product_detail_name);
        mLlPriceMid = findViewById(R.id.ll_product_detail_price_mid);
        mLlPriceRight = findViewById(R.id.ll_product_detail_price_right);
        mTvPriceLeft = findViewById(R.id.tv_product_detail_price_left);
        // A small stroke width on the three price views thickens their digits beyond
        // MediumBoldTextView's default.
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
        mIvOnlinePayWay = findViewById(R.id.iv_product_detail_online_pay_way);
        mTvProductHot = findViewById(R.id.tv_product_detail_hot);
        mTvProductSourceType = findViewById(R.id.tv_product_detail_product_source);
        mTvTransFee = findViewById(R.id.tv_product_detail_trans_fee);
        rlProductDetailTransactionSecurity = findViewById(R.id.rl_product_detail_transaction_security);
        tvProductDetailTransactionSecurity = findViewById(R.id.tv_product_detail_transaction_security);
        tvProductDetailProductSpecifications = findViewById(R.id.tv_product_detail_product_specifications);
        mViewCouponEntrance = findViewById(R.id.rl_product_detail_get_coupon);
        mTvCouponOne = findViewById(R.id.tv_product_detail_coupon_one);
        mTvCouponTwo = findViewById(R.id.tv_product_detail_coupon_two);
        mTvProductEvaluaNum = findViewById(R.id.tv_product_detail_evaluate_nums);
        mTvProductEvaluaFindAll = findViewById(R.id.tv_product_detail_evaluate_all);
        mViewProductEvaluaDetail = findViewById(R.id.ll_product_detail_eva);
        mIvProductEvaluaDetailIcon = findViewById(R.id.iv_product_detail_eva_icon);
        mTvProductEvaluaDetailNick = findViewById(R.id.tv_product_detail_eva_nick);
        mTvProductEvaluaDetailContent = findViewById(R.id.tv_product_detail_eva_content);
        rvEvaluateImage = findViewById(R.id.rv_evaluate_image);
        mTvProductEvaluaDetailTime = findViewById(R.id.tv_product_detail_eva_time);
        rtvProduct = findViewById(R.id.rtv_product);
        tvCommoditySpecifications = findViewById(R.id.tv_commodity_specifications);
        ivProductDetailShopAll = findViewById(R.id.iv_product_detail_shop_all);
        mIvShopIcon = findViewById(R.id.iv_product_detail_shop_icon);
        mTvShopName = findViewById(R.id.tv_product_detail_shop_name);
        mIvShopIdenfy = findViewById(R.id.iv_product_detail_shop_idenfy);
        mFlShopIdenfy = findViewById(R.id.fil_product_detail_shop_idenfy);
        mIvShopBusinessLicense = findViewById(R.id.img_shop_business_license);
        mTvShopAgeModel = findViewById(R.id.tv_product_detail_shop_age_model);
        tvProductDetailShopAddress = findViewById(R.id.tv_product_detail_shop_address);
        mTvShopAllProductEntrance = findViewById(R.id.tv_product_detail_find_shopproducts);
        mTvShopEntrance = findViewById(R.id.tv_product_detail_goto_shop);
        mTvGotoShop = findViewById(R.id.tv_product_detail_bottom_goto_shop);
        mTvFocus = findViewById(R.id.tv_product_detail_bottom_focus);
        mTvChat = findViewById(R.id.tv_product_detail_bottom_chat);
        mTvNotInPurchaser = findViewById(R.id.tv_product_detail_bottom_not_in_purchaser);
        mLlInPurchaser = findViewById(R.id.ll_product_detail_bottom_in_purchaser);
        mTvBuyAdd = findViewById(R.id.tv_product_detail_bottom_add);
        mTvBugNow = findViewById(R.id.tv_product_detail_bottom_buy_now);
        mIvIdenfyTop = findViewById(R.id.iv_shop_unidenfy_area);
        ivProductDetailBuyProduct = findViewById(R.id.iv_product_detail_buy_product);
        mVsPutAway = findViewById(R.id.vs_productdetail_putaway);
        scrollProductDetail = findViewById(R.id.scroll_product_detail);
        toolbarProductDetail = findViewById(R.id.toolbar_product_detail);
        // From here on, scroll offsets of scrollProductDetail arrive in onTranslucent, which
        // recolours the toolbar and toggles the float-up button.
        scrollProductDetail.setTranslucentListener(this);
        mProductCouponPopHelper = new ProductCouponPopHelper(getWindow().getDecorView(), mContext, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setPageBackgroundAlpha(1.0f);
            }
        });
        // Created with null data and given the real list in showBuyerBehavior. Auto-play is
        // started in onResume and stopped in onPause.
        purchaserBuyProductAdapter = new PurchaserBuyProductAdapter(mContext, null);
        ivProductDetailBuyProduct.setAdapter(purchaserBuyProductAdapter);
        // Starts hidden. onTranslucent shows it once the page scrolls at least half the
        // banner-minus-toolbar distance.
        homePageFloatUp.hide(true);

        // Created once per activity. showPopWindow rebinds its item listeners on every opening,
        // and onPause dismisses it.
        mPopWindow = new CustomPopWindow(this, R.layout.pop_fast_navigation);
        homePageNewcomerPreferences = findViewById(R.id.product_detail_newcomer_preferences);
        homePageNewcomerPreferencesButton = findViewById(R.id.product_detail_newcomer_preferences_button);
        homePageNewcomerPreferencesDelete = findViewById(R.id.product_detail_newcomer_preferences_delete);

        inexistence = findViewById(R.id.ll_inexistence);
        ivBack = findViewById(R.id.iv_back);
        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);

        llGotoShop = findViewById(R.id.ll_goto_shop);
        ivShopPic = findViewById(R.id.iv_shop_pic);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvGotoShops = findViewById(R.id.tv_goto_shops);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerFoot = findViewById(R.id.tv_recycle_view_foot);
        recommendProductAdapter = new RecommendProductAdapter(mContext);
        // Two-column grid for the category recommendations shown on the removed-product
        // placeholder. The pre-M scroll listener reads this same manager to decide when to page.
        layoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(recommendProductAdapter);

        recommendInShopContainer = findViewById(R.id.ll_recommend_in_shop_container);
        rvRecommendInShop = findViewById(R.id.rv_recommend_in_shop);
        recommendInShopAdapter = new RecommendInShopAdapter(mContext);
        // Three-column vertical grid for the shop's other products. Its container is hidden when
        // showRecommendInShopSuccess gets an empty list.
        GridLayoutManager recommendInShopAdapterLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rvRecommendInShop.setLayoutManager(recommendInShopAdapterLayoutManager);
        rvRecommendInShop.setAdapter(recommendInShopAdapter);

        rvRecommendSimilar = findViewById(R.id.rv_similar_recommend);
        // Nested scrolling is off so the outer scroll view owns scrolling. Paging of this list is
        // therefore driven by the outer view's bottom test in registerListeners.
        rvRecommendSimilar.setNestedScrollingEnabled(false);
        recommendSimilarAdapter = new RecommendSimilarAdapter(mContext);
        // Two-column staggered grid with auto-measure, so the list measures its full height inside
        // the scrolling parent.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        rvRecommendSimilar.setLayoutManager(manager);
        rvRecommendSimilar.setHasFixedSize(true);
        rvRecommendSimilar.setAdapter(recommendSimilarAdapter);
    }

    /**
     * Runs synchronously, on whichever thread WebView uses to call shouldInterceptRequest. It
     * builds a new OkHttpClient for each call and adds the Referer from RefererUtils. The response
     * is wrapped with a null MIME type and the body's byte stream, and WebView reads that stream.
     * Any exception, such as a network failure, yields null.
     */
    private WebResourceResponse getNewResponse(String url) {
        try {
            OkHttpClient httpClient = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder().url(url.trim());
            requestBuilder.addHeader("Referer", RefererUtils.getReferer());
            Response response = httpClient.newCall(requestBuilder.build()).execute();
            MediaType contentType = response.body().contentType();
            // The charset comes from the body's Content-Type when one is declared. A type like
            // image/png has no charset parameter, so "utf-8" is used.
            String charset = contentType != null && contentType.charset() != null ? contentType.charset().name() : "utf-8";
            return new WebResourceResponse(null, charset, response.body().byteStream());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The buyer-activity ticker runs only while the page is in the foreground and is stopped
        // again in onPause.
        ivProductDetailBuyProduct.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the quick-navigation popup so it is not left showing while the page is paused.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
        ivProductDetailBuyProduct.stopAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Stops the shared media player if it is still playing. Any exception from reaching
            // the player is printed and ignored, so onStop continues.
            if (JCMediaManager.instance().mediaPlayer.isPlaying()) {
                JCMediaManager.instance().mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works as a toggle: a second tap on the more icon closes the popup. Each opening resizes it
     * to full width at the anchor's window origin and reattaches all six item listeners.
     */
    public void showPopWindow(View anchorView) {
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            mPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPopWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
            mPopWindow.getView(R.id.iv_navigation_close).setOnClickListener(v -> mPopWindow.dismiss());
            mPopWindow.getView(R.id.iv_navigation_search).setOnClickListener(v -> PurchaserSearchActivity.start(mContext, ""));
            mPopWindow.getView(R.id.iv_navigation_massage).setOnClickListener(v -> Routers.open("sylarel://messageCategory", mContext));
            mPopWindow.getView(R.id.iv_navigation_home).setOnClickListener(v -> {
                // Account code "2" is the purchaser identity on this page and goes to the
                // purchaser home tab. Any other code goes to the supplier store tab, and this page
                // then finishes.
                if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")) {
                    Routers.open("sylarel://purchaser?tab=home", mContext);
                } else {
                    Routers.open("sylarel://supplier?tab=store", mContext);
                }
                finish();
            });
            mPopWindow.getView(R.id.iv_navigation_order).setOnClickListener(v -> Routers.open("sylarel://buyerorderlist", mContext));
            mPopWindow.getView(R.id.iv_navigation_feedback).setOnClickListener(v -> {
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.ycbSuggestFeedBack.getKey());
            });
        }
    }

    @Override
    protected void registerListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open("sylarel://purchaserShopCart", mContext);
            }
        });
        mIvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(layout_2);
            }
        });
        mIvMakePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailInfo != null) {
                    // The call is recorded through CellPhoneLogManager with the seller phone and
                    // shop id before the dialer opens. Nothing happens until mDetailInfo exists.
                    CellPhoneLogManager.getInstance().makeReceivePhone(mDetailInfo.getSellerPhone(),
                            "2102", "", mDetailInfo.getShopId());
                    IntentUtils.call(mContext, mDetailInfo.getSellerPhone());
                }
            }
        });
        mTvProductName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed after the copy popup has been
                // built.
                new CopyProductNamePopupHelper(mActivity, mTvProductName, mTvProductName.getText().toString());
                return false;
            }
        });
        // throttleFirst lets through only the first click in each one-second window. Three taps
        // within half a second therefore send one share request.
        RxView.clicks(mIvShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Drafts are only blocked when the flag is exactly "true". Any other value goes on
                // to fetch share info.
                if ("true".equals(mIsDraft)) {
                    ToastUtils.showShortToast(mContext, "产品还在草稿箱中，不支持分享哦～");
                } else {
                    // Share info is requested with argument 13 on the I/O schedulers. The bottom
                    // dialog opens only for a non-null result and gets mDetailInfo as loaded at
                    // that moment.
                    ShareManager.getInstance()
                            .getShareInfoVersionSecond(13)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(new BaseSubscriber<ShareInfoResult>() {
                                @Override
                                public void onNext(ShareInfoResult shareInfoResult) {
                                    if (shareInfoResult != null) {
                                        ShareBottomProductDetailsDialog.newInstance(mDetailInfo,
                                                shareInfoResult)
                                                .show(getSupportFragmentManager());
                                    }
                                }
                            });
                }
            }
        });
        RxView.clicks(mTvNotInPurchaser).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The progress dialog is shown before the identity switch, and both onNext and
                // onError dismiss it.
                showProgressDialog("身份切换中");
                AnalyticsManager.onEvent(mContext, "b_home_switch");
                AccountManager.getInstance().changeAccountType(AccountType.PURCHASING,
                        "2")
                        .subscribe(new BaseSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                dismissProgressDialog();
                                // Starts the purchaser root in a cleared task, so this page and
                                // its back stack are dropped. The extra carries a link back to
                                // this product id so the new task can reopen it. saveChange(true)
                                // is recorded after the start call.
                                Intent intent = Routers.resolve("sylarel://purchaser", mContext);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("KEY_SCHEME_URI", "sylarel://productDetail?id=" + mProductId);
                                startActivity(intent);
                                AccountManager.getInstance().saveChange(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgressDialog();
                            }
                        });
            }
        });
        tvProductDetailTransactionSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the security popup with the deposit, delivery-time and refund codes from
                // the loaded detail.
                productDetailTransactionSecurityPopHelper.showPopWindow(mDetailInfo.getCashDeposit(),
                        mDetailInfo.getDeliveryTime(), mDetailInfo.getGroundlessRefund());
            }
        });
        tvProductDetailProductSpecifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked first, and a logged-out user is sent to the login route without
                // opening the specifications.
                if (!AccountManager.getInstance().isLogin()) {
                    Routers.open("sylarel://userLogin", mContext);
                    return;
                }
                if (mDetailInfo != null) {
                    // Mode "3" opens the specifications screen for browsing. loadBottomBtns uses
                    // "1" for add-to-cart and "2" for buy-now, and all three pass the draft code
                    // and the minimum order money as text.
                    ProductDetailSpecificationsActivity.start(mActivity, mProductId, 0, "3",
                            (mIsDraft.equals("false")) ? "0" : "1",
                            String.valueOf(mDetailInfo.getMinOrderMoney()), priceLists);
                }
            }
        });

        // 查看店铺全部产品链接
        mTvShopAllProductEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailInfo != null) {
                    Routers.open(mDetailInfo.getProdUrl(), mContext);
                }
            }
        });
        ivProductDetailShopAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailInfo != null) {
                    Routers.open(mDetailInfo.getShopUrl(), mContext);
                }
            }
        });
        // 商铺入口
        mTvShopEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailInfo != null) {
                    Routers.open(mDetailInfo.getShopUrl(), mContext);
                }
            }
        });
        mTvGotoShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailInfo != null) {
                    Routers.open(mDetailInfo.getShopUrl(), mContext);
                }
            }
        });
        mTvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.getInstance().isLogin()) {
                    Routers.open("sylarel://userLogin", mContext);
                    return;
                }
                if (mDetailInfo != null) {
                    // The button's selected state stands for the current favourite state. A
                    // selected button sends an unfavourite request, and showFocusResult flips the
                    // state once a result returns.
                    if (mTvFocus.isSelected()) {
                        //取消关注
                        mPresenter.focusProduct(mProductId, false);
                    } else {
                        //关注
                        mPresenter.focusProduct(mProductId, true);
                    }
                }
            }
        });
        homePageNewcomerPreferencesDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the newcomer banner for this page only. Nothing here stores the choice.
                homePageNewcomerPreferences.setVisibility(View.GONE);
            }
        });
        RxView.clicks(homePageFloatUp).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Hides the button and jumps the detail scroll view to the top, which sends
                // onTranslucent an offset of 0.
                homePageFloatUp.hide();
                scrollProductDetail.scrollTo(0, 0);
            }
        });
        mTvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.getInstance().isLogin()) {
                    Routers.open("sylarel://userLogin", mContext);
                    return;
                }
                if (mDetailInfo != null) {
                    // Asks the presenter for the shop's chat account. A successful reply comes
                    // back through gotoChat, and a shop without chat comes back through
                    // showNotOpenedChatDialog.
                    mPresenter.getChatUserInfo(mDetailInfo.getShopId());
                }
            }
        });
        //优惠券入口
        mTvGetCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.getInstance().isLogin()) {
                    Routers.open("sylarel://userLogin", mContext);
                    return;
                }
                // The page is dimmed before the coupon popup opens, and the helper's dismiss
                // listener restores full opacity.
                setPageBackgroundAlpha(0.5f);
                mProductCouponPopHelper.showPopWindow(mProductId);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh replaces the category recommendations from the first page.
                // onLoadMore stays empty because paging is driven by the scroll listeners below.
                requestRecommend(true);
            }

            @Override
            public void onLoadMore() {
            }
        });
        // On API 23+, the recommendation list is not nested-scrolled, and paging follows the outer
        // NestedScrollView instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRecyclerView.setNestedScrollingEnabled(false);
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The bottom is reached when scrollY plus viewport height, minus vertical
                    // padding, equals the child's height. For example, scrollY 1500, height 800,
                    // no padding and child height 2300 counts as the bottom. A page is requested
                    // only while the footer is at least partly on screen.
                    if (v.getScrollY() + v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()
                            == nestedScrollView.getChildAt(0).getHeight()) {
                        if (isVisibleLocal(mRecyclerFoot))
                            requestRecommend(false);
                    }
                }
            });
        } else {
            // Before API 23 the list scrolls itself, and paging is decided from its own layout
            // manager.
            mRecyclerView.setNestedScrollingEnabled(true);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Fires once per reach of the end. The flag must have been set by onScrolled
                    // and the list must be unable to scroll further down, and the flag is cleared
                    // before the request so repeated state changes do not duplicate it.
                    if (mLastItemVisible && !recyclerView.canScrollVertically(1)) {
                        mLastItemVisible = false;
                        requestRecommend(false);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // With 20 items, the last visible position must be at least 16, and there must
                    // be more items than attached children. A list that fits on screen therefore
                    // never triggers paging.
                    mLastItemVisible = layoutManager.getChildCount() > 0
                            && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4
                            && layoutManager.getItemCount() > layoutManager.getChildCount();
                }
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rvRecommendSimilar.setNestedScrollingEnabled(false);
            scrollProductDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The similar-products list pages when the detail scroll view hits its bottom,
                    // using the same height test as above. Paging stops once the adapter's total
                    // reaches 120.
                    if (recommendSimilarAdapter != null && recommendSimilarAdapter.getDataTotal() < 120 &&
                            v.getScrollY() + v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()
                                    == v.getChildAt(0).getHeight()) {
                        // Debug log for each similar-product page request from the
                        // bottom-of-scroll check.
                        Log.d("QJB", "onScrollChange: 加载更多");
                        mPresenter.getRecommendSimilarProductList(mProductId, false);
                    }
                }
            });
        } else {
            // The pre-M path uses StaggeredGridOnScrollListener's end callback and keeps the same
            // 120-item cap.
            rvRecommendSimilar.addOnScrollListener(new StaggeredGridOnScrollListener(() -> {
                if (recommendSimilarAdapter != null && recommendSimilarAdapter.getDataTotal() < 120) {
                    mPresenter.getRecommendSimilarProductList(mProductId, false);
                }
            }));
        }
    }


    /**
     * Null gives false. Otherwise getLocalVisibleRect reports whether any part of the view is
     * currently unclipped on screen.
     */
    public static boolean isVisibleLocal(View view) {
        if (view == null) {
            return false;
        }
        final Rect rect = new Rect();
        return view.getLocalVisibleRect(rect);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Each extra falls back to an empty string, except the draft flag, which falls back to
        // "false" so that an absent flag counts as published.
        mProductId = extras.getString(EXTRA_PRODUCT_ID, "");
        mSearchKeyWord = extras.getString(EXTRA_SEARCH_KEY_WORD, "");
        mChannal = extras.getString(EXTRA_CHANNAL, "");
        mIsDraft = extras.getString(EXTRA_ISDRAFT, "false");
        mRequestId = extras.getString(EXTRA_REQUESTID, "");
        mPageNo = extras.getString(EXTRA_PAGENO, "");
        mLiveId = extras.getString(EXTRA_LIVE_ID, "");
        mProdNo = extras.getString(EXTRA_PROD_NO, "");

    }

    @Override
    protected void doAction() {
        // The purchaser identity (code "2") gets the buy bar and cart icon. Other identities get
        // the switch-identity text instead, disabled for drafts so a draft cannot trigger a
        // switch.
        if ("2".equals(AccountManager.getInstance().getCurrentAccountType().getCode())) {
            mLlInPurchaser.setVisibility(View.VISIBLE);
            mTvNotInPurchaser.setVisibility(View.GONE);
            mIvShopCart.setVisibility(View.VISIBLE);
        } else {
            mLlInPurchaser.setVisibility(View.GONE);
            mTvNotInPurchaser.setVisibility(View.VISIBLE);
            mIvShopCart.setVisibility(View.GONE);
            if (StringUtils.equals("true", mIsDraft)) {//草稿状态下不可切换身份
                mTvNotInPurchaser.setEnabled(false);
            } else {
                mTvNotInPurchaser.setEnabled(true);
            }

        }
        List<String> productBannerMsc = new ArrayList<>();

        productBannerMsc.add(ERROR_BANNER_IMG_LINK);
        // Both JSON strings are built by concatenation. liveId is quoted, while prodNo and prodId
        // are inserted bare as numbers. With liveId "7" and prodNo "12" the result is {"liveId" :
        // "7", "prodNo" : 12}.
        String liveParams = "{\"liveId\" : \""+mLiveId+"\", \"prodNo\" : "+mProdNo+"}";
        String param = "{\"prodId\" : " + mProductId+"}";
        // The four requests go out together without waiting on each other, and their results
        // arrive through the view callbacks in whatever order they finish.
        mPresenter.getShopBaseInfo(mProductId, mChannal, mSearchKeyWord, mIsDraft, mRequestId, mPageNo, liveParams);
        mPresenter.getShopDesc(mProductId);
        mPresenter.getBuyerBehavior(2, param);
        mPresenter.getNewcomerPreferences();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so share flows started from the share dialog get
        // their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void gotoChat(String targetAccount, String targetName) {
        // Opens a chat session with the seller's account and attaches this product id so the
        // conversation refers to it.
        Routers.openSession(mContext, targetAccount, mProductId, targetName);
    }

    @Override
    public void showFocusResult() {
        // The state before the flip tells which request just finished. Selected means an
        // unfavourite succeeded, and unselected means a favourite succeeded.
        if (mTvFocus.isSelected()) {
            ToastUtils.showShortToast(mContext, "取消成功");
            mTvFocus.setSelected(false);
        } else {
            ToastUtils.showShortToast(mContext, "收藏成功");
            mTvFocus.setSelected(true);
        }
    }

    @Override
    public void showNotOpenedChatDialog(String message) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .create()
                .show();
    }

    @Override
    public void showBuyerBehavior(EmptyPageData<BuyerBehavior> buyerBehavior) {
        // A null wrapper or an empty list hides the ticker. Otherwise the list goes to the adapter
        // that was created empty in assignViews.
        if (buyerBehavior == null || buyerBehavior.getList().size() == 0) {
            ivProductDetailBuyProduct.setVisibility(View.GONE);
        } else {
            ivProductDetailBuyProduct.setVisibility(View.VISIBLE);
            purchaserBuyProductAdapter.setData(buyerBehavior.getList());
        }
    }

    @Override
    public void showShopLogout() {
        // The dialog cannot be cancelled, so the user must choose. Back finishes this page, and
        // home picks the purchaser or supplier route by account code, then finishes.
        new AlertDialog.Builder(mContext).setMessage("该商铺已注销")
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
                        if (AccountManager.getInstance().getCurrentAccountType().getCode()
                                .equals("2")) {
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
    public void replaceProductList(List<SearchProductResponse.Products> productsList) {
        // Used for the first page and for pull-to-refresh. addProductList below appends later
        // pages.
        recommendProductAdapter.replaceAll(productsList);
    }

    @Override
    public void addProductList(List<SearchProductResponse.Products> productsList) {
        recommendProductAdapter.addAll(productsList);
    }

    @Override
    public void onRefreshComplete() {
        // Closes the progress dialog, ends any running refresh animation and clears the has-more
        // flag.
        mProgressDialog.cancel();
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.setRefreshing(false);
        }
        if (pullToRefreshLayout.isHasMoreItems()) {
            pullToRefreshLayout.setHasMoreItems(false);
        }
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        pullToRefreshLayout.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void showRecommendInShopSuccess(List<ProductDetailRecommendProductResponse.RecommendProduct> recommendProducts) {
        // The shop section is shown only for a non-empty list, and its items replace any earlier
        // ones.
        if (recommendProducts != null && recommendProducts.size() > 0) {
            recommendInShopContainer.setVisibility(View.VISIBLE);
            recommendInShopAdapter.replaceAll(recommendProducts);
        } else {
            recommendInShopContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSimilarRecommendSuccess(List<ProductDetailRecommendProductResponse.RecommendProduct> recommendProducts) {
        // Each page is appended. The first request comes from showProductDetail and later ones
        // from the scroll listeners, capped at 120.
        recommendSimilarAdapter.addAll(recommendProducts);
    }

    @Override
    public void showNewcomerPreferences(NewcomerPreferencesResponse data) {
        // When the promotion is on, its picture is drawn as the button background through a target
        // without animation, and the button opens the response's jump URL.
        if (data.getShow()) {
            homePageNewcomerPreferences.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions().dontAnimate().centerCrop();
            ImageHelper.loadImageNoOptions(mContext, data.getPicUrl()).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    homePageNewcomerPreferencesButton.setBackground(resource);
                }
            });
            homePageNewcomerPreferencesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(data.getJumpUrl(), mContext);
                }
            });
        } else {
            homePageNewcomerPreferences.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecyclerViewFoot(boolean show, boolean loading) {
        // Visibility and text are set independently, so the footer can be hidden while already
        // holding the end-of-list text.
        if (show) {
            mRecyclerFoot.setVisibility(View.VISIBLE);
        } else {
            mRecyclerFoot.setVisibility(View.GONE);
        }
        if (loading) {
            mRecyclerFoot.setText("———— 加载中 ————");
        } else {
            mRecyclerFoot.setText("———— 哎呀，没有啦 ————");
        }
    }

    /**
     * Searches by the category name as keyword, with keyword type 0. isReplace is true for the
     * first load and pull-to-refresh, and false for scroll paging.
     */
    private void requestRecommend(boolean isReplace) {
        SearchProductRequest searchProductRequest = new SearchProductRequest();
        searchProductRequest.setSearchKeyword(cateName);
        searchProductRequest.setKeywordType(0);
        try {
            // A null or non-numeric cateId throws. The exception is printed and the request is
            // still sent without a category id.
            searchProductRequest.setCatId(Integer.parseInt(cateId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPresenter.getRecommendProductList(isReplace, searchProductRequest);
    }

    @Override
    public void showProductDetail(final ProductDetailInfoResponse response) {
        // Status "0" or "9" shows the placeholder instead of the detail. The shop entry is hidden
        // for shop status 4 or 6, and recommendations come from the product's category.
        if ("0".equals(response.getStatus()) || "9".equals(response.getStatus())) {
            inexistence.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, response.getShopIcon(), 25).into(ivShopPic);
            if (response.getShopStatus() == 4 || response.getShopStatus() == 6) {
                llGotoShop.setVisibility(View.GONE);
            } else {
                llGotoShop.setVisibility(View.VISIBLE);
                tvShopName.setText(response.getShopName());
                tvGotoShops.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(response.getShopUrl(), mContext);
                    }
                });
            }
            cateId = response.getSysCate();
            cateName = response.getCateName();
            requestRecommend(true);
        } else {
            // Both recommendation lists are requested before any rendering. The similar list
            // starts with a replacing first page (flag true).
            mPresenter.getRecommendProductInShopList(mProductId);
            mPresenter.getRecommendSimilarProductList(mProductId, true);

            inexistence.setVisibility(View.GONE);
            mIvShare.setVisibility(View.VISIBLE);
            mDetailInfo = response;
            // The id from the intent is written into the response so later users of mDetailInfo,
            // such as the share dialog, carry it.
            mDetailInfo.setProductId(mProductId);
            // An authMarket of 0 shows the top marker. The same value hides the
            // transaction-security row further down.
            if (null != response && 0 == response.getAuthMarket()) {
                mIvIdenfyTop.setVisibility(View.VISIBLE);
            }
            mIvMakePhone.setVisibility(View.VISIBLE);

            //倒计时管理
            loadCountDown(response);
            //轮播管理
            loadPicBanner(response);
            if (null != response) {
                //商品名称+热度
                mTvProductName.setText(response.getName());
                mTvProductHot.setText("销量指数：" + response.getHotSellIndex());
                //产品货源类型
                mTvProductSourceType.setText("货源状态：" + response.getSourceType());
                //运费
                if (!TextUtils.isEmpty(response.getFreight())) {
                    // Only when the freight text equals the negotiated-freight string does the row
                    // get an arrow and a throttled click that explains the terms. Other freight
                    // text only clears the arrow and attaches no click here.
                    if (response.getFreight().equals(mActivity.getResources().getString(R.string.freight_negotiated))) {
                        //点击事件
                        Drawable drawable = getResources().getDrawable(cn.sylarel.merchants.app.store.R.drawable.ic_arrow_gray);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvTransFee.setCompoundDrawables(null, null, drawable, null);
                        RxView.clicks(mTvTransFee).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(mContext);
                                builder2.setMessage(mActivity.getResources().getString(R.string.freight_negotiated_prompt));
                                builder2.setPositiveButton(mActivity.getResources().getString(R.string.good), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder2.show();
                            }
                        });
                    } else {
                        mTvTransFee.setCompoundDrawables(null, null, null, null);
                    }
                    mTvTransFee.setText(response.getFreight());
                }
                //下架
                if ("0".equals(response.getStatus())) {
                    // ViewStub.inflate can run only once per stub, so this path expects one
                    // status-"0" detail per page.
                    mVsPutAway.inflate();
                }
            }

            // The tags are joined with separators. For deposit 1, delivery code 20 and refund 1
            // the text reads: deposit, supplier, 48-hour shipping, seven-day return, then the two
            // fixed trailing tags. Delivery codes other than 10 to 60 add no shipping tag.
            if (response.getAuthMarket() == 0) {
                rlProductDetailTransactionSecurity.setVisibility(View.GONE);
            } else {
                rlProductDetailTransactionSecurity.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                if (response.getCashDeposit() == 1) {
                    sb.append("保证金保障").append(" · ");
                }
                sb.append("供应商认证").append(" ·");
                if (response.getDeliveryTime() == 10) {
                    sb.append("24小时内发货").append(" ·");
                } else if (response.getDeliveryTime() == 20) {
                    sb.append("48小时内发货").append(" ·");
                } else if (response.getDeliveryTime() == 30) {
                    sb.append("72小时内发货").append(" ·");
                } else if (response.getDeliveryTime() == 40) {
                    sb.append("7天内发货").append(" ·");
                } else if (response.getDeliveryTime() == 50) {
                    sb.append("15天内发货").append(" ·");
                } else if (response.getDeliveryTime() == 60) {
                    sb.append(ProductDetailActivity.this.mActivity.getResources().getString(R.string.ship_according_to_the_agreed_time)).append(" ·");
                }
                if (response.getGroundlessRefund() == 1) {
                    sb.append("七天无理由退换").append(" ·");
                } else {
                    sb.append("不支持七天无理由退换").append(" ·");
                }
                sb.append("交易保障").append(" · ").append("争议处理");
                tvProductDetailTransactionSecurity.setText(sb.toString());
            }

            // A non-empty rank name shows the leaderboard row, which opens the ranking for
            // rankCateId. When the security row is hidden, a 10 dp bottom margin is added to the
            // leaderboard row.
            if (!TextUtils.isEmpty(mDetailInfo.getRankName())) {
                llHotList.setVisibility(View.VISIBLE);
                tvHotName.setText(mDetailInfo.getRankName() + "");
                llHotList.setOnClickListener(v -> LeaderboardDetailsActivity.start(mContext, mDetailInfo.getRankCateId() + ""));
                lineLlHotList.setVisibility(View.GONE);
                if (rlProductDetailTransactionSecurity.getVisibility() != View.VISIBLE) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llHotList.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, (int) ScreenUtils.dpToPx(10f));
                    llHotList.setLayoutParams(layoutParams);
                }
            }

            //优惠券信息
            loadCouponEntrance(response);
            //商品信息
            loadProductMesc(response);
            //加载价格
            loadPrice(response);
            //加载评价信息
            loadEvalua(response);
            //商铺信息
            loadShopInfo(response);
            //购买，关注按钮
            loadBottomBtns(response);

            //电话按钮背景
            ImageHelper.loadImageWithAnimate(mContext, response.getSellerPhoneBg(), mIvMakePhone, 0, 0, 0);
            // An empty notice picture hides its image view. Otherwise the description title and
            // the image are shown, and the image is loaded without Glide's own sizing.
            if (TextUtils.isEmpty(response.getProdNoticePic())) {
                ivProductDetail.setVisibility(View.GONE);
            } else {
                mTvWebProduct.setVisibility(View.VISIBLE);
                ivProductDetail.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.img_default).fitCenter();
                ImageHelper.loadImageNoOptions(mContext, response.getProdNoticePic()).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The image is scaled to screen width minus 16 dp, with height in
                        // proportion. An 800 x 400 picture on a 1080 px screen at 3x density gives
                        // width 1032 and height 516.
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivProductDetail.getLayoutParams();
                        linearParams.width = ScreenUtils.getScreenWidth(ProductDetailActivity.this) - (int) ScreenUtils.dpToPx(16f);
                        linearParams.height = (linearParams.width * height) / width;
                        ivProductDetail.setLayoutParams(linearParams);
                        ivProductDetail.setBackground(resource);
                    }
                });
                // Tapping opens a preview of this single picture at index 0, throttled to one open
                // per second.
                RxView.clicks(ivProductDetail).throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        List<String> imgList = new ArrayList<>();
                        imgList.add(response.getProdNoticePic());
                        Routers.openImagePreview(mContext, imgList, 0);
                    }
                });
            }
        }
    }

    @Override
    public void showProductDesc(String prodNoticePic) {
        // The description fragment is wrapped into a full HTML document by ProductDetailJS and
        // loaded as UTF-8 with a null base URL. An empty fragment leaves the WebView and its title
        // unchanged.
        if (!TextUtils.isEmpty(prodNoticePic)) {
            String allWebContent = ProductDetailJS.getDocument(prodNoticePic);
            mTvWebProduct.setVisibility(View.VISIBLE);
            mWebView.loadDataWithBaseURL(null, allWebContent, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // JCVideoPlayer.backPress returns true when the player handles back itself, and then the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: detach from the parent, load a blank page, stop loading, drop both
        // clients, destroy, and clear the field so no later code touches the destroyed view.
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
        // Hides any browse-task popup still shown so it does not outlive the activity.
        if (popupWindow != null) {
            popupWindow.hide();
            popupWindow = null;
        }
    }

    /**
     * Dims or restores the whole window by changing its alpha: 0.5 before a popup opens and 1.0
     * when it is dismissed.
     */
    private void setPageBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = bgAlpha;
        getWindow().setAttributes(attributes);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Enables event bus registration so showBrowseTaskPopupWindow receives browse-task events.
        return true;
    }

    private void loadCountDown(ProductDetailInfoResponse response) {
        int type;
        // The countdown request gets type 2 for the purchaser identity and 3 otherwise, along with
        // the response's threshold time.
        if ("2".equals(AccountManager.getInstance().getCurrentAccountType().getCode())) {
            type = 2;
        } else {
            type = 3;
        }
        if (null != response)
            mPresenter.countDown(mProductId, type, response.getThresholdTime2AutoCreateSubject());
    }

    @SuppressLint("SetTextI18n")
    private void loadPicBanner(final ProductDetailInfoResponse response) {
        // With a video, the first banner item is a video entry that uses the first picture as its
        // cover. Each picture then follows, so three pictures plus a video make four items and a
        // "1/4" counter. With no pictures the banner is not populated.
        if (null != response) {
            tvBannerProductDetail.setVisibility(View.VISIBLE);
            final ArrayList<DetailBannerBean> pics = new ArrayList<>();
            if (response.getPics() != null && response.getPics().size() > 0) {
                if (!TextUtils.isEmpty(response.getVideo())) {
                    DetailBannerBean bannerBean = new DetailBannerBean();
                    bannerBean.setUrl(response.getPics().get(0));
                    bannerBean.setSubUrl(response.getVideo());
                    bannerBean.setType(1);
                    bannerBean.setTitle(response.getName());
                    pics.add(bannerBean);
                }
                if (response.getPics().size() > 0) {
                    for (int i = 0; i < response.getPics().size(); i++) {
                        DetailBannerBean bannerBean = new DetailBannerBean();
                        bannerBean.setUrl(response.getPics().get(i));
                        bannerBean.setType(0);
                        pics.add(bannerBean);
                    }
                }
                final ProductDetailBannerAdapter adapter = new ProductDetailBannerAdapter(this);
                adapter.setVideoWidth(CommonUtil.getWindowWidth(this));
                adapter.addDatas(pics);
                mBannerLayout.addOnPageChangeListener(new BannerPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The counter is one-based over all items, video included.
                        tvBannerProductDetail.setText((position + 1) + "/" + pics.size());
                        adapter.setNeedReStart(position - 1);
                    }
                });
                mBannerLayout.setBannerAdapter(adapter);
                adapter.setBannerClickImpl(new ProductDetailBannerAdapter.BannerClickImpl() {
                    @Override
                    public void bannerClick(int position) {
                        // The preview gets only the picture list. When a video entry leads the
                        // banner, one is subtracted, so banner position 1 opens picture 0.
                        IdentificationPicturePreviewActivity.start(mContext,
                                (ArrayList<String>) response.getPics(),
                                position - (TextUtils.isEmpty(response.getVideo()) ? 0 : 1));
                    }
                });
                tvBannerProductDetail.setText("1/" + pics.size());
            }

        }
    }

    /**
     * 加载规格价格信息
     */
    private void loadPrice(ProductDetailInfoResponse response) {
        // With no tiers, only the left price view is made visible and its text is left as it was.
        // One tier with price "-1" shows the negotiable text and sets mPriceIsFace.
        if (null == response || response.getPriceList() == null || response.getPriceList().size() <= 0) {
            mTvPriceLeft.setVisibility(View.VISIBLE);
            mTvPriceNumLeft.setVisibility(View.GONE);
            mLlPriceMid.setVisibility(View.GONE);
            mLlPriceRight.setVisibility(View.GONE);
        } else {
            priceLists = response.getPriceList();
            if (priceLists.size() == 1) {
                if ("-1".equals(priceLists.get(0).getP())) {//面议
                    mTvPriceLeft.setVisibility(View.VISIBLE);
                    mTvPriceNumLeft.setVisibility(View.GONE);
                    mTvPriceUnitLeft.setText(priceLists.get(0).getU());
                    mTvPriceLeft.setText("价格面议，如需购买请联系商家");
                    mPriceIsFace = true;//面议商品不可购买和加购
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
        }
    }

    private void loadCouponEntrance(ProductDetailInfoResponse response) {
        // Nothing here shows or hides the coupon entrance when there are no coupons, so it keeps
        // whatever visibility the layout gives it.
        if (null == response) return;
        List<String> vocherTag = response.getCoupons();
        if (null != vocherTag && vocherTag.size() > 0) {
            mViewCouponEntrance.setVisibility(View.VISIBLE);
            // One tag fills the first slot and hides the second. Two or more fill both slots with
            // the first two tags only.
            if (vocherTag.size() == 1) {
                mTvCouponOne.setVisibility(View.VISIBLE);
                mTvCouponTwo.setVisibility(View.GONE);
                mTvCouponOne.setText(vocherTag.get(0));
            } else {
                mTvCouponOne.setVisibility(View.VISIBLE);
                mTvCouponTwo.setVisibility(View.VISIBLE);
                mTvCouponOne.setText(vocherTag.get(0));
                mTvCouponTwo.setText(vocherTag.get(1));
            }
        }
    }

    private void loadEvalua(ProductDetailInfoResponse response) {
        if (null != response) {
            // The title count and the view-all link are set only when the count is positive. The
            // review block below depends on the evaluation list, not on this count.
            if (response.getEvaluationCount() > 0) {
                mTvProductEvaluaNum.setText("产品评价(" + String.valueOf(response.getEvaluationCount()) + ")");
                mTvProductEvaluaFindAll.setVisibility(View.VISIBLE);
                mTvProductEvaluaFindAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(response.getEvaluationUrl(), mContext);
                    }
                });
            }
            List<ProductDetailInfoResponse.Evaluation> evaluas = response.getEvaluation();
            // Only the first evaluation is shown. Its star rating and text fields are set inside
            // try blocks, so a bad value leaves those views as they were instead of failing the
            // whole load.
            if (null != evaluas && evaluas.size() > 0) {
                try {
                    rtvProduct.setRating(evaluas.get(0).getStar());
                } catch (Exception e) {

                }
                mViewProductEvaluaDetail.setVisibility(View.VISIBLE);
                if (evaluas.get(0).getPicture() != null && evaluas.get(0).getPicture().size() > 0) {
                    // Review pictures use a four-column grid, rebuilt with a new adapter on each
                    // load.
                    rvEvaluateImage.setLayoutManager(new GridLayoutManager(mActivity, 4));
                    rvEvaluateImage.setAdapter(new EvalutePictureAdapter(mActivity, evaluas.get(0).getPicture()));
                    rvEvaluateImage.setVisibility(View.VISIBLE);
                } else {
                    rvEvaluateImage.setVisibility(View.GONE);
                }
                try {
                    ImageHelper.loadImage(mContext, evaluas.get(0).getIcon(), mIvProductEvaluaDetailIcon);
                    mTvProductEvaluaDetailNick.setText(evaluas.get(0).getNickname());
                    mTvProductEvaluaDetailContent.setText(evaluas.get(0).getContent());
                    mTvProductEvaluaDetailTime.setText(evaluas.get(0).getTime());
                    tvCommoditySpecifications.setText(evaluas.get(0).getSkuInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                mViewProductEvaluaDetail.setVisibility(View.GONE);
            }
        }
    }

    /***
     *
     * 商品更多参数
     *
     * */
    private void loadProductMesc(ProductDetailInfoResponse response) {
        if (null == response) return;
        // The extra-info row is hidden only when all six fields are empty. Any one non-empty field
        // shows it.
        if (
                TextUtils.isEmpty(mDetailInfo.getMarketableCountry())
                        && TextUtils.isEmpty(mDetailInfo.getModel())
                        && TextUtils.isEmpty(mDetailInfo.getSpecification())
                        && TextUtils.isEmpty(mDetailInfo.getBoxVolumn())
                        && TextUtils.isEmpty(mDetailInfo.getNumberPerBox())
                        && TextUtils.isEmpty(mDetailInfo.getBoxWeight())) {
            mRlProductExtraInfo.setVisibility(View.GONE);
        } else {
            mRlProductExtraInfo.setVisibility(View.VISIBLE);
            mTvProductExtraInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPageBackgroundAlpha(0.5f);
                    if (null != mDetailInfo) {
                        String packingInfo = "";
                        // Packing info is built only when at least one of the box volume, count
                        // per box or box weight is non-empty. The three are joined by newlines,
                        // for example "0.1m³\n20\n15kg".
                        if (!(TextUtils.isEmpty(mDetailInfo.getBoxVolumn())
                                && TextUtils.isEmpty(mDetailInfo.getNumberPerBox())
                                && TextUtils.isEmpty(mDetailInfo.getBoxWeight()))) {
                            packingInfo = mDetailInfo.getBoxVolumn() + "\n" +
                                    mDetailInfo.getNumberPerBox() + "\n" +
                                    mDetailInfo.getBoxWeight();
                        }
                        mProductDetailExtraInfoPopHelper.showPopWindow(mDetailInfo.getMarketableCountry(),
                                mDetailInfo.getModel(), mDetailInfo.getSpecification(),
                                packingInfo);
                    }
                }
            });
        }
    }

    /***
     *
     * 商铺信息
     *
     * */
    private void loadShopInfo(final ProductDetailInfoResponse response) {
        if (null == response) return;
        // The shop icon and name are always set. The address row is shown only for a non-empty
        // address.
        ImageHelper.loadImage(mContext, response.getShopIcon(), mIvShopIcon);
        mTvShopName.setText(response.getShopName());

        if (TextUtils.isEmpty(response.getShopAddress())) {
            tvProductDetailShopAddress.setVisibility(View.GONE);
        } else {
            tvProductDetailShopAddress.setText(response.getShopAddress());
            tvProductDetailShopAddress.setVisibility(View.VISIBLE);
        }
        List<BadgesIcon> icons = response.getIdentifierIcons();
        // The first badge goes into the single badge view, and any remaining badges (from index 1
        // on) go into the flow layout.
        if (icons != null && icons.size() > 0) {
            ImageHelper.loadImage(mContext, icons.get(0).getUrl(), mIvShopIdenfy, 0, 0);
            if (icons.size() > 1) {
                mFlShopIdenfy.setImages(icons.subList(1, icons.size()));
            }
        }
        // The licence icon is visible for organisation type "1" or "2". Its click opens the
        // licence page for this shop id.
        mIvShopBusinessLicense.setVisibility("1".equals(response.getOrganizationType())
                || "2".equals(response.getOrganizationType()) ? View.VISIBLE : View.GONE);
        mIvShopBusinessLicense.setOnClickListener(v -> {
            Routers.open("sylarel://businessLicense?shopId=" + response.getShopId(), mContext);
        });
        mTvShopAgeModel.setText(response.getMgrPeriod() + " " + response.getMgrType());

    }

    private void loadBottomBtns(final ProductDetailInfoResponse response) {
        if (response == null) return;
        // Trade status 1 or 3 means online trade is supported. It swaps in the supported-payment
        // image here and enables the buy buttons below.
        if (response.getTradeStatus() == 1 || response.getTradeStatus() == 3)
            mIvOnlinePayWay.setImageResource(R.drawable.pic_product_detail_online_pay_ok);

        // Drafts only disable the two purchase buttons. The enabling of the shop, favourite and
        // chat buttons and the favourite state are set only for non-drafts.
        if ("true".equals(mIsDraft)) {
            mTvBuyAdd.setEnabled(false);
            mTvBugNow.setEnabled(false);
        } else {
            mTvGotoShop.setEnabled(true);
            mTvFocus.setEnabled(true);
            mTvChat.setEnabled(true);
            if ("true".equals(response.getFavor())) {
                mTvFocus.setSelected(true);
            } else {
                mTvFocus.setSelected(false);
            }
            if (response.getTradeStatus() == 1 || response.getTradeStatus() == 3) {//支持在线交易
                mTvBuyAdd.setEnabled(true);
                mTvBugNow.setEnabled(true);

                // Listeners are attached only in the online-trade branch. Both run buyCheck first
                // and differ only in launch mode, "1" for add-to-cart and "2" for buy-now.
                mTvBuyAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!buyCheck(response)) return;
                        ProductDetailSpecificationsActivity.start(mActivity, mProductId, 0, "1",
                                (mIsDraft.equals("false")) ? "0" : "1",
                                String.valueOf(mDetailInfo.getMinOrderMoney()), priceLists);
                    }
                });
                mTvBugNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!buyCheck(response)) return;
                        ProductDetailSpecificationsActivity.start(mActivity, mProductId, 0, "2",
                                (mIsDraft.equals("false")) ? "0" : "1",
                                String.valueOf(mDetailInfo.getMinOrderMoney()), priceLists);
                    }
                });
            }
        }
    }

    /**
     * Checks run in this order: login, negotiable price, online-trade status, seller restriction,
     * then off-shelf status "0". The first failure shows its message and stops. The negotiable and
     * non-online cases share one message.
     */
    private boolean buyCheck(final ProductDetailInfoResponse response) {
        if (!AccountManager.getInstance().isLogin()) {
            Routers.open("sylarel://userLogin", mContext);
            return false;
        }
        if (mPriceIsFace) {
            ToastUtils.showShortToast(mContext, "面议产品不能在线购买哦～如需购买请联系商家");
            return false;
        }
        if (response.getTradeStatus() != 1 && response.getTradeStatus() != 3) {
            ToastUtils.showShortToast(mContext, "面议产品不能在线购买哦～如需购买请联系商家");
            return false;
        }
        //是否被限制交易
        if (response.isRestrict()) {
            ToastUtils.showShortToast(mContext, "当前卖家已被限制交易，该产品无法继续购买");
            return false;
        }
        if ("0".equals(response.getStatus())) {
            ToastUtils.showShortToast(mContext, "该产品已下架，无法在线购买");
            return false;
        }
        return true;
    }

    @Override
    public void onTranslucent(int alpha) {
        // space is the distance over which the toolbar fades in. With a 1080 px banner and a 168
        // px toolbar, space is 912 and the half point is 456.
        int bannerHeight = mBannerLayout.getMeasuredHeight();
        int toolbarHeight = toolbarProductDetail.getMeasuredHeight();
        int space = bannerHeight - toolbarHeight;
        int alphaHalf = space / 2;
        // At 0 or below the toolbar is fully transparent, shows grey icons and hides the float-up
        // button.
        if (alpha <= 0) {
            toolbarProductDetail.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mIvBack.setImageResource(R.drawable.ic_product_detail_back);
            mIvShopCart.setImageResource(R.drawable.icon_shopping_cart_grey);
            mIvShare.setImageResource(R.drawable.ic_product_detail_share);
            mIvHome.setImageResource(R.drawable.icon_more_grey);
            homePageFloatUp.hide();
        } else if (alpha < alphaHalf) {
            // Below the half point the background alpha grows linearly. An offset of 200 gives
            // 200/912*255 = 55.9, truncated to 55, with grey icons still shown.
            toolbarProductDetail.setBackgroundColor(Color.argb((int) ((float) alpha / space * 255), 255, 255, 255));
            mIvBack.setImageResource(R.drawable.ic_product_detail_back);
            mIvShopCart.setImageResource(R.drawable.icon_shopping_cart_grey);
            mIvShare.setImageResource(R.drawable.ic_product_detail_share);
            mIvHome.setImageResource(R.drawable.icon_more_grey);
            homePageFloatUp.hide();
        } else if (alpha >= alphaHalf && alpha <= space) {
            // From the half point up to space the icons switch to their dark set and the float-up
            // button appears. An offset of 600 gives alpha 167.
            toolbarProductDetail.setBackgroundColor(Color.argb((int) (((float) alpha / space) * 255), 255, 255, 255));
            mIvBack.setImageResource(R.drawable.ic_product_detail_back_trans);
            mIvShopCart.setImageResource(R.drawable.icon_shopping_cart);
            mIvShare.setImageResource(R.drawable.ic_product_detail_share_trans);
            mIvHome.setImageResource(R.drawable.icon_more);
            homePageFloatUp.show();
        } else {
            // Past space, for example an offset of 1000, the toolbar is fully opaque white.
            toolbarProductDetail.setBackgroundColor(Color.argb(255, 255, 255, 255));
            mIvBack.setImageResource(R.drawable.ic_product_detail_back_trans);
            mIvShopCart.setImageResource(R.drawable.icon_shopping_cart);
            mIvShare.setImageResource(R.drawable.ic_product_detail_share_trans);
            mIvHome.setImageResource(R.drawable.icon_more);
            homePageFloatUp.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBrowseTaskPopupWindow(@NonNull IntegralBrowsePageTaskEvent event) {
        Log.d("popupWindow", "showBrowseTaskPopupWindow: 执行");
        IntegralCenterTask integralCenterTask = event.getTask();
        // Only tasks whose link contains the product-detail route get a popup. Null tasks and
        // other links are ignored.
        if (integralCenterTask == null) {
            return;
        }
        if (integralCenterTask.getLink() == null || !integralCenterTask.getLink().contains("sylarel://productDetail")) {
            return;
        }

        // A new event hides any earlier popup and replaces it. The new one is shown 10 dp and 600
        // dp from the window origin, anchored on the placeholder view.
        if (popupWindow != null) {
            popupWindow.hide();
        }
        popupWindow = new BrowseTaskPopupWindow(mContext, integralCenterTask);
        if (!popupWindow.isShow()) {
            popupWindow.showAtLocation(inexistence, Gravity.NO_GRAVITY, CommonUtil.dip2px(mContext, 10f), CommonUtil.dip2px(mContext, 600f));
        }
    }

    @Override
    protected int setStatusBarType() {
        // Tells the base class which status-bar style to apply. The value 2 is passed through as
        // is.
        return 2;
    }
}
