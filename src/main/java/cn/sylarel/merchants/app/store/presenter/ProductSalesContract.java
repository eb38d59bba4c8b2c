/*
 * Pairs the monthly product sales screen with its presenter. The presenter loads the ranking for a
 * year and month and also formats a year-month label. The view receives two lists, followed by
 * either a content or an error state.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.SaleDataResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ProductSalesContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        /**
         * The presenter fills sales from the response's graph list and views from its goods list.
         */
        void showProductSales(List<SaleDataResponse.SaleGoodBean> sales, List<SaleDataResponse.SaleGoodBean> views);

        void showError();

        void showContent();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getProductSales(String year, String month);

        String formatMonth(int year, int month);
    }
}
