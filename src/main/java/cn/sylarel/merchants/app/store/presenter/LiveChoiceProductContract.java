/*
 * Contract for choosing products for a live session: the presenter loads a page of products
 * filtered by keyword, and the view gets the list with the same isRefresh flag the request was
 * made with, or a failure callback.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.LiveChoiceProduct;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface LiveChoiceProductContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showProductList(List<LiveChoiceProduct> products, boolean isRefresh);

        void showProductListFail();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getProductList(String keyword, boolean isRefresh);
    }
}
