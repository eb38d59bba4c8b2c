/*
 * Declares the view and presenter pair for a shop page that loads, for a shop id, an advertisement
 * list and a product list. The product request takes an isRefresh flag, and the view callback
 * receives it back. The view also has separate callbacks for refresh completion, failure, an empty
 * product list and empty content.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShopRcmdListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface ShopModelFiveContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {

        void showShopModelFiveAdvList(ShopModelFiveResponse response);

        /**
         * isRefresh is the same flag passed to getShopModelFiveProductList, so the view can tell
         * whether to replace the list or append to it.
         */
        void showShopModelFiveProductList(boolean isRefresh, ShopRcmdListResponse response);

        void refreshComplete();

        void showFail();

        void showProductEmpty();

        void showContentEmpty();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {

        void getShopModelFiveAdvList(String shopId);

        void getShopModelFiveProductList(String shopId, boolean isRefresh);

    }
}
