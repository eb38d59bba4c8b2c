/*
 * Declares the calls between the posted-list screen and its presenter: paged loading of the user's
 * list, one operation on an entry, and creating a pinned-service order. The view gets list updates
 * from IListView and adds one callback for a created order.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceOrder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiIPostedListContract {

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * type picks which list to load. isRefresh true reloads from page 1, and false asks for
         * the next page.
         */
        void getMyListSublease(int type, boolean isRefresh);

        void subleaseOperation(String id, int type);

        void createPinnedServiceOrder(String comboId, String extMap);
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IListView {

        /**
         * Called only with a non-null order.
         */
        void showPinnedServiceSuccess(PinnedServiceOrder order);
    }

}
