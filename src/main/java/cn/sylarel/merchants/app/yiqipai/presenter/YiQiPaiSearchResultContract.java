/*
 * Declares the search results contract. The presenter loads filtered auction items page by page
 * and fetches the markets the items belong to. The view extends IListView with a list footer, an
 * H5 link, the market list and an ad slot.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.yiqipai.model.request.SearchTargetParams;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionBelongMarketResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiSearchResultContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {
        void getAuctionList(boolean isRefresh, SearchTargetParams params);//根据条件搜索结果
        void getAuctionBelongMarket();//获取所属商场
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IListView{
        /**
         * Called when no further page is expected.
         */
        void showRecyclerViewFoot();
        void showH5Link(String link);
        void showAuctionBelongMarketResponse(List<AuctionBelongMarketResponse> auctionBelongMarkets);
        void showAd(int i);
    }
}
