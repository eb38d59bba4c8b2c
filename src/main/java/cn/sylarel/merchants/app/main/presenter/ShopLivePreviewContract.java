/*
 * Pairs a list view for a shop's live sessions with a presenter that loads those sessions page by
 * page and sets a start tip on one session; showStartTipSet is the view's callback once that tip
 * request succeeds.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ShopLivePreviewContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IListView {

        void showStartTipSet();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {

        void getInShopLiveList(boolean isRefresh, String shopId, int liveStatus);

        void getStartTipSet(String liveId, int startTipStatus);
    }
}
