/*
 * Declares the MVP contract for the customer list screen: the presenter loads all customers and
 * checks access to the opportunity center, and the view shows the list, an empty or error state,
 * or the result of the access check.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.MyCustomerBean;
import cn.sylarel.merchants.app.store.model.response.OpporAuthCheckResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface MyCustomerContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getAllCustomer();
        void checkOpportunity();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showCustomer(List<MyCustomerBean> list);
        void showError();
        void showEmpty();
        void showOpporAuthResult(OpporAuthCheckResponse authResult);
    }
}
