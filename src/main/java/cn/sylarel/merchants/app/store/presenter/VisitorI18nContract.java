/*
 * Contract between a visitor list screen filtered by an i18n status and its presenter. The
 * presenter pages visitors and loads adverts; the list view receives the visitor total summary and
 * the advert list.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface VisitorI18nContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void requestData(boolean isRefresh, String i18nStatus);

        void getAdvResult();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {
        /**
         * The presenter passes totalCount both inside the formatted vistors text and as a separate
         * int.
         */
        void showVisitorTotal(String vistors, int isI18n, String serviceUrl, int totalCount);

        void showAdvList(List<AdvResponse.AdvItemEntity> advList);
    }
}
