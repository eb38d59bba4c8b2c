/*
 * Defines how the short-video feed presenter and its view talk to each other. The presenter loads
 * pages of video items, changes shop and product follow state, and looks up chat account info. The
 * view takes replaced or appended lists, follow results, chat navigation and a not-opened-chat
 * dialog.
 */
package cn.sylarel.merchants.app.purchaser.presenter.tiktok;

import android.widget.TextView;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.purchaser.model.response.tiktok.TikTokBean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface TikTokContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * When isRefresh is true the first page is reloaded; when false the page after the last
         * loaded one is fetched.
         */
        void getShortVideoSource(boolean isRefresh);
        /**
         * The TextView is passed through to the result callback, so the view can update the same
         * widget that started the request.
         */
        void changeFocusShop(TextView v, TikTokBean bean);
        void changeFocusProduct(TextView v, TikTokBean bean);
        void getChatUserInfo(String chatId, String prodId);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void gotoChat(String accId, String shopId, String prodId);

        void addVideoData(List<TikTokBean> data);

        void replaceVideoData(List<TikTokBean> data);

        void loadingComplete();

        void showFocusShopResult(TextView v, TikTokBean bean);

        void showFocusProductResult(TextView v, TikTokBean bean);

        void showNotOpenedChatDialog(String content);
    }
}
