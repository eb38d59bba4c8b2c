/*
 * Declares the bills screen contract. The presenter checks bill status, fetches dialog tip info
 * and creates a bill order. The View receives status success or failure, tip info with a show
 * flag, or the created BillOrder.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.BillOrder;
import cn.sylarel.merchants.app.store.model.response.BillStatus;
import cn.sylarel.merchants.app.store.model.response.BillTipsInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface BillsContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        /**
         * Both status callbacks take the same type and isNeedPDF pair that checkBillStatus
         * receives.
         */
        void checkBillStatusSuccess(BillStatus billStatus, int type, boolean isNeedPDF);

        void showBillsDialogInfo(BillTipsInfo tipsInfo, boolean isShow);

        void createBillsOrderSuccess(BillOrder billOrder);

        void checkBillStatusFail(int type, boolean isNeedPDF);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void checkBillStatus(int type, boolean isNeedPDF);

        void getOpenBillDialogInfo(final boolean isShowDialog);

        void createBillsOrder(long genre, String payType, int count);
    }
}
