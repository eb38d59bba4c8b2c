/*
 * Submits a new or renewed settlement bank account and runs server-side OCR on document images for
 * the same screen. Each method opens a progress dialog, builds params with
 * ParamsManager.composeParams, calls the ApiService fetched in the constructor, and registers its
 * subscription with addSubscribe. The dialog is dismissed in onCompleted or onError. Bank
 * submission reports success through showSettleModify, while OCR reports either the parsed
 * OCRResult or a fixed fallback message asking the user to fill in the fields by hand.
 */
package cn.sylarel.merchants.app.store.presenter;

import androidx.annotation.Nullable;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.OCRDocumentType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.OCRResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ModifySettlementBankPresenter extends BasePresenter<ModifySettlementBankContract.View> implements ModifySettlementBankContract.Presenter {
    private ApiService mApiService;

    public ModifySettlementBankPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * The five account fields are always sent, and renewFlag decides the mtop method. For
     * renewFlag "0" the request goes to the renew method with bankName added; on the bind path
     * bankName is not sent at all. renewFlag must not be null, since equals is called on it
     * directly.
     */
    @Override
    public void getSettleModify(String bankAcctType, String bankCode, String bankBranchCode, String bankAcctNo, String mobileNumber, String renewFlag, String bankName) {
        mView.showProgressDialog();
        Map<String, Object> paramValue = new HashMap<>();
        paramValue.put("bankAcctType", bankAcctType);
        paramValue.put("bankCode", bankCode);
        paramValue.put("bankBranchCode", bankBranchCode);
        paramValue.put("bankAcctNo", bankAcctNo);
        paramValue.put("mobileNumber", mobileNumber);
        Map<String, Object> params;
        // "0" renews the existing binding, anything else creates a new one
        if(!renewFlag.equals("") && "0".equals(renewFlag)){
            paramValue.put("bankName", bankName);
            params = ParamsManager.composeParams("mtop.account.chinaums.user.renew", paramValue);
        }else {
            params = ParamsManager.composeParams("mtop.account.chinaums.user.bind", paramValue);
        }
        // The untyped HttpResultFunc means only success matters here: the payload is ignored and
        // onNext just tells the view.
        addSubscribe(mApiService.getSettleModify(params)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.showSettleModify();
                    }

                    // The dialog is dismissed after the base class handles completion, and onError
                    // does the same, so the dialog closes on either outcome.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    /**
     * type comes from the enum and url carries the image reference passed as cardNum. cardSide is
     * added only for ID_CARD, so a null cardSide causes no problem for other document types.
     */
    @Override

    public void baiduOCR(final OCRDocumentType documentType, String cardNum, @Nullable String cardSide) {
        String title;
        title = "正在识别证件信息...";
        mView.showProgressDialog(title);
        Map<String, Object> paramValue = new HashMap<>();
        paramValue.put("type", documentType.getType());
        paramValue.put("url", cardNum);
        if (documentType == OCRDocumentType.ID_CARD) {
            paramValue.put("cardSide", cardSide);
        }
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.merchant.ocr", paramValue);
        addSubscribe(mApiService.ocrPicture(params)
                .compose(SchedulersCompat.<OCRResult>applyIoSchedulers())
                .flatMap(new HttpResultFunc<OCRResult>())
                .subscribe(new BaseSubscriber<OCRResult>() {
                    @Override
                    public void onNext(OCRResult result) {
                        // A null result from the envelope is treated the same as a failed
                        // recognition.
                        if (null != result) {
                            mView.showOcrResult(result);
                        } else {
                            mView.showOcrError("识别失败，请手动填写信息");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.dismissProgressDialog();
                    }

                    // The progress dialog is closed before the message is shown, and any throwable
                    // ends in the same fallback text.
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissProgressDialog();
                        mView.showOcrError("识别失败，请手动填写信息");
                    }
                })
        );
    }
}
