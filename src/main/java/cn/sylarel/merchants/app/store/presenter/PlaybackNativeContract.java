/*
 * Pairs a playback screen's view and presenter as a subset of NativeLiveContract, covering follow
 * status, host info, product list and share settings. Each result goes to its own show method on
 * the view.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.model.response.BuyerProdListData;
import cn.sylarel.merchants.app.store.model.response.BuyerZhuboInfoResponse;
import cn.sylarel.merchants.app.store.model.response.ProdsPageData;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface PlaybackNativeContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        /**
         * The view receives only a status string for the follow request.
         */
        void showFocusList(String status);

        void showBuyerZhuboInfo(BuyerZhuboInfoResponse response);

        void showShareDialog(ShareInfoResult shareInfoResult);

        void showBuyerProdList(ProdsPageData<BuyerProdListData> response);

    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * Unlike the live room version, this takes no ext argument.
         */
        void getFocusList(String shopId, String status);

        void getBuyerZhuboInfo(int liveId);

        void getBuyerProdList(int liveId);

        void getShareInfo(String ext);

    }
}
