/*
 * Declares the view and presenter sides of a monthly sales-amount screen; SaleAmountPresenter
 * implements the presenter side.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.SaleAmountResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface SaleAmountContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        void showSaleAmount(SaleAmountResponse response);

        void showContent();

        void showError();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * Year and month are passed as strings and are put into the request unchanged.
         */
        void getSaleAmount(String year, String month);

        String formatMonth(int year, int month);
    }
}
