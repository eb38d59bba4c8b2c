/*
 * Contract for an order evaluation flow. The Presenter loads evaluation data, submits an
 * evaluation, uploads images, and compresses and uploads a video. The View receives each result.
 */
package cn.sylarel.merchants.app.order.presenter;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.order.model.request.BuyerEvaluteDetailResqest;
import cn.sylarel.merchants.app.order.model.response.OrderEvaluateInit;
import cn.sylarel.merchants.app.order.model.response.OrderEvaluateResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface EvaluateContract {

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {

        void evaluateInit(String tradeOrderId);

        void submitEvaluate(BuyerEvaluteDetailResqest response);

        void uploadImages(List<String> imagePaths);
        /**
         * Takes a Context, a source path and a target path for the compressed video. The index is
         * chosen by the caller.
         */
        void compressAndUploadVideo(Context context, String videoPath, String targetPath, int index);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {

        void showEvaluate(OrderEvaluateInit evaluateInit);

        void evaluateSuccess(OrderEvaluateResponse evaluateResponse);

        void uploadImageSuccess(List<Picture> picturesRet);

        /**
         * Reports the uploaded video as a Picture together with its local path and duration.
         */
        void uploadVideoSuccess(Picture picture, String videoPath, int duration);

        /**
         * Unlike the other View methods, this returns a value to its caller instead of receiving a
         * result.
         */
        boolean getWaterMarkState();

        void showStatusChanged();
    }
}
