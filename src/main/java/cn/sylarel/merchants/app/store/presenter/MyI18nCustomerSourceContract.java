/*
 * Contract for the international fans-authorization screen: the presenter requests data, and the
 * view is given either the authorization values or an error.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 类描述：名片页的粉丝授权页面，用于国际站
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface MyI18nCustomerSourceContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        /**
         * Receives the hasI18nAuth flag and service URL taken from the fans list reply.
         */
        void showFansAuthData(int hasI18nAuth, String serviceUrl);

        void showError();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * The implementing presenter uses isRefresh only to choose the page number it sends.
         */
        void requestFansAuthData(boolean isRefresh);
    }
}
