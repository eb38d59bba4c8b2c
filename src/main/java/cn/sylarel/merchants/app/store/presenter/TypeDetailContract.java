/*
 * Declares the presenter and view for a screen listing the products of one type, with keyword
 * search, refresh, status changes, capacity checks and promotion. The View callbacks take
 * parameters matching the presenter's inputs, such as the refresh flag, the TypeProduct and the
 * ProductAction, so each result can be tied to what was requested.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.model.ProductAction;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.model.response.TypeProduct;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface TypeDetailContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void loadProductListByType(String typeId, String keyword, boolean refresh);

        void getProductCapacity(TypeProduct product, ProductAction action);

        void promoteProduct(TypeProduct product);


        /**
         * Takes only the product id and the action, while updateProductStatusSuccess receives just
         * the action back.
         */
        void updateProductStatus(String id, ProductAction action);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showTypeProductsDetail(boolean refresh, List<TypeProduct> data);

        void refreshComplete();

        void setHasMoreItems(boolean hasMore);

        void showLimitDialog(String msg);

        void updateProductStatusSuccess(ProductAction action);

        void showProductCapacity(TypeProduct p, ProductAction action, ProductCapacityResponse response);

        void showShareDialog(ShareInfoResult response, TypeProduct product);

        void showPutAwaySuccess();
    }
}
