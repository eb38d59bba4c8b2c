/*
 * Declares the view and presenter sides of a seller's product search list, with sharing, status
 * changes and a capacity lookup per product.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.model.ProductAction;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.model.response.ProductSearch;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface SearchProductContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {
        /**
         * Called once the status request completes, with the action that was requested.
         */
        void updateProductStatusSuccess(ProductAction action);

        void showShareDialog(ShareInfoResult shareInfo, ProductSearch product);

        /**
         * Receives back the product and action given to getProductCapacity, so the view has them
         * together with the capacity.
         */
        void showProductCapacity(ProductSearch product, ProductAction action, ProductCapacityResponse response);

        /**
         * Shown instead of the default error handling when a status change fails with the
         * main_prod_limited code; the message comes from the server result.
         */
        void showLimitDialog(String message);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * 请求数据
         */
        void requestData(String keywords, boolean more);

        /**
         * 获取分享信息
         */
        void promoteProduct(ProductSearch product);

        /**
         * 延迟1秒后申请数据
         */
        void requestDataDelay(String keywords);

        void updateProductStatus(ProductSearch product, ProductAction action);

        void getProductCapacity(ProductSearch product, ProductAction action);
    }
}
