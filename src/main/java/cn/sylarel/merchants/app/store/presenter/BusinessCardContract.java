/*
 * Pairs the business card screen's presenter with its view: the presenter loads a
 * TempBusinessCard, the list of QR background images and the share info, and the view receives
 * each result or a failure callback. BusinessCardPresenter implements Presenter and reports back
 * through these View methods.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.model.response.TempBusinessCard;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 名片
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface BusinessCardContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getTempBusinessCard();

        void getBusinessCardQrBgList();

        void getShareInfo();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showBusinessCard(TempBusinessCard businessCard);

        void showQrCode(String qrCode);

        void loadQrBgList(AdvResponse response);

        void loadQrBgListFail();

        void showShareDialog(ShareInfoResult shareInfo);

        void showErrorView();
    }
}
