/*
 * Pairs a presenter that fetches and updates a shop's contact with a view that shows the contact
 * and is told when an update succeeds.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShopContact;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeDataContactContract {

    /**
     * Declared without public, so only code in this package can refer to or implement this
     * presenter, while View is public.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void getShopContact();

        void updateShopContact(ShopContact shopContact);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface View extends IView {
        void showShopContact(ShopContact shopContact);

        void updateShopContactSuccess();
    }
}
