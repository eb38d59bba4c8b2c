/*
 * Declares the view and presenter roles of a home-page fragment: the presenter fetches
 * recommendation lists, home configuration, product and shop recommendations, QR results and
 * newcomer preferences, and the view receives each through its own callback. The view extends
 * IListView rather than IView.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.purchaser.model.request.HomeConfigRequest;
import cn.sylarel.merchants.app.purchaser.model.request.ScanQrRequest;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;
import cn.sylarel.merchants.app.purchaser.model.response.NewcomerPreferencesResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ProdRecmdResponse;
import cn.sylarel.merchants.app.purchaser.model.response.RecommendProductListResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShopRecmdResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A class used only as a holder for its two nested interfaces.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomepageFragmentContract {
    /**
     * View接口
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface View extends IListView {

        void getSuccessProdRecmd(ProdRecmdResponse response);

        void getSuccessRecmd(ShopRecmdResponse response);

        void getFailed(String msg);

        /**
         * addDatas and replaceDatas take the same response type, and getRecommendProductList takes
         * an isRefresh flag.
         */
        void addDatas(RecommendProductListResponse response);

        void replaceDatas(RecommendProductListResponse response);

        /**
         * Takes the same boolean type that getHomeConfig receives as isFirstRecommend.
         */
        void configSuccess(HomePageConfigV4 response, boolean isFirstRecommend);

        void qrResult(ScanQrResponse scanQrResponse);

        void NewcomerPreferencesData(NewcomerPreferencesResponse response);
    }

    /**
     * Presenter接口
     *
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {

        void getRecommendProductList(boolean isRefresh, String key, String type);

        void getHomeConfig(HomeConfigRequest request, boolean isFirstRecommend);

        void getProdRecmd();

        void getRecmd();

        void getScanQrResult(ScanQrRequest scanQrRequest);

        void getNewcomerPreferences();

        void flushSubscribe(String zone);
    }
}
