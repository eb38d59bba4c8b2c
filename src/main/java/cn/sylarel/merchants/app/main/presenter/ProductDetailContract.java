/*
 * Declares the product detail screen's presenter requests and the view callbacks that deliver
 * their results. The requests cover a countdown, following a product, newcomer preferences, buyer
 * behavior, shop info, chat setup and three kinds of recommendations. Each presenter method
 * returns void, so any result can reach the screen only through a View method. The View declares
 * its own list callbacks: replace and add for products, a has-more flag, a footer state and
 * refresh completion. These pair with the refresh flag taken by two of the recommendation
 * requests.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.merchants.app.main.model.response.ProductDetailInfoResponse;
import cn.sylarel.merchants.app.main.model.response.ProductDetailRecommendProductResponse;
import cn.sylarel.merchants.app.purchaser.model.request.SearchProductRequest;
import cn.sylarel.merchants.app.purchaser.model.response.NewcomerPreferencesResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Groups the Presenter and View. Binding IPresenter to this View type fixes which callbacks the
 * presenter can call.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ProductDetailContract {

    /**
     * getRecommendProductList and getRecommendSimilarProductList take a refresh flag.
     * getRecommendProductInShopList takes none, so the in-shop list is requested as a whole.
     * getShopBaseInfo receives shop fields as separate strings instead of one object.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<ProductDetailContract.View> {

        /**
         * 更新商品倒计时
         */
        void countDown(String endTime, int secondNum, int thirdNum);

        /**
         * 商品关注或取消关注
         */
        void focusProduct(String productId, boolean focus);

        /**
         * 判断是否是新的采购商-获取偏好设置
         */
        void getNewcomerPreferences();

        /**
         * 查询新的采购商品买家行为
         *
         * @param sort   排序
         * @param prodId 商品ID
         */
        void getBuyerBehavior(int sort, String prodId);

        /**
         * 获取店铺基本信息
         */
        void getShopBaseInfo(String shopId, String shopDesc, String shopName, String shopAddress, String shopLogo, String sellNum, String providedService);

        /**
         * 聊天获取用户信息
         */
        void getChatUserInfo(String accid);

        /**
         * 商品推荐
         *
         * @param refresh 是否刷新
         */
        void getRecommendProductList(boolean refresh, SearchProductRequest productRequest);

        /**
         * 为您推荐--相似商品
         */
        void getRecommendSimilarProductList(String productId, boolean refresh);

        /**
         * 同店其他商品推荐
         */
        void getRecommendProductInShopList(String shopId);

        /**
         * 聊天获取商品信息
         */
        void getShopDesc(String descId);
    }

    /**
     * This View extends IView, not IListView as the dialog contract does, so its paging callbacks
     * are declared here. The in-shop and similar recommendation results share one element type but
     * arrive through separate methods, so the screen can show them in separate places.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {

        /**
         * 查询新的采购商品买家行为
         */
        void showBuyerBehavior(EmptyPageData<BuyerBehavior> pageData);

        /**
         * 关注取消关注
         */
        void showFocusResult();

        /**
         * 页面初始化数据
         */
        void showProductDetail(ProductDetailInfoResponse response);

        /**
         * 店铺已注销
         */
        void showShopLogout();

        /**
         * 判断是否是新的采购商-获取偏好设置
         *
         * @param response 偏好设置对象
         */
        void showNewcomerPreferences(NewcomerPreferencesResponse response);

        /**
         * 跳转聊天页面
         *
         * @param accId    用户id
         */
        void gotoChat(String accId, String shopName);

        /**
         * 刷新完成后隐藏loading
         */
        void onRefreshComplete();

        /**
         * 提示聊天开通失败
         */
        void showNotOpenedChatDialog(String accId);

        /**
         * 展示聊天需要的商品信息
         */
        void showProductDesc(String desc);

        /**
         * 是否还有更多商品
         */
        void setHasMoreItems(boolean isHasMoreItems);

        /**
         * 加载更多商品列表
         */
        void addProductList(List<SearchProductResponse.Products> list);

        /**
         * 替换商品列表
         */
        void replaceProductList(List<SearchProductResponse.Products> list);

        /**
         * 同店其他商品推荐返回结果
         */
        void showRecommendInShopSuccess(List<ProductDetailRecommendProductResponse.RecommendProduct> recommendProducts);

        /**
         * 相似商品推荐返回结果
         */
        void showSimilarRecommendSuccess(List<ProductDetailRecommendProductResponse.RecommendProduct> recommendProducts);

        /**
         * 加载更多的Loading
         *
         * @param show    whether the footer shows
         * @param loading true shows the loading text, false the no-more text
         */
        void showRecyclerViewFoot(boolean show, boolean loading);
    }
}
