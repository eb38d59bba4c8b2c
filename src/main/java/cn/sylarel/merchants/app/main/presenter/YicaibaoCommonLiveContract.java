/*
 * Declares both sides of the common live-list screen. The view receives a page of buyer live items
 * with the refresh flag that asked for it, a failure signal, a start-tip confirmation and banner
 * ads. The presenter issues the matching requests.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.store.model.response.LiveListData;
import cn.sylarel.merchants.app.store.model.response.YicaibaoLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface YicaibaoCommonLiveContract {

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {

        /**
         * isRefresh echoes the flag given to getBuyerLiveList, so the view can tell a first page
         * from a following one.
         */
        void showBuyerLiveListSuccess(LiveListData<YicaibaoLiveStatus> data, boolean isRefresh);

        void showBuyerLiveListFail();

        void showStartTipSet();

        void showAdvBannerList(List<AdvResponse.AdvItemEntity> result);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {

        void getBuyerLiveList(String requestId, String type, boolean isRefresh);

        void getStartTipSet(String liveId, int startTipStatus);

        void getAdvBannerResult();
    }
}
