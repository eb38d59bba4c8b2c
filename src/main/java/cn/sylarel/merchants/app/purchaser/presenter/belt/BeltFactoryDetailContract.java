/*
 * Declares the contract between the factory detail screen and its presenter. One side has four
 * requests. The other has callbacks that show the detail, the categories, or the product grid or
 * its empty state; end a refresh; and either open a chat or explain why chat is unavailable.
 */
package cn.sylarel.merchants.app.purchaser.presenter.belt;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.belt.FactoryDetailInfo;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductAtlas;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategory;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface BeltFactoryDetailContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getFactoryDetailInfo(String id);
        void getProductCategory(String shopId);
        /**
         * In the presenter shown, a shopCateId of -1 requests products across all categories.
         */
        void getProductAtlas(String shopId, long shopCateId);
        void getChatUserInfo(String shopId);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void refreshComplete();
        void showFactoryDetail(FactoryDetailInfo detail);
        void showProductCategory(List<ProductCategory> productCategories);
        void showProductAtlas(List<ProductAtlas> productAtlases);
        void showAtlasEmptyView();
        void showNotOpenedChatDialog(String message);
        /**
         * accid comes from the IM info response, and shopId is the value passed into the request.
         */
        void gotoChat(String accid, String shopId);
    }
}
