/*
 * Pairs a presenter that starts remote requests for one screen with the view that receives their
 * results; MyPresenter implements it, and most presenter calls end in a show or goto callback on
 * the view.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.model.response.BuyerInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MyContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {

        void getWechatImage();

        void getShareImage();

        void getDuibaAutoLoginUrl();

        /**
         * MyPresenter sends the argument to the server under the key name.
         */
        void flushSubscribe(String name);

        void refreshAccountInfo();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface View extends IView {
        void showWechatDialog(WeChatInfo weChatDialog);

        void showImage();

        void gotoDuiba(String url);

        void showAccountInfo(BuyerInfo buyerInfo);
    }
}
