/*
 * Contract for the business-card source list screen: the view is a plain list view, and the
 * presenter loads one list chosen by an int type.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface MyCustomerSourceYicaibaoContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * In the implementing presenter, type 3 is recent conversations, 1 is fans and 2 is
         * visitors.
         */
        void requestBizData(int type, boolean isRefresh);
    }
}
