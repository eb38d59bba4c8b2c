/*
 * Backs the product detail screen: it sends the product's follow flag, looks up chat info for a
 * shop, loads the detail info, description, buyer behavior and newcomer preferences, reports a
 * delayed view event, and loads three recommendation lists. Each method puts its fields in a map
 * or request object and wraps them with ParamsManager.composeParams under a named call. It then
 * runs the ApiService observable through SchedulersCompat.applyIoSchedulers and HttpResultFunc,
 * hands the result to mView, and registers the subscription with addSubscribe. The general and
 * similar recommendation lists keep paging state in fields across calls, so each should begin with
 * a refresh call before any load-more call.
 */
package cn.sylarel.merchants.app.main.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.ProductDetailDescResponse;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.UserIMInfo;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ProductDetailInfoResponse;
import cn.sylarel.merchants.app.main.model.response.ProductDetailRecommendProductResponse;
import cn.sylarel.merchants.app.purchaser.model.request.SearchProductRequest;
import cn.sylarel.merchants.app.purchaser.model.request.ShopRecmdRequest;
import cn.sylarel.merchants.app.purchaser.model.response.NewcomerPreferencesResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductDetailPresenter extends BasePresenter<ProductDetailContract.View> implements ProductDetailContract.Presenter {

    /**
     * Created once in the constructor from HttpClientManager and used by every request method
     * below.
     */
    private ApiService mApiService;
    /**
     * Last page of the general recommendation list that returned products. A refresh resets it to
     * 1 and each non-empty load-more raises it by one, so the next load-more asks for mPageNo + 1.
     */
    private int mPageNo = 1;
    /**
     * Last page of the similar-product list that was loaded successfully.
     */
    private int mSimilarPageNo = 1;
    /**
     * Whether the last non-empty similar-product page held a full 20 items. It starts false, so a
     * load-more on the similar list does nothing until a refresh has returned a full page.
     */
    private boolean isHasMore;
    /**
     * Both list methods set this to the isRefresh of their latest call. It only picks the page
     * number and request id for that call's request, while each callback reads its own final
     * isRefresh parameter.
     */
    Boolean mIsRefresh = false;
    /**
     * Response id of the last non-empty general recommendation page. Each load-more sends it back,
     * and a refresh sends an empty string instead.
     */
    String requestId = "";

    public ProductDetailPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void focusProduct(String prodId, boolean isFavor) {
        Map<String, Object> map = new HashMap<>();
        // A prodId that is not a number leaves "id" out of the map, and the request is still sent
        // with only "favor".
        try {
            map.put("id", Long.valueOf(prodId));
        } catch (Exception ex) {
        }
        map.put("favor", isFavor);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.follow", map);
        Subscription subscription = mApiService.focusProduct(params).compose(SchedulersCompat.<Result<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object responseBody) {
                        // The view is told only that the call succeeded; it is not given the
                        // response body.
                        mView.showFocusResult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getChatUserInfo(final String shopId) {
        // Shown before the request; onCompleted and onError below both close it.
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", shopId);
        map.put("type", "2");
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", map);
        Subscription subscription = mApiService.getChatIMUser(params).compose(SchedulersCompat.<Result<UserIMInfo>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<UserIMInfo>())
                .subscribe(new BaseSubscriber<UserIMInfo>() {
                    @Override
                    public void onNext(UserIMInfo userIMInfo) {
                        // A null info opens no chat, but onCompleted still closes the dialog.
                        if (userIMInfo != null) {
                            mView.gotoChat(userIMInfo.getAccid(),shopId);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException carries a Result. The one code checked here shows
                        // the not-opened dialog with the server's message in place of the
                        // BaseSubscriber handling; any other error goes to BaseSubscriber.
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            if (TextUtils.equals(result.getCode(), "im_netease_get_iminfo_failed_disp4to")) {
                                mView.showNotOpenedChatDialog(result.getMessage());
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        mView.dismissProgressDialog();
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getShopBaseInfo(String prodId, String channel, String word, String isDraft, String requestId, String pageNo,String ext) {
        Map<String, Object> map = new HashMap<>();
        map.put("prodId", prodId);
        // A non-numeric channel is dropped from the map rather than failing the call; the other
        // fields are sent as given.
        try {
            map.put("channel", Integer.valueOf(channel));
        } catch (Exception ex) {
        }
        map.put("word", word);
        // This is the method's own requestId parameter, which shadows the field of the same name,
        // so the field is neither read nor changed here.
        map.put("requestId", requestId);
        map.put("pageNo", pageNo);
        map.put("isDraft", isDraft);
        map.put("ext", ext);
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.common.prodDetailV51", map);
        Subscription subscription = mApiService.getProductDetailInfo(params).compose(SchedulersCompat.<Result<ProductDetailInfoResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductDetailInfoResponse>())
                .subscribe(new BaseSubscriber<ProductDetailInfoResponse>() {
                    @Override
                    public void onNext(ProductDetailInfoResponse infoResponse) {
                        mView.showProductDetail(infoResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A "shop_closed" result code makes the view show the closed-shop state
                        // instead of running the default error handling.
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            if (TextUtils.equals(result.getCode(), "shop_closed")) {
                                mView.showShopLogout();
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getShopDesc(String prodId) {
        Map<String, Object> map = new HashMap<>();
        map.put("prodId", prodId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.common.prodDesc", map);
        Subscription subscription = mApiService.getProductDetailDesc(params).compose(SchedulersCompat.<Result<ProductDetailDescResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductDetailDescResponse>())
                .subscribe(new BaseSubscriber<ProductDetailDescResponse>() {
                    @Override
                    public void onNext(ProductDetailDescResponse responseBody) {
                        // Only the description text reaches the view; a null response leaves it
                        // unchanged.
                        if (responseBody != null) {
                            mView.showProductDesc(responseBody.getDescription());
                        }
                    }

                    // The empty override means BaseSubscriber's error handling is not run, and the
                    // view gets no call on failure.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void countDown(String prodId, int expoureType, int delay) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventId", prodId);
        map.put("eventType", 1);
        map.put("origin", expoureType);
        Map<String, Object> params = ParamsManager.composeParams("mtop.monitor.user.event.collect", map);
        // delaySubscription holds the request back until delay seconds after subscribe. With delay
        // 3, the event is sent three seconds after this call. Results and errors are both ignored.
        Subscription subscription = mApiService.productDetailCountDown(params).delaySubscription(delay, TimeUnit.SECONDS).compose(SchedulersCompat.<Result<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object responseBody) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getBuyerBehavior(int scenes,String ext) {
        Map<String, Object> map = new HashMap<>();
        map.put("scenes", scenes);
        map.put("ext", ext);
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.buyer.behavior.get", map);
        Subscription subscription = mApiService.getBuyerBehavior(params).compose(SchedulersCompat.<Result<EmptyPageData<BuyerBehavior>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<EmptyPageData<BuyerBehavior>>())
                .subscribe(new BaseSubscriber<EmptyPageData<BuyerBehavior>>() {
                    @Override
                    public void onNext(EmptyPageData<BuyerBehavior> buyerBehaviors) {
                        // The page data is passed on as received, with no null check here.
                        mView.showBuyerBehavior(buyerBehaviors);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getRecommendProductList(final boolean isRefresh, SearchProductRequest request) {
        mIsRefresh = isRefresh;
        // A refresh asks for page 1 with an empty request id, and a load-more asks for the next
        // page with the id from the last response. Example: after a refresh and one load-more,
        // mPageNo is 2, so the next load-more sends pageNo 3.
        request.setPageNo(mIsRefresh ? 1 : mPageNo + 1);
        request.setRequestId(mIsRefresh ? "" : requestId);
        // The page size of 10 must match the 10 checked in onNext, which decides whether more
        // items remain.
        request.setPageSize(10);
        // Unlike the map-based calls, the request object is passed whole, with call version "2.0".
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.app.product.general.search",request,"2.0");
        Subscription subscription = mApiService.getResultProduct(params).compose(SchedulersCompat.<Result<SearchProductResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchProductResponse>())
                .subscribe(new BaseSubscriber<SearchProductResponse>() {
                    @Override
                    public void onNext(SearchProductResponse searchProductResponse) {
                        // An empty or missing list returns before the footer, page counter or
                        // requestId change, so a later load-more asks for the same page again.
                        // onCompleted still ends the refresh.
                        if (searchProductResponse == null || searchProductResponse.getProducts() == null || searchProductResponse.getProducts().size() <= 0) {
                            return;
                        } else if (searchProductResponse.getProducts().size() >= 10) {
                            mView.showRecyclerViewFoot(true, true);
                            mView.setHasMoreItems(true);
                        } else {
                            mView.showRecyclerViewFoot(true, false);
                            mView.setHasMoreItems(false);
                        }
                        // The page counter moves only here, after a non-empty page, so a failed or
                        // empty load-more leaves it where it was.
                        if (isRefresh) {
                            mPageNo = 1;
                            mView.replaceProductList(searchProductResponse.getProducts());
                        } else {
                            mPageNo = mPageNo + 1;
                            mView.addProductList(searchProductResponse.getProducts());
                        }
                        requestId = searchProductResponse.getResponseId();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The refresh indicator is stopped on both error and completion.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }
                });
        addSubscribe(subscription);
    }
    @Override
    public void getRecommendProductInShopList(String prodId) {
        Map<String, Object> map = new HashMap<>();
        map.put("prodId", prodId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.productDetail.rcmdlist", map);
        Subscription subscription = mApiService.getRecommendProductInSop(params).compose(SchedulersCompat.<Result<ProductDetailRecommendProductResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductDetailRecommendProductResponse>())
                .subscribe(new BaseSubscriber<ProductDetailRecommendProductResponse>(){
                    @Override
                    public void onNext(ProductDetailRecommendProductResponse productDetailRecommendProductResponse) {
                        // A null response or null product list is passed to the view as null, so
                        // showRecommendInShopSuccess has to accept null.
                        if (productDetailRecommendProductResponse!=null&&productDetailRecommendProductResponse.getProducts()!=null){
                            mView.showRecommendInShopSuccess(productDetailRecommendProductResponse.getProducts());
                        } else {
                            mView.showRecommendInShopSuccess(null);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    // Failures skip BaseSubscriber and the view gets no call.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Similar-product list in pages of 20. It keeps its own page counter; each response uses the
     * isRefresh of its own call. A load-more with isHasMore false returns at once and sends no
     * request.
     */
    @Override
    public void getRecommendSimilarProductList(String prodId, final boolean isRefresh) {
        mIsRefresh = isRefresh;
        if (!isRefresh && !isHasMore) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("prodId", prodId);
        // Example: after a refresh and two load-mores, mSimilarPageNo is 3, so the next load-more
        // sends pageNo 4; a refresh always sends 1.
        map.put("pageNo", mIsRefresh ? 1 : mSimilarPageNo + 1);
        map.put("pageSize", 20);
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.product.same.rcmdlist", map);
        Subscription subscription = mApiService.getRecommendSimilarProduct(params).compose(SchedulersCompat.<Result<ProductDetailRecommendProductResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductDetailRecommendProductResponse>())
                .subscribe(new BaseSubscriber<ProductDetailRecommendProductResponse>() {
                    @Override
                    public void onNext(ProductDetailRecommendProductResponse productDetailRecommendProductResponse) {
                        // An empty page returns without changing isHasMore or the page counter, so
                        // isHasMore keeps the value from the page before.
                        if (productDetailRecommendProductResponse == null || productDetailRecommendProductResponse.getProducts() == null
                                || productDetailRecommendProductResponse.getProducts().size() <= 0) {
                            return;
                        } else if (productDetailRecommendProductResponse.getProducts().size() >= 20) {
                            isHasMore = true;
                        } else {
                            isHasMore = false;
                        }
                        // Both branches call the same view method, so the view is not told whether
                        // this is a first page or an added one; only the page counter differs.
                        if (isRefresh) {
                            mSimilarPageNo = 1;
                            mView.showSimilarRecommendSuccess(productDetailRecommendProductResponse.getProducts());
                        } else {
                            mSimilarPageNo = mSimilarPageNo + 1;
                            mView.showSimilarRecommendSuccess(productDetailRecommendProductResponse.getProducts());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getNewcomerPreferences() {
        // A newly created request with no fields set here, sent with call version "1.0".
        ShopRecmdRequest request = new ShopRecmdRequest();
        Map<String, Object> params = ParamsManager.composeParams("mtop.activity.newer.showNewerCoupon", request,"1.0");
        Subscription subscription = mApiService.getNewcomerPreferences(params).compose(SchedulersCompat.<Result<NewcomerPreferencesResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<NewcomerPreferencesResponse>())
                .subscribe(new BaseSubscriber<NewcomerPreferencesResponse>() {
                    @Override
                    public void onNext(NewcomerPreferencesResponse response) {
                        // A null response leaves the view unchanged.
                        if (response != null) {
                            mView.showNewcomerPreferences(response);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

}
