/*
 * Declares the calls between the main auction screen and its presenter: the index configuration,
 * the urgent-auction items and a paged recommendation list. Each request has its own result
 * callback on the view.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionIndexConfigResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRecommendList;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiUrgentAuctionItemsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiMainContract {

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {

        void getAuctionIndexConfig();

        void urgentAuctionItems();

        /**
         * isRefresh true loads page 1, and false loads the page after the last one that loaded.
         */
        void getRecommend(boolean isRefresh);
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {

        void responseSuccess(AuctionIndexConfigResponse result);

        /**
         * The presenter shown here does not call this.
         */
        void showAd(int adType);

        /**
         * Receives null when the request fails. The presenter also calls it with null when the
         * index-config request fails.
         */
        void urgentAuctionItemsResponse(YiQiPaiUrgentAuctionItemsResponse result);

        /**
         * On refresh pageNo is always 2. After a load-more it is the page just loaded, and after a
         * failure it is the unchanged current page, sent with a null list.
         */
        void recommendResponse(List<YiQiPaiRecommendList> list, boolean isRefresh, int pageNo);
    }

}
