/*
 * Declares the contract for a paged fan-list screen with adverts. The presenter pages by keyword
 * and queries adverts, and the view shows the list, a summary and the advert list.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface FansI18nContract {
    interface View extends IListView {
        /**
         * Receives the summary text, an int auth flag, a service url string and the raw total fan
         * count.
         */
        void showVisitorTotal(String total, int hasI18nAuth, String i18nServiceUrl, int totalCount);

        void showAdvList(List<AdvResponse.AdvItemEntity> advList);

    }

    interface Presenter extends IPresenter<View> {
        void requestData(boolean isRefresh, String keyword);

        void getAdvResult();
    }

}
