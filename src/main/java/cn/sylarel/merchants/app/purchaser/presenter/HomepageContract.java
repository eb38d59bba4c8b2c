/*
 * Declares the view and presenter roles of the home page: buyer configuration, search keywords,
 * behaviour records with a limit, QR scan results and newcomer preferences are each fetched by one
 * presenter method and shown by a matching view callback.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.model.response.HomePageSearchKeyWords;
import cn.sylarel.merchants.app.purchaser.model.request.ScanQrRequest;
import cn.sylarel.merchants.app.purchaser.model.response.NewcomerPreferencesResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface HomepageContract {

    /**
     * The view has one shared showFailed and one onRefreshComplete for all five requests, so a
     * failure does not say which request it came from.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showBuyerConfig(HomePageBuyerConfig response);

        void showBuyerSearchKeyWords(HomePageSearchKeyWords response);

        void showBuyerBehavior(EmptyPageData<BuyerBehavior> response);

        void showFailed();

        void showAppScanQr(ScanQrResponse response);

        void onRefreshComplete();

        void showNewcomerPreferences(NewcomerPreferencesResponse response);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {

        void getBuyerConfig();

        void getBuyerSearchKeyWords();

        void getBuyerBehavior(int limit);

        void getAppScanQr(ScanQrRequest requestId);

        void getNewcomerPreferences();
    }
}
