/*
 * Contract for the finished-live list screen: a list view with an extra delete callback, and a
 * presenter that pages the list and deletes an entry by id.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface MyLiveFinishedContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {

        /**
         * Called once a delete requested through getLiveDelete has gone through.
         */
        void showLiveDelete();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * Takes a refresh flag and the id string lastId.
         */
        void getInShopLiveList(boolean isRefresh, String lastId);

        void getLiveDelete(String liveCurrId);

    }
}
