/*
 * Declares the contract for a paged fan-list screen. The view gets IListView updates plus one
 * summary string and an advert list, and the presenter offers keyword paging and an advert query.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface FansYicaibaoContract {
    interface View extends IListView {
        void showVisitorTotal(String total);

        void showAdvList(List<AdvResponse.AdvItemEntity> advList);

    }

    interface Presenter extends IPresenter<View> {
        void requestData(boolean isRefresh, String keyword);

        void getAdvResult();
    }

}
