/*
 * Contract for another visitor list screen with the same presenter methods as the i18n contract:
 * paging visitors by i18n status and loading adverts. Its view receives only the formatted total
 * text, with no authorisation flag, service URL or count.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface VisitorYicaibaoContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void requestData(boolean isRefresh, String i18nStatus);

        void getAdvResult();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {
        void showVisitorTotal(String vistors);

        void showAdvList(List<AdvResponse.AdvItemEntity> advList);
    }
}
