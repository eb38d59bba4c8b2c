/*
 * Defines the contract for the category settings screen. The presenter lists, creates, renames,
 * reorders, deletes and shares categories. The view receives each result, and most success
 * callbacks carry back the position the caller passed in.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.model.response.ProductType;

import java.util.List;

public interface TypeSettingContract {

    interface View extends IView {
        void refreshComplete();

        void showEmptyView();

        void showProductTypeList(List<ProductType> productTypeList);

        void createNewTypeSuccess();

        void renameSuccess(String typeName, int position);

        /**
         * upDown and position are the values the caller gave modifyTypeSort, returned unchanged
         * once the server accepts the move.
         */
        void sortSuccess(int upDown, int position);

        void delTypeSuccess(int position);

        void showShareDialog(ShareInfoResult result);
    }

    interface Presenter extends IPresenter<TypeSettingContract.View> {
        void loadProductTypeList(String shopId, boolean appendNone);

        void createNewProductType(String typeName);

        void renameTypeName(String typeId, String typeName, int position);

        void modifyTypeSort(String typeId, int upDown, int position);

        void promoteProductType(ProductType productType);

        void delProductType(String typeId, int position);
    }

}
