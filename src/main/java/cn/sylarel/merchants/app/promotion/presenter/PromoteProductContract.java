/*
 * Declares the contract between a product-promotion screen and its presenter. The presenter takes
 * requests to load settings for a promotion type, upload images or a video, publish, and fetch
 * product or promotion details. The view gets one callback for each kind of result. Presenter is
 * bound to this View through IPresenter.
 */
package cn.sylarel.merchants.app.promotion.presenter;

import android.content.Context;

import cn.sylarel.merchants.app.promotion.model.request.PromotionRequest;
import cn.sylarel.merchants.app.promotion.model.response.ProductInfoResponse;
import cn.sylarel.merchants.app.promotion.model.response.PromotionInfoResponse;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.enums.PromotionType;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.response.PromotionSetting;
import cn.sylarel.lib.base.model.response.ShareInfoResult;

import java.util.List;

public interface PromoteProductContract {

    interface View extends IView {

        void initPromotionSetting(PromotionSetting promotionSetting);

        void uploadImagesSuccess(List<Picture> pictures);

        void publishSuccess(ShareInfoResult shareInfoResult);

        /**
         * Takes no argument, unlike authCheck, so the view is not told why publishing failed.
         */
        void publishFail();

        void pickImages();

        void uploadVideoSuccess(Picture picture, String url);

        /**
         * The publish was refused with a message and a way on (e.g. buy more promotions).
         */
        void authCheck(ShareInfoResult.Redirect redirect);

        void showPromoteInfo(PromotionInfoResponse response);

        void showProductInfo(ProductInfoResponse response);
    }

    interface Presenter extends IPresenter<View> {

        void initPromotionByType(PromotionType promotionType);

        void uploadImages(List<String> list, PromotionType promotionType);

        void publishProduct(PromotionRequest promotionRequest, PromotionType promotionType);

        void getProductInfo(String productId);

        void getPromoteInfo(String promoteId);

        /**
         * Takes the source video path and a separate path for the compressed output;
         * uploadVideoSuccess is the view callback that matches a finished upload.
         */
        void compressAndUploadVideo(Context context, String videoPath, String compressPath, int[] wh);
    }

}
