/*
 * Contract for choosing a product. The presenter loads store categories and pages of products
 * filtered by category and name. The view receives each page together with the refresh flag and
 * filters that produced it, or an error signal.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.Product;
import cn.sylarel.merchants.app.store.model.response.CategorySelectResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface SelectProductContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView{

        public void showProductList(List<Product> productList, boolean isRefresh, String category, String productName);
        public void showError();
        public void showCateList(CategorySelectResponse cateList);


    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View>{

        /**
         * The refresh flag decides between page 1 and the next page. SelectProductPresenter sends
         * prodType only when it equals 1.
         */
        public void getProductList(String Category, String Productname, boolean mIsRefresh, int prodType);

        public void getCategoryList();
    }
}
