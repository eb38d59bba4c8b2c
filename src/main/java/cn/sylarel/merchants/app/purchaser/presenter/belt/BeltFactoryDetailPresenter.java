/*
 * Loads data for a factory detail screen through four independent requests: the factory info, its
 * product categories, the first page of products for a chosen category, and the chat account used
 * to open a conversation. Each one builds a parameter map, wraps it with
 * ParamsManager.composeParams under a fixed API name, calls the shared ApiService and hands the
 * result to the view in a BaseSubscriber. Category ids link two of the calls: the synthetic
 * category with id -1 that getProductCategory adds is the value getProductAtlas treats as no
 * category filter.
 */
package cn.sylarel.merchants.app.purchaser.presenter.belt;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.UserIMInfo;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.belt.FactoryDetailInfo;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductAtlasResponse;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategory;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltFactoryDetailPresenter extends BasePresenter<BeltFactoryDetailContract.View> implements BeltFactoryDetailContract.Presenter{
    /**
     * Obtained once in the constructor and shared by all four requests.
     */
    private ApiService mApiService;

    public BeltFactoryDetailPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getFactoryDetailInfo(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.industrialBelt.factory.info", params);
        Observable<FactoryDetailInfo> observable = mApiService.getFactoryDetailInfo(map)
                .compose(SchedulersCompat.<FactoryDetailInfo>applyIoSchedulers())
                .flatMap(new HttpResultFunc<FactoryDetailInfo>());
        addSubscribe(observable.subscribe(new BaseSubscriber<FactoryDetailInfo>() {
            @Override
            public void onNext(FactoryDetailInfo factoryDetailInfo) {
                if (factoryDetailInfo != null) {
                    mView.showFactoryDetail(factoryDetailInfo);
                }
            }

            // refreshComplete is called both on completion and after an error, so the view's
            // refresh state ends either way.
            @Override
            public void onCompleted() {
                mView.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.refreshComplete();
            }
        }));
    }

    @Override
    public void getProductCategory(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        Map<String, Object> map = ParamsManager.composeParams("mtop.prod.category.list4Buyer", params);
        Observable<ProductCategoryResponse> observable = mApiService.getProductCategory(map)
                .compose(SchedulersCompat.<ProductCategoryResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductCategoryResponse>());
        addSubscribe(observable.subscribe(new BaseSubscriber<ProductCategoryResponse>() {
            @Override
            public void onNext(ProductCategoryResponse response) {
                if (response != null) {
                    List<ProductCategory> list;
                    // A null list becomes an empty one so that the catch-all entry can still be
                    // added.
                    if (response.getList() == null) {
                        list = new ArrayList<>();
                    } else {
                        list = response.getList();
                        // Categories with zero products are dropped through the iterator, which
                        // avoids ConcurrentModificationException. The response's own list is
                        // changed in place.
                        Iterator<ProductCategory> iterator = list.listIterator();
                        while (iterator.hasNext())    {
                            ProductCategory category = iterator.next();
                            if (category.getProds() == 0){
                                iterator.remove();
                            }
                        }
                    }
                    // Prepends a catch-all category with id -1 whose count is the response's
                    // total. Example: [A 5, B 0, C 3] with allProds 8 becomes [catch-all 8, A 5, C
                    // 3].
                    ProductCategory category = new ProductCategory();
                    category.setShopCategoryId(-1);
                    category.setShopCategoryName("全部");
                    category.setProds(response.getAllProds());
                    list.add(0, category);
                    mView.showProductCategory(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    @Override
    public void getProductAtlas(String shopId, long shopCateId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // Id -1, the catch-all entry, leaves out shopCateId so that products from every category
        // are requested.
        if (shopCateId != -1) {
            params.put("shopCateId",shopCateId);
        }
        // Always asks for the first page of 18; no paging state is kept here.
        params.put("pageNo", 1);
        params.put("pageSize", 18);
        Map<String, Object> map = ParamsManager.composeParams("mtop.search.getSellerProducts4Buyer", params);
        Observable<ProductAtlasResponse> observable = mApiService.getProductAtlas(map)
                .compose(SchedulersCompat.<ProductAtlasResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductAtlasResponse>());
        addSubscribe(observable.subscribe(new BaseSubscriber<ProductAtlasResponse>() {
            @Override
            public void onNext(ProductAtlasResponse response) {
                // A null response, a null list and an empty list all lead to the empty view.
                if (response != null && response.getList() != null && response.getList().size() > 0) {
                    mView.showProductAtlas(response.getList());
                } else {
                    mView.showAtlasEmptyView();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    @Override
    public void getChatUserInfo(final String shopId) {
        // The dialog is closed in onCompleted on success and at the end of every onError path.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", shopId);
        params.put("type", "2");
        Map<String, Object> map = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params);
        Observable<UserIMInfo> observable = mApiService.getChatIMUser(map)
                .compose(SchedulersCompat.<UserIMInfo>applyIoSchedulers())
                .flatMap(new HttpResultFunc<UserIMInfo>());
        addSubscribe(observable.subscribe(new BaseSubscriber<UserIMInfo>() {
            @Override
            public void onNext(UserIMInfo userIMInfo) {
                // Null IM info opens no chat, but the dialog still closes on completion.
                if (userIMInfo != null) {
                    mView.gotoChat(userIMInfo.getAccid(), shopId);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException) {
                    Result result = ((ApiException) e).getResult();
                    // This error code shows the not-opened chat dialog with the server message in
                    // place of the default error handling.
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
        }));
    }
}
