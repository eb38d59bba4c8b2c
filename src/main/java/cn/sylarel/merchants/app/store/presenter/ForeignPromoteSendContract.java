/*
 * Connects the foreign-trade single-product promotion editor to its presenter. The presenter loads
 * the promotion setting, uploads images, compresses and uploads a video, publishes a
 * ForeignPromotionRequest and fetches a product's existing promotion info. The view has callbacks
 * for the setting, the uploaded pictures, the uploaded video with its path, publish success or
 * failure, an auth redirect and the loaded promotion info.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.response.PromotionSetting;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.model.request.ForeignPromotionRequest;
import cn.sylarel.merchants.app.store.model.response.PromotionInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 外贸通单个商品推广的编辑页
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ForeignPromoteSendContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        void initPromotionSetting(PromotionSetting promotionSetting);

        void uploadImagesSuccess(List<Picture> pictures);

        void uploadVideoSuccess(Picture picture, String path);

        void publishSuccess(ShareInfoResult shareInfoResult);

        void publishFail();

        void authCheck(ShareInfoResult.Redirect redirect);

        void showPromoteInfo(PromotionInfoResponse promotionInfoResponse);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void initPromotionByType();

        /**
         * Takes the source video path, a path for the compressed output and an int array named wh,
         * plus a Context.
         */
        void compressAndUploadVideo(Context context, String videoPathString, String compressPath, int[] wh);

        void uploadImages(List<String> localPath);

        void publishProduct(ForeignPromotionRequest product);

        /**
         * The loaded info comes back through showPromoteInfo as a PromotionInfoResponse.
         */
        void getPromoteInfo(String productId);
    }
}
