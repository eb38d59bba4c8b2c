/*
 * Declares the contract between the store home presenter and its view. The Presenter side lists
 * the requests the home page can start, such as shop info, notices, ads, shelter goods, sharing,
 * customer service, live-seller login and scan-code lookup. The View side lists the callbacks that
 * put their results on screen. Most requests pair by name with a view callback, for example
 * getShopHomeShelter with showShopHomeShelter and getAppScanQr with showAppScanQr.
 * clearNewOrderMark has no such partner, and showErrorView is not tied to any one request.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.purchaser.model.request.ScanQrRequest;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;
import cn.sylarel.merchants.app.store.model.response.CcAdvListResponse;
import cn.sylarel.merchants.app.store.model.response.NoticeListResponse;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;
import cn.sylarel.merchants.app.store.model.response.ShopHomeShelter;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.sylarel.common.model.response.CustomerServiceResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreContract {
    /**
     * Bound to View through IPresenter. flushSubscribe takes a code URL string, and getAppScanQr
     * takes a ScanQrRequest whose answer is shaped as the ScanQrResponse that showAppScanQr
     * accepts.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * 签到
         */
        void flushSubscribe(String codeUrl);

        /**
         * 获取店铺信息
         */
        void getStoreInfo();

        /**
         * 清除最新订单盒子红点展示
         */
        void clearNewOrderMark();

        /**
         * 获取商家公告
         */
        void getMerchantsNotices();

        /**
         * 获取商家微信二维码
         */
        void getWechatImage();

        /**
         *  获取促销活动弹窗
         */
        void getMainDialogAdv();

        /**
         * 获取轮播广告
         */
        void getAdvResult();

        /**
         * 获取自定义货柜信息
         */
        void getShopHomeShelter();

        /**
         * 获取分享信息
         */
        void getShareInfo();

        /**
         * 登录卖家直播
         */
        void getSellerLiveLoginToken();

        /**
         * 获取客服信息
         */
        void requestCustomService();

        /**
         * 获取扫码接口的appCode
         * @param request 扫码请求
         */
        void getAppScanQr(ScanQrRequest request);
    }

    /**
     * Callbacks receive fully built model objects. showMainDialogAdv also gets a round count,
     * which its doc describes as the number of times the dialog is shown. showAdvList receives
     * only the ad item list rather than the whole AdvResponse.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        /**
         * 展示微信二维码
         *
         * @param weChatInfo 微信二维码信息
         */
        void showWechatDialog(WeChatInfo weChatInfo);

        /**
         * 更新店铺信息
         * @param shopBasicInfo 店铺基本信息
         */
        void showShopBaseInfo(ShopBasicInfo shopBasicInfo);

        /**
         * 显示错误视图
         */
        void showErrorView();

        /**
         * 显示商家公告
         *
         * @param noticeListResponse 公告列表
         */
        void showNotices(NoticeListResponse noticeListResponse);

        /**
         * 展示轮播图
         *
         * @param list 轮播图列表
         */
        void showAdvList(List<AdvResponse.AdvItemEntity> list);

        /**
         * 显示弹窗
         *
         * @param activityItem 弹窗内容
         * @param round 显示次数
         */
        void showMainDialogAdv(CcAdvListResponse.Items activityItem, int round);

        /**
         * 展示货柜商品信息
         *
         * @param response 货柜商品信息
         */
        void showShopHomeShelter(ShopHomeShelter response);
        /**
         * 显示分享列表
         */
        void showShareDialog(ShareInfo shareInfo);

        /**
         * 展示卖家直播的token
         *
         * @param data 卖家直播的token
         */
        void showSellerLiveLoginToken(String data);

        /**
         * 展示客服信息
         *
         * @param response 客服信息对象
         */
        void showCustomService(CustomerServiceResponse response);
        /**
         * 请求APPCODE成功显示appCode
         */
        void showAppScanQr(ScanQrResponse response);
    }
}
