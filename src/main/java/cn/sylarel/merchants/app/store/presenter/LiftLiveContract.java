/*
 * Declares the contract for a seller's live broadcast screen. Presenter methods are keyed by a
 * string liveId, and the View receives share info, a notice result and product-introduction data.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.model.response.IntroducingProdResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface LiftLiveContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showShareDialog(ShareInfoResult shardInfo);

        void showIssueNotice();

        void showSellerIntroducingProd(IntroducingProdResponse introducingProd);

        void showProductIntro();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getSellerLiveStart(String liveId);

        void getSellerLiveEnd(String liveId);

        void getShareInfo(String liveId);

        void getIssueNotice(String liveId, String content);

        void getSellerIntroducingProd(String liveId);

        /**
         * prodNo and action are plain ints, unlike the string ids in the other methods.
         */
        void getProductIntro(String liveId, String prodId, int prodNo, int action);
    }
}
