/*
 * Pairs the permanent business card screen's presenter and view: the presenter loads the card,
 * fetches its QR image separately when it is missing, saves a rendered card and loads share info,
 * and the view shows each result or its error state.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.model.response.BusinessCard;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 永久名片
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface BusinessPermanentCardContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getBusinessCard();

        void getBusinessCardQr();

        /**
         * android.view.View is written out in full because inside this contract the name View
         * means the nested view interface.
         */
        void saveBusinessCard(Context activity, android.view.View v);

        void getShareInfo();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showBusinessCard(BusinessCard card);

        void showQrCode(String qrUrl);

        void showShareDialog(ShareInfoResult shareInfo);

        void showErrorView();
    }
}
