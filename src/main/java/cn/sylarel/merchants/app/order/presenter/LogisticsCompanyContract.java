/*
 * Contract for the logistics company screen: the presenter pages through and searches the company
 * list, counts the user's custom companies, and adds or deletes a custom one, while the view
 * receives the page, the count or a confirmation.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.order.model.response.LogisticsCompanyList;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface LogisticsCompanyContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        /**
         * The request flags and search key come back with the page, so the view can tell a fresh
         * search or a refresh from an appended page.
         */
        void showLogisticsCompanyList(boolean isSearch, boolean isRefresh, String searchKey, LogisticsCompanyList logisticsCompanyList);

        void showError();

        void showLogisticsCompanySize(int size);

        void showAddLogisticsCompany();

        void showDeleteLogisticsCompany(int position, int rid);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<LogisticsCompanyContract.View> {
        void getLogisticsCompanyList(boolean isSearch, boolean isRefresh, String name);

        void getLogisticsCompanySize();

        void addLogisticsCompany(String comName);

        void deleteLogisticsCompany(int position, int rid);
    }

}
