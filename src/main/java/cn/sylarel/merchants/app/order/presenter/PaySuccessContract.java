/*
 * Declares the pairing for the screen shown after payment. The presenter loads the buyer config,
 * pages recommended products and fetches an integral description for an order. The view shows each
 * of these, plus a footer state for the product list.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface PaySuccessContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void showBuyerConfig(HomePageBuyerConfig buyerConfig);

        /**
         * isRefresh travels back with the response, matching the refresh argument of
         * getBuyerRcmdProds.
         */
        void showBuyerRcmdProds(boolean isRefresh, HomePageProductListResponse response);

        void showIntegralDesc(String desc);

        /**
         * The footer takes two separate flags: one for reaching the end and one for an empty list.
         */
        void showRecyclerViewFoot(boolean showEnd, boolean isEmpty);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void getBuyerConfig();

        /**
         * Paging arguments come from the caller: a refresh flag, a category, a cursor id, a page
         * number and a type string.
         */
        void getBuyerRcmdProds(boolean refresh, String categoryId, int cursorId, int pageNum, String type);

        void getIntegralDesc(String orderId);
    }
}
