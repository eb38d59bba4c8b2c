/*
 * Declares the view and presenter pair for an industrial-belt screen. The presenter has three
 * request methods: customer-service QR info, a WeChat image and industrial-belt data. The view has
 * three display callbacks, which take a QR code URL, a WeChatInfo and an IndustrialBeltResponse.
 * Both interfaces extend the base IView and IPresenter, and the presenter is typed to this View.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.merchants.app.store.model.response.IndustrialBeltResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface IndustrialBeltContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        /**
         * 显示指定的客服微信二维码的弹窗
         */
        void showSpecializedCustomService(String qrCodeUrl);

        /**
         * 显示客服微信弹窗--请求是否开通了指定客服
         */
        void showWechatDialog(WeChatInfo weChatInfo);

        void showIndustrialBelt(IndustrialBeltResponse response);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * 请求客服微信二维码信息
         */
        void requestCustomService();

        /**
         * 获取微信二维码图片
         */
        void getWechatImage();

        void getIndustrialBelt();
    }
}
