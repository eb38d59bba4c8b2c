/*
 * Defines the contract between an auction detail screen and its presenter: the presenter sends
 * requests for details, bids, a post-bid refresh, remind or favorite toggles and pre-order checks,
 * and reports each outcome through a matching view callback.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionDetailResult;
import cn.sylarel.merchants.app.yiqipai.model.result.BidRefreshResult;
import cn.sylarel.merchants.app.yiqipai.model.result.PreOrderResult;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface AuctionDetailContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {
        void showAuctionDetail(AuctionDetailResult result);

        void onBidSuccess();

        void showError(String errorMessage);

        void onRefreshCompleted();

        void onRefreshAfterBid(BidRefreshResult result);

        /**
         * Receives the same type and optType values the presenter was given, so the view can tell
         * which toggle succeeded.
         */
        void operationRemindOrFavoriteSuccess(int type, int optType);

        void onCancelAuction();

        void gotoAuth(String toastText);

        void onPreOrder(PreOrderResult preOrderResult);
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {

        void getAuctionDetail(String itemId);

        void bid(String itemId, String bidPrice, String bidNo);

        void bidAfterRefresh(String itemId);

        /**
         * itemId is an int here, while every other request method takes item identifiers as
         * strings.
         */
        void operationRemindOrFavorite(int itemId,int type,int optType);

        void checkPreOrder(String auctionId);
    }
}
