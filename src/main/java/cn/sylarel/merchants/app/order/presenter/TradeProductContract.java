/*
 * Groups the presenter actions and view callbacks for picking a bill product from history and
 * adding it to a bill.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.request.BillGoodsRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeProductContract {

    /**
     * Declared without public, so only code in this package can name the Presenter type, while
     * View is public.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * 加载历史商品名称列表
         */
        void loadHistoryGoodsNameList();

        /**
         * 根据商品名称获取历史商品
         */
        void loadHistoryProductByGoodsName(String goodsName);

        /**
         * 添加订单商品
         */
        void addBillProduct(BillGoodsRequest billGoodsRequest, boolean needPreview);
    }

    /**
     * The View receives history goods names as a list of strings and a single past product as a
     * BillGoodsRequest. That is the same type the Presenter takes when adding a product.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface View extends IView {

        /**
         * 展示历史商品名称列表
         */
        void showHistoryGoodsNameList(List<String> goodsNameList);

        //展示历史产品信息
        void showHistoryProductInfo(BillGoodsRequest billGoodsRequest);

        /**
         * 添加商品成功
         */
        void addProductSuccess(boolean needPreview);
    }
}
