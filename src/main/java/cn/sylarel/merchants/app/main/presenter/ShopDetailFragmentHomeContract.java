/*
 * Contract for the home tab of the shop detail page. The presenter loads separate pieces: the
 * ongoing live info, the shop notice and real-photo block, the operating ad images and the paged
 * main-product list, and it also sets the start reminder. The view has a display method for each
 * piece, plus its own paging and refresh-complete calls for the main-product section.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.merchants.app.main.model.response.ShopDetailBaseInfoResponse;
import cn.sylarel.merchants.app.store.model.response.MyProductLiveStatus;
import cn.sylarel.merchants.lib.base.IListView;
import cn.sylarel.merchants.lib.base.IPresenter;
import cn.sylarel.merchants.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("app.main")
public interface ShopDetailFragmentHomeContract {

    @ModuleAnnotation("app.main")
    interface Presenter extends IPresenter<View> {
        /**
         * 获取当前进行中的直播信息
         */
        void getInShopLiveInfo(String shopId);

        /**
         * 获取店铺基本信息
         */
        void getShopBaseInfo(String shopId, String searchKeyWord);

        /**
         * 店铺首页运营图
         */
        void getHomeAds();

        /**
         * When refresh is true the first page is reloaded. When it is false, the page after those
         * already shown is loaded.
         */
        void getMainProduct(boolean refresh, String shopId);

        /**
         * 设置开播提醒
         */
        void getStartTipSet(String liveId, int startTipStatus);
    }

    /**
     * Besides the IListView methods, the main-product section uses its own more-items,
     * refresh-complete, empty and content calls, separate from the inherited list ones.
     */
    @ModuleAnnotation("app.main")
    interface View extends IListView {
        /**
         * 显示进行中的直播信息
         */
        void showInShopLiveInfo(MyProductLiveStatus response);

        /**
         * 显示店铺公告
         */
        void showShopTip(String shopTip);

        /**
         * 显示实拍图案
         */
        void showShopRealPic(ShopDetailBaseInfoResponse.ShopReal shopReal);

        /**
         * 显示店铺首页的运营推广图
         * @param items 运营推广图list
         */
        void showAds(List<AdvResponse.AdvItemEntity> items);

        /**
         * 加载全部完成后，显示最后一个
         */
        void showRecyclerViewFoot();

        /**
         * 是否要加载更多
         *
         * @param hasMore 如果后面还有更多
         */
        void setShopDetailHomeHasMoreItems(boolean hasMore);

        /**
         * 大咖宝贝部分刷新完成
         */
        void onShopDetailHomeRefreshComplete();

        /**
         * 是否需要展示大咖宝贝标题
         */
        void showMainProductTitle(boolean isShow);

        /**
         * 大咖宝贝为空或请求失败时显示
         */
        void showMainProductEmpty();

        /**
         * 大咖宝贝显示
         */
        void showMainProductContent();

        /**
         * 开播提醒设置成功
         */
        void showStartTipSet();

    }

}
