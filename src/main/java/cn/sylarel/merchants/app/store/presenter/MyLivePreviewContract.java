/*
 * Pairs a view and presenter for the preview list of live broadcasts: the presenter loads pages,
 * deletes, and fetches a login token and share info, and the view receives each result.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ShareInfoResult;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface MyLivePreviewContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {

        void showLiveDelete();

        void showSellerLiveLoginToken(String token);

        void showShareDialog(ShareInfoResult shareInfoResult);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getInShopLiveList(boolean isRefresh, String liveStatus);
        void getLiveDelete(String liveId);

        void getSellerLiveLoginToken();

        void getShareInfo(String ext);
    }
}
