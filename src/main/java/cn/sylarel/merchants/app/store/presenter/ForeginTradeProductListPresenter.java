/*
 * Shows the foreign-trade shop's product list by wrapping a private ProductListPresenter whose
 * listProducts is overridden to call the foreign product endpoint. Each request method here
 * forwards to that inner presenter. The inner presenter answers through ListView, which relays
 * each callback to this presenter's view. attachView must run before any request so the inner
 * presenter has a view to answer, and detachView tears both down.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.ProductAction;
import cn.sylarel.merchants.app.store.model.request.ProductListRequest;
import cn.sylarel.merchants.app.store.model.response.Product;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import rx.Observable;

/**
 * The foreign-trade shop's product list. Paging, status changes, deletes and the capacity check
 * are those of the shop's product list (ProductListPresenter); only the page of products comes
 * from the foreign shop.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeginTradeProductListPresenter extends BasePresenter<ForeginTradeProductListContract.View>
        implements ForeginTradeProductListContract.Presenter {

    private final ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    /**
     * Only the page source is overridden, so paging state, status filter and the other requests
     * all live in this inner instance.
     */
    private final ProductListPresenter mProducts = new ProductListPresenter() {
        @Override
        protected Observable<HttpResult<PageData<Product>>> listProducts(ProductListRequest request) {
            // Sends the request under the "mtop.shop.foreign.prod.myprod" API, in place of the
            // shop list's usual source.
            return mApiService.getForeignTradeProductList(ParamsManager.composeParams("mtop.shop.foreign.prod.myprod", request));
        }
    };

    /**
     * super.attachView runs first so mView is set before the inner presenter can call back through
     * ListView.
     */
    @Override
    public void attachView(ForeginTradeProductListContract.View view) {
        super.attachView(view);
        mProducts.attachView(new ListView());
    }

    /**
     * Detaches in the reverse order of attachView, so the inner presenter lets go of ListView
     * before mView is released here.
     */
    @Override
    public void detachView() {
        mProducts.detachView();
        super.detachView();
    }

    /**
     * Not part of the contract; the status goes to the inner presenter and is used by its later
     * requests.
     */
    public void setStatus(int status) {
        mProducts.setStatus(status);
    }

    @Override
    public void requestData(boolean isRefresh) {
        mProducts.requestData(isRefresh);
    }

    @Override
    public void updateProductStatus(String path, ProductAction action) {
        mProducts.updateProductStatus(path, action);
    }

    @Override
    public void deleteDraft(String productId, int position) {
        mProducts.deleteDraft(productId, position);
    }

    /**
     * The check position, target status and action go unchanged to the inner presenter, and its
     * answer comes back through showProductCapacity.
     */
    @Override
    public void getProductCapacity(int checkPosition, String toStatus, ProductAction action) {
        mProducts.getProductCapacity(checkPosition, toStatus, action);
    }

    @Override
    public void getProductCapacitys() {
        mProducts.getProductCapacitys();
    }

    /**
     * Hands the product list's answers on to this list's view. Sorting, sharing and syncing are
     * not offered here, so their answers never come.
     */
    private class ListView implements ProductListContract.View {
        @Override
        public void updateSort() {
        }

        @Override
        public void showChecked() {
            mView.showChecked();
        }

        @Override
        public void showProductCapacitys(ProductCapacityResponse response) {
            mView.showProductCapacitys(response);
        }

        @Override
        public void showProductCapacity(int number, String id, ProductAction action, ProductCapacityResponse response) {
            mView.showProductCapacity(number, id, action, response);
        }

        @Override
        public void showShareDialog(ShareInfoResult shareInfoResult, Product product) {
        }

        @Override
        public void updateProductStatusSuccess(ProductAction action) {
            mView.updateProductStatusSuccess(action);
        }

        @Override
        public void showLimitDialog(String message) {
            mView.showLimitDialog(message);
        }

        @Override
        public void showDeleteSuccess() {
            mView.showDeleteSuccess();
        }

        @Override
        public void showSyncProdSuccess(String msg) {
        }

        /**
         * The raw List is handed on unchanged, so the element type is whatever the inner presenter
         * loaded.
         */
        @Override
        public void addData(List data) {
            mView.addData(data);
        }

        @Override
        public void replaceData(List data) {
            mView.replaceData(data);
        }

        /**
         * Whether more pages exist is decided by the inner presenter; this only relays it.
         */
        @Override
        public void setHasMoreItems(boolean hasMoreItems) {
            mView.setHasMoreItems(hasMoreItems);
        }

        @Override
        public void showEmptyView() {
            mView.showEmptyView();
        }

        @Override
        public void showErrorView() {
            mView.showErrorView();
        }

        @Override
        public void showLoadingView() {
            mView.showLoadingView();
        }

        @Override
        public void onRefreshComplete() {
            mView.onRefreshComplete();
        }

        /**
         * The four progress-dialog overloads each forward with the same arguments, so dialogs
         * opened by the inner presenter appear on this view.
         */
        @Override
        public void showProgressDialog() {
            mView.showProgressDialog();
        }

        @Override
        public void showProgressDialog(String message) {
            mView.showProgressDialog(message);
        }

        @Override
        public void showProgressDialog(String message, boolean cancelable) {
            mView.showProgressDialog(message, cancelable);
        }

        @Override
        public void showProgressDialog(String title, String message, boolean cancelable) {
            mView.showProgressDialog(title, message, cancelable);
        }

        @Override
        public void dismissProgressDialog() {
            mView.dismissProgressDialog();
        }
    }
}
