/*
 * Declares the contract between a shop's home recommendation screen and its presenter. The
 * presenter fetches base info, ads, main products, in-shop live info and the start-tip setting,
 * and the View receives each result through its own callback. View extends IListView, which is how
 * the list callbacks that presenters in this package call, such as replaceData and addData, reach
 * a view.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.main.model.response.ShopDetailBaseInfoResponse;
import cn.sylarel.merchants.app.store.model.response.MyProductLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ShopHomeRecommendContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {

        void setShopDetailHomeHasMoreItems(boolean hasMore);

        void onShopDetailHomeRefreshComplete();

        void showAds(List<AdvResponse.AdvItemEntity> items);

        void showMainProductContent();

        void showMainProductEmpty();

        void showMainProductTitle(boolean isMainProductContentVisible);

        void showShopRealPic(ShopDetailBaseInfoResponse.ShopReal shopReal);

        void showRecyclerViewFoot();

        void showInShopLiveInfo(MyProductLiveStatus myProductLiveStatus);

        void showStartTipSet();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {

        void getShopBaseInfo(String shopId, String searchKeyWord);

        void getHomeAds();

        void getMainProduct(boolean isRefresh, String shopId);

        void getInShopLiveInfo(String shopId);

        /**
         * Takes a liveId here, while getStartTipSet in ShopLiveFinishedContract takes a shopId.
         */
        void getStartTipSet(String liveId, int startTipStatus);
    }
}
