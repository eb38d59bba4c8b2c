/*
 * Declares the view and presenter pair for a shop page that loads base information by scene:
 * getShopBaseInfo starts the load, and the view receives the response, an empty notice or an error
 * notice.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface ShopModelTwoContact {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showShopBaseInfo(ShopModelTwoResponse shopModelOneResponse);

        /**
         * Called when the request returns no data, separate from getContentError for a failed
         * request.
         */
        void getContentEmpty();

        void getContentError();
    }
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getShopBaseInfo(String scenes);
    }
}
