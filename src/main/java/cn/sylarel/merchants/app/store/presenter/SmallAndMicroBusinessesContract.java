/*
 * Contract for a merchant application flow. The presenter reads text from document images, uploads
 * images, submits the application and fetches the authentication status. The view has one callback
 * for each of these outcomes, and uploadImageSuccess reports an int type with each image URL.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.enums.OCRDocumentType;
import cn.sylarel.merchants.app.store.model.request.SubjectAuthenticationRequest;
import cn.sylarel.merchants.app.store.model.response.OCRResult;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface SmallAndMicroBusinessesContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        public void showApplyMerchantSuccess();

        public void showOcrError(String message);

        public void showOcrResult(OCRResult ocrResult);

        public void uploadImageSuccess(int type, String imageUrl);

        public void showSubjectAuthenticationResult(SubjectAuthenticationResponse response);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * The image and, for an ID card, its side are passed along with the document type. The
         * outcome arrives through showOcrResult or showOcrError.
         */
        public void baiduOCR(OCRDocumentType type, String url, String cardSide);

        public void uploadImages(int requestCode, List<String> paths);

        public void getApplyMerchant(SubjectAuthenticationRequest request);

        public void getSubjectAuthenticationResult();
    }
}
