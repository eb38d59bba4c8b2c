/*
 * Pairs the shop contact view and presenter: the presenter fetches or updates a ShopContact, and
 * the view receives the fetched contact through showShopContact or a bare success signal after an
 * update.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShopContact;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreDataContactContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showShopContact(ShopContact shopContact);
        void updateShopContactSuccess();

    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void updateShopContact(ShopContact shopContact);
        void getShopContact();

    }
}
