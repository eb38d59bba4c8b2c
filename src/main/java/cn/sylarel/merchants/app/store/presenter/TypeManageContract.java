/*
 * Defines the view and presenter contract for managing one category's products: the presenter
 * loads that list and removes a batch of products, and the view shows the list, an empty state or
 * removal success.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.TypeProduct;

import java.util.List;

public interface TypeManageContract {

    interface View extends IView {

        void showProducts(List<TypeProduct> products);

        void removeSuccess();

        void showEmptyView();
    }

    interface Presenter extends IPresenter<TypeManageContract.View> {

        void loadProductsByType(String shopId, String productTypeId);

        void removeProductsInType(String shopId, String productIds);
    }

}
