/*
 * Declares what the self-support buyer screen can show and what it can ask for. There are four
 * presenter requests and six view callbacks. Besides its data callback, the buyer-config load can
 * also end in the refresh-complete or failure callback.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.SelfSupportProdRecmdResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SelfSupporBuyerConfig;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSelfSupportContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface View extends IView {
        void showBuyerConfig(SelfSupporBuyerConfig response);

        /**
         * Marks the end of a buyer-config load. It fires from onCompleted, so it does not fire
         * after an error.
         */
        void onRefreshComplete();

        void showFailed();

        void showBuyerBehavior(EmptyPageData<BuyerBehavior> response);

        void getSuccessProdRecmd(SelfSupportProdRecmdResponse response);

        /**
         * Receives only a non-empty list, because the presenter checks the list before calling.
         */
        void showMainIcons(List<String> response);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getBuyerConfig();
        /**
         * scenes is sent unchanged as the request's scenes parameter.
         */
        void getBuyerBehavior(int scenes);
        void getProdRecmd();
        void getMainIcons();
    }
}
