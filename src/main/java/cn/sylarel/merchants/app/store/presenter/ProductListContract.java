/*
 * Defines how the product list presenter and view talk. The presenter holds the list's sort,
 * main-product filter and paging, changes a product's state by ProductAction, deletes drafts,
 * fetches capacity and share info, and syncs products. The view receives list pages through
 * IListView and gets a callback for each outcome.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.model.ProductAction;
import cn.sylarel.merchants.app.store.model.response.Product;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ProductListContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {
        void updateSort();
        void showChecked();
        void showProductCapacitys(ProductCapacityResponse productCapacityResponse);
        /**
         * Carries the number, id and action given to getProductCapacity back with the capacity
         * response, so the view gets them together.
         */
        void showProductCapacity(int number, String id, ProductAction productAction, ProductCapacityResponse productCapacityResponse);
        void showShareDialog(ShareInfoResult shareInfoResult, Product product);
        void updateProductStatusSuccess(ProductAction action);
        void showLimitDialog(String message);
        void showDeleteSuccess();
        void showSyncProdSuccess(String msg);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void toggleSortType();
        void toggleIsMainProduct(boolean isMain);
        void requestData(boolean isRefresh);
        void promoteProduct(Product product);
        void updateProductStatus(String productId, ProductAction productAction);
        void deleteDraft(String productId, int status);
        void getProductCapacitys();
        void getProductCapacity(int number, String id, ProductAction action);
        void syncProducts(String productId);
    }
}
