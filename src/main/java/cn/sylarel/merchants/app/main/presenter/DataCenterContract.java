/*
 * Declares the view and presenter for the data center screen, which loads two things separately:
 * the shop overview info and the weekly ranking for a category id. Each presenter call has its own
 * view callback, so neither result waits for the other.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.main.model.response.DataCenterShopRankingResponse;
import cn.sylarel.merchants.app.main.model.response.ShopOverviewInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface DataCenterContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {
        void showInShopInofSuccess(ShopOverviewInfoResponse shopOverviewInfoResponse);
        void showRingRatioData(DataCenterShopRankingResponse dataCenterShopRciRankingResponse);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {
        void getInShopOverviewInfo();
        void getWeekRank(String cateId);
    }
}
