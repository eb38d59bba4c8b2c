/*
 * Declares the contract for a shop's paged live list. The presenter loads pages filtered by
 * liveStatus and sets the start-tip status. The view gets list updates through IListView, plus
 * showStartTipSet once the tip setting succeeds.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ShopLiveFinishedContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {

        void getInShopLiveList(boolean isRefresh, String shopId, int liveStatus);

        void getStartTipSet(String shopId, int startTipStatus);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {

        void showStartTipSet();
    }
}
