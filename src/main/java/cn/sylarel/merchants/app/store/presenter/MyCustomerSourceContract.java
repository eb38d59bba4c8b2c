/*
 * Declares the customer-source screen: one presenter call loads a list chosen by type, either
 * refreshing it or loading more.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.merchants.lib.base.IListView;
import cn.sylarel.merchants.lib.base.IPresenter;

public interface MyCustomerSourceContract {
    interface Presenter extends IPresenter<View> {
        void requestBizData(int type, boolean refresh);
    }

    /**
     * 客户来源列表界面功能声明
     * */
    interface View extends IListView {
    }
}
