/*
 * A presenter loads all sales figures at once, and its view either shows the resulting
 * SaleDataResponse or an error view. DataPresenter implements the presenter side.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.SaleDataResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface DataContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * 获取所有销售数据
         */
        void getSaleDatas();

    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showSaleData(SaleDataResponse saleDataResponse);

        /**
         * Called when loading the sales data fails.
         */
        void showErrorView();
    }
}
