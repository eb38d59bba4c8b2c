/*
 * Declares how the refund consultation record screen and its presenter talk. The presenter loads a
 * refund's operation records and performs refund operations. The view receives the record list,
 * the type of an operation that succeeded, and the end of a refresh.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.order.model.response.RefundConsultRecord;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface ConsultRecordContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void getConsultRecordSuccess(List<RefundConsultRecord> recordList);

        void handlerSuccess(String operationType);

        //刷新完毕
        void refreshComplete();
    }
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void getConsultRecord(String id, boolean isRefresh);

        void refundOperation(String bizOrderId, String refundId, String operationType);
    }
}
