/*
 * Pairs a plain view with a presenter for one shop's recent search keywords: the presenter fetches
 * or clears them, and the view receives the keyword list or a notice that clearing succeeded.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ShopSearchContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {

        void showShopSearchRecent(List<String> recentSearch);

        void deleteRecentSuccess();
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {

        void getShopSearchRecent(String shopId);

        void deleteShopSearchRecent(String shopId);
    }
}
