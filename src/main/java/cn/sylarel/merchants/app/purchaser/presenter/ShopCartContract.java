/*
 * Declares the view and presenter pair for the shopping cart. The presenter loads the cart,
 * deletes or settles products given a cartIds string, clears invalid products and changes one
 * product's quantity. The view receives the cart grouped by shop, summary counts with tip text,
 * and a callback for each outcome.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.ProductInfo;
import cn.sylarel.merchants.app.purchaser.model.ShopInfo;
import cn.sylarel.merchants.app.purchaser.model.response.ModifyShopCartResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface ShopCartContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        /**
         * productInfoMap is keyed by each ShopInfo's group index, so the rows for group n are
         * found under key n.
         */
        void loadShopCartInfo(List<ShopInfo> shopInfos, Map<Integer, List<ProductInfo>> productInfoMap);

        void setExtraInfo(int selectedProductCount, int quantityLimit, String descInfo);

        void delProductSuccess();

        void checkoutSuccess();

        void reloadData();

        void refreshComplete();

        void modifySuccess(int groupPosition, int childPosition, int invalidNum, ModifyShopCartResponse data);

        /**
         * Receives the row positions given to the modify call plus the quantity held before the
         * change, so the row can be put back.
         */
        void modifyFail(int groupPosition, int childPosition, int invalidNum, int oldProductNum);

        void showBlankDesc();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getShopCartInfo();

        void deleteProduct(String cartIds);

        void clearInvalidProduct();

        void modifyShopCartInfo(int groupPosition, int childPosition, int positionInShop, String cartId, String quantity, int oldProductNum);

        void checkoutOrder(String cartIds);

    }
}
