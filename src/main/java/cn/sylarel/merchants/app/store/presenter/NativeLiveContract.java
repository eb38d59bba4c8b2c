/*
 * Pairs a live room screen with its presenter. The presenter fetches follow status, the host info,
 * the product list, share settings, chat sensitive words, a start reminder setting and the product
 * being introduced. Each fetch has a matching show callback on the view.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.model.response.BuyerProdListData;
import cn.sylarel.merchants.app.store.model.response.BuyerZhuboInfoResponse;
import cn.sylarel.merchants.app.store.model.response.IntroducingProdResponse;
import cn.sylarel.merchants.app.store.model.response.ProdsPageData;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface NativeLiveContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        /**
         * Receives the sensitive words as an array, loaded by getChatSensitiveWords.
         */
        void showChatSensitiveWords(String[] words);

        void showFocusList(String status);

        void showBuyerZhuboInfo(BuyerZhuboInfoResponse response);

        void showShareDialog(ShareInfoResult shareInfoResult);

        void showBuyerProdList(ProdsPageData<BuyerProdListData> response);

        /**
         * Carries no data and only signals that getStartTipSet finished.
         */
        void showStartTipSet();

        void showBuyerIntroducingProd(IntroducingProdResponse response);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * Takes an extra ext string that PlaybackNativeContract's getFocusList does not have.
         */
        void getFocusList(String shopId, String status, String ext);

        /**
         * Live ids are int here and in getBuyerProdList, but String in getStartTipSet and
         * getBuyerIntroducingProd.
         */
        void getBuyerZhuboInfo(int liveId);

        void getBuyerProdList(int liveId);

        void getShareInfo(String ext);

        void getChatSensitiveWords();

        void getStartTipSet(String liveId, int startTipStatus);

        void getBuyerIntroducingProd(String liveId);
    }
}
