/*
 * Defines the view and presenter pair for the buyer RFQ screen. The presenter loads the config,
 * the buyer behavior and the quotation detail, uploads images and video, and submits a quotation.
 * Each result comes back through the matching view callback.
 */
package cn.sylarel.merchants.app.purchaser.presenter.rfq;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.purchaser.model.request.QuotationRequest;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.QuotationConfig;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.QuotationDetail;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.SubmitQuotationResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 采购请求
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface BuyerRFQContract {

    /**
     * Callbacks the presenter calls after each request. The progress dialog methods used during
     * uploads are not declared here, so they come from IView.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {

        void showSubmitSuccessfully(SubmitQuotationResponse response);

        void showSubmitFailure(Result result);

        void uploadImageSuccess(List<Picture> photoList);

        void showBuyerBehavior(EmptyPageData<BuyerBehavior> emptyPageData);

        void showRfqConfigInfo(QuotationConfig rfqConfigInfo);

        void showQuotationDetail(QuotationDetail rfqDetailInfo);

        /**
         * Receives both the Picture built for the uploaded video and the raw URL, which is also
         * stored inside that Picture.
         */
        void uploadVideoSuccess(Picture picture, String s);

    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * On newer Android, fileFromUri may be a URI string rather than a path. newPath is where
         * the compressed copy is written, and it is only used when compression runs.
         */
        void compressAndUploadVideo(Context context, String fileFromUri, String newPath);

        void uploadImages(List<String> photos);

        void getBuyerBehavior();

        void getRfqConfigInfo();

        void submitQuotation(QuotationRequest request);

        void getRFQDetail(String id);
    }

}
