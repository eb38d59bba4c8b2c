/*
 * Declares the MVP contract for changing the settlement bank account: the presenter submits new
 * account details and runs OCR on a document image referenced by URL, and the view shows progress
 * and the results of both.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.enums.OCRDocumentType;
import cn.sylarel.merchants.app.store.model.response.OCRResult;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ModifySettlementBankContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * renewFlag picks between renewing and binding in the implementation, and bankName is sent
         * only on the renew path.
         */
        void getSettleModify(String bankAcctType, String bankCode, String bankBranchCode,
                             String bankAcctNo, String mobileNumber, String renewFlag,String bankName);
        void baiduOCR(OCRDocumentType documentType, String cardNum, String cardSide);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showOcrError(String message);
        void showOcrResult(OCRResult banckInfo);
        void showSettleModify();

    }

}
