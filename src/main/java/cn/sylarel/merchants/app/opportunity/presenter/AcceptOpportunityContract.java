/*
 * Defines the view and presenter pair for submitting a quote: the presenter uploads the chosen
 * images and sends the quote, then reports each outcome back through these view callbacks.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.opportunity.model.request.QuoteRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface AcceptOpportunityContract {
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface View extends IView {
        void chooseImage();

        void showPhotoDialog();

        /**
         * Receives one Picture per uploaded image, built from the upload result's URL, width and
         * height.
         */
        void uploadImageSuccess(List<Picture> urls);

        void quoteSuccess();

        void quoteFailed();

        void showCompleteTips();

        void showQuotedError();
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface Presenter extends IPresenter<View> {
        void addQuote(QuoteRequest quote);

        /**
         * Takes the files to upload; the results come back through uploadImageSuccess, not as a
         * return value.
         */
        void uploadImages(List<String> urls);
    }
}
