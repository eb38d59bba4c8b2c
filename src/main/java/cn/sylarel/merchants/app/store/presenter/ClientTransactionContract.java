/*
 * Declares the view and presenter sides of a screen showing customer transactions for one month.
 * The presenter fetches by year and month strings and formats an integer year and month for
 * display. The view receives two client lists plus calls for the error and content states.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.SaleDataResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ClientTransactionContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        /**
         * Both lists hold the same bean type: the first is the graph data and the second the
         * client rows, and callers must keep that order.
         */
        void showClientTransaction(List<SaleDataResponse.SaleClientBean> clientgraphBeans, List<SaleDataResponse.SaleClientBean> clientBeans);

        void showError();

        void showContent();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void getClientTransaction(String year, String month);

        String formatMonth(int year, int month);
    }

}
