/*
 * Declares the view and presenter pair for a list screen built from several separately loaded
 * sections: top and middle ads, hot products, best-select products, services and recommended
 * products. Each section's presenter getter has a matching view method that receives its response
 * type. The view extends IListView for the list itself and adds showRecyclerViewFoot and
 * getRecomProductComplete, while getRecomProduct takes an isRefresh flag and flushSubscribe takes
 * a scenes string.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHomeInfoResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHotProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface SmallSaleHomeFragmentContact {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        void showRecyclerViewFoot();

        void showMidAds(AdvResponse response);

        void showTopAds(AdvResponse response);

        void showHotProduct(SmallSaleHotProductResponse response);

        void showBestSelectProduct(SmallSaleBestSelectProductResponse response);

        void getRecomProductComplete();

        void showServices(SmallSaleHomeInfoResponse response);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getMidAds();

        void getTopAds();

        void getHotProduct();

        void getBestSelectProduct();

        void getRecomProduct(boolean isRefresh);

        void getServices();

        void flushSubscribe(String scenes);
    }
}
