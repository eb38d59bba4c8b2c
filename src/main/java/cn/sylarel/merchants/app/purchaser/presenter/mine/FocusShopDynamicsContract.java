/*
 * Contract for a screen that combines followed shops' dynamics, recommended sellers and the
 * followed shop list, with chat entry and follow toggling. Unlike the list contracts here, View
 * extends IView and declares onRefreshComplete and setHasMoreItems itself.
 */
package cn.sylarel.merchants.app.purchaser.presenter.mine;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.FocusRecommendResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShop;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShopListConfig;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface FocusShopDynamicsContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showShopDynamics(List<FocusShopListConfig> shops);

        void showRecommendFlog(boolean isShow);

        void showRecommendSellers(FocusRecommendResponse response);

        void onRefreshComplete();

        void setHasMoreItems(boolean hasItems);

        /**
         * Both chat callbacks carry an accid, the same kind of value that getChatUserInfo takes.
         */
        void showNotOpenedChatDialog(String accid);

        void gotoChat(String showChatWindow, String accid);

        void showFocusShops(List<FocusShop> shops);

        /**
         * Carries the same shopId and isFocus pair that focusShop takes.
         */
        void focusShopSuccess(String shopId, boolean isFocus);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * Both request methods take a refresh flag and an isLoadingMode flag.
         */
        void requestRecommendSeller(boolean refresh, boolean isLoadingMode);

        void requestFocusShopDynamics(boolean refresh, boolean isLoadingMode);

        void requestFocusShops();

        void getChatUserInfo(String accid);

        void requestOpenRecommendFlog();

        void focusShop(String shopId, boolean isFocus);
    }
}
