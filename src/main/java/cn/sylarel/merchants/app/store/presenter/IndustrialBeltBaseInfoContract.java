/*
 * Declares the view and presenter pair for editing factory base information: uploading images and
 * a video, submitting the form, translating text and loading saved data. Each presenter request
 * reports back through a matching view callback. Upload callbacks carry Picture objects, and the
 * video callback also carries the uploaded URL and a position.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.store.model.request.FactoryInfoRequest;
import cn.sylarel.merchants.app.store.model.response.FatoryInfoPageBenResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface IndustrialBeltBaseInfoContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void uploadImageSuccess(List<Picture> imageInfos);

        /**
         * In IndustrialBeltBaseInfoPresenter, clickLPosition is passed through unchanged from
         * compressAndUploadVideo. The Picture is flagged as video and holds the local original
         * path.
         */
        void uploadVideoSuccess(Picture video, String url, int clickLPosition);

        /**
         * 上传基础信息成功
         */
        void submitSuccess();

        /**
         * 翻译成功
         *
         * @param result 翻译文本
         */
        void showTranslate(String result);

        /**
         * 展示数据
         */
        void showFactoryInfo(FatoryInfoPageBenResponse response);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void uploadImages(List<String> images);

        void compressAndUploadVideo(Context context, String filePath, String destFilePath, int clickLPosition);

        /**
         * The presenter overwrites the request's shopId with the current shop before sending it.
         */
        void subBeasInfo(FactoryInfoRequest request);

        /**
         * The presenter sends the text as source, with English as the destination language.
         */
        void translationUntil(String singer);

        void getFactoryInfo();
    }
}
