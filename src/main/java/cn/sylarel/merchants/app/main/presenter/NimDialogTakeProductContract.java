/*
 * Pairs a product-picking view in a chat dialog with a presenter that loads that view's product
 * pages and shop categories.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.store.model.response.CategorySelectResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @desc :发送商品
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface NimDialogTakeProductContract {

    /**
     * IListView supplies the paging callbacks that the presenter drives. Only the category result
     * is added here.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {
        //展示分类列表
        void showCateList(CategorySelectResponse categorySelectResponse);
    }

    /**
     * The two product queries and the category query report back only through View callbacks.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<NimDialogTakeProductContract.View> {
        //获取我的商品
        void getSendProductList(String id, String type, boolean isRefresh);
        //商品搜索
        void getSendProductListByCategory(String accid,String shopCategoryId, String productName, boolean isRefresh);
        //获取分类列表
        void getCategoryList(String accid);
    }
}
