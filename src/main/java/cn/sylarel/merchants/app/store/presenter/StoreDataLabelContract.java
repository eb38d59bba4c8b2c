/*
 * Defines the view and presenter for system labels and store info. getSysLabel and
 * getSysChildLabel take the same request type but report through different callbacks, getSuccess
 * and getChildSuccess, so the view can tell the two result sets apart. setStoreInfo sends a
 * PostStoreMessageRequest and is answered by setStoreInfoSuccess.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.request.GetSysLabelRequest;
import cn.sylarel.merchants.app.store.model.request.PostStoreMessageRequest;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreDataLabelContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void getSuccess(List<GetSysLabelResponse> list);
        void getChildSuccess(List<GetSysLabelResponse> list);

        void setStoreInfoSuccess();

    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getSysLabel(GetSysLabelRequest request);
        void getSysChildLabel(GetSysLabelRequest request);

        void setStoreInfo(PostStoreMessageRequest request);

    }
}
