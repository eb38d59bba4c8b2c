/*
 * Declares the two sides of a shop detail screen. The View receives base info, pages of products,
 * paging flags, chat hand-off and tip or dialog messages. The Presenter takes requests keyed by
 * member or chat ids. The product paging callbacks follow the same replace, add and has-more shape
 * that RankingSearchPresenter drives.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.HomePageProductListResponse;
import cn.sylarel.merchants.app.main.model.response.ShopDetailBaseInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Contract for the shop detail screen: base info, recommended products with paging, following, and
 * chat.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ShopDetailContract{

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        void showShopBaseInfo(ShopDetailBaseInfoResponse response);
        void addProductList(List<HomePageProductListResponse.HomePageProduct> list);
        void replaceProductList(List<HomePageProductListResponse.HomePageProduct> home);
        void setHasMoreItems(boolean hasMoreItems);
        void onRefreshComplete();
        void showNotOpenedChatDialog(String message);
        void showShopTip(String stateTip);
        void showRecyclerViewFoot(boolean isShow, boolean isLoading);
        void gotoChat(String uid, String supplierId);
        void showShopLogout();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getShopBaseInfo(String memberId, String title);
        void focusList(String memberId, String id);
        /**
         * No page number is passed, so the implementing presenter has to keep its own page
         * counter, as RankingSearchPresenter does with pageNo.
         */
        void getRecommendProductList(boolean isRefresh);
        void getChatUserInfo(String oamid);
    }
}
