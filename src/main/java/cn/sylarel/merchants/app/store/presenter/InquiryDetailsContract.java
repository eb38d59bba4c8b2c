/*
 * Declares the pair for the inquiry detail screen: the presenter translates text, fetches a WeChat
 * record, loads an inquiry, uploads images and sends a reply. The view has a display method for
 * each of these.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.merchants.app.store.model.response.InquiryDetailsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 询盘详情
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface InquiryDetailsContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<InquiryDetailsContract.View>{

        void automaticTranslation(String englishStr);
        void getWechatImage();

        void getInquiryDesc(String inquiryId,String activityId);

        void uploadImages(List<String> imageUrls);

        /**
         * imageList is declared as one String, not a list, unlike the List<String> taken by
         * uploadImages.
         */
        void reply(String offerType, String content, String sendTo, String emial, String countCode, String imageList);
    }
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView{

        void showTranslate(String zhStr);
        void showWechatDialog(WeChatInfo weChatInfo);

        void showInquiryDesc(InquiryDetailsResponse response);

        void uploadImagesSuccess(List<Picture> pictures);

        /**
         * The reply result is passed on untyped, as Object.
         */
        void showReply(Object response);

    }
}
