/*
 * Declares the store pictures screen's calls. The presenter uploads images, compresses and uploads
 * a video, saves pictures for a store id, and loads them by shop id. The view receives uploaded
 * images, the uploaded video with its local path, the stored pictures, and a message after saving.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.store.model.request.StorePicturesRequest;
import cn.sylarel.merchants.app.store.model.response.StorePictures;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StorePicturesContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void uploadImageSuccess(int requestCode, List<Picture> pictures);

        void uploadVideoSuccess(int requestCode, Picture picture, String videoPath);

        void showStorePictures(StorePictures pictures);

        void updatePicturesSuccess(String msg);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * Both upload calls take a requestCode, and both upload callbacks take one too, so the
         * view can match each result to its request.
         */
        void uploadImages(int requestCode, List<String> paths);

        void compressAndUploadVideo(Context context, int requestCode, String videoPath, String width);

        void saveStorePictures(StorePicturesRequest request, String storeId);

        void getStorePictures(String shopId);
    }
}
