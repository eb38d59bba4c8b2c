/*
 * Declares the contract for a paged product list. The presenter updates product status by path,
 * deletes drafts by id and position, loads pages with a refresh flag and looks up product
 * capacity. The view gets success callbacks, a limit dialog with an error message, and capacity
 * results.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.store.model.ProductAction;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ForeginTradeProductListContract {

    interface View extends IListView {

        void updateProductStatusSuccess(ProductAction action);

        void showChecked();

        void showDeleteSuccess();

        /**
         * Takes the same position, target status and action that getProductCapacity receives, plus
         * the response, so a result can be matched to the request that produced it.
         */
        void showProductCapacity(int checkPosition, String toStatus, ProductAction action, ProductCapacityResponse
                data);

        void showProductCapacitys(ProductCapacityResponse data);

        void showLimitDialog(String errorMsg);
    }

    interface Presenter extends IPresenter<View> {
        void updateProductStatus(String path, ProductAction action);

        void deleteDraft(String productId, int position);

        void requestData(boolean isRefresh);

        void getProductCapacity(int checkPosition, String toStatus, ProductAction action);

        /**
         * Takes no arguments, and its result goes to showProductCapacitys with only the response.
         */
        void getProductCapacitys();
    }
}
