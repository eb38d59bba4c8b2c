/*
 * Declares the bill product screen contract. The presenter loads past goods names, loads one past
 * product by its goods name, and submits a new product. The View receives the names list, that
 * product's details, or an add confirmation carrying the isGoBack flag.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.request.BillGoodsRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface BillProductContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView{

        void showHistoryGoodsNameList(List<String> goodsNameList);

        void showHistoryProductInfo(BillGoodsRequest billGoodsRequest);

        void addProductSuccess(boolean isGoBack);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View>{

        void loadHistoryGoodsNameList();

        void loadHistoryProductByGoodsName(String goodsName);

        void addBillProduct(BillGoodsRequest billGoodsRequest, boolean isGoBack);
    }
}
