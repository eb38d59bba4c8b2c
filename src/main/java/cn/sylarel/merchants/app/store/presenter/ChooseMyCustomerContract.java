/*
 * Contract for choosing from the ordinary customer list: the presenter loads all customers at once
 * with getAllCustomer, and the view gets either the list through showCustomer, an empty state
 * through showEmpty or an error page through showError.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.MyCustomerBean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 普通客户
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ChooseMyCustomerContract {


    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showCustomer(List<MyCustomerBean> customer);

        /**
         * 无数据
         */
        void showEmpty();

        /**
         * 显示错误页面
         */
        void showError();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void getAllCustomer();


    }
}
