/*
 * Contract between a product-editing screen and its presenter, covering the product's lifecycle.
 * The presenter handles initial form data and adds or updates a product or a draft. It uploads
 * images and a compressed video, and it shelves, takes down, deletes, or switches a product
 * between public and private. It also loads a product by id and status. The view gets matching
 * callbacks: success and failure messages, uploaded pictures, and confirmation dialogs for
 * sold-out, delete, draft, cancel and visibility changes.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.store.model.request.AddProductRequest;
import cn.sylarel.merchants.app.store.model.response.AddProductInit;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface AddProductContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void chooseImage();

        void initAddProduct(AddProductInit data);

        void addProductSuccess();

        void updateProductSuccess();

        void addProductFailed(String msg);

        void updateProductFailed(String msg);

        void showProduct(AddProductRequest request);

        void uploadImageSuccess(List<Picture> pictures);

        /**
         * Unlike the other view methods this one returns a value, letting the presenter read the
         * screen's current watermark setting.
         */
        boolean getWaterMarkState();

        void showPutAwaySuccess();

        void showSoldOutDialog();

        void showSoldOutSuccess();

        void showDeleteDialog();

        void showDeleteSuccess();

        void showDraftDialog();

        void showCancelDialog();

        void showGuideView();

        void showToPublicDialog();

        void showToPublicSuccess();

        void showToPrivateDialog();

        void showToPrivateSuccess();

        void uploadVideoSuccess(Picture picBean,String videoPath);

        void queryIsExistWaterMarkSuccess(boolean isExist);

    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void initAddProduct();

        void addProduct(AddProductRequest request);

        void updateProduct(AddProductRequest request);

        void uploadImages(List<String> paths);

        void shelveProductDraft(AddProductRequest request);

        void addOrUpdateProductDraft(AddProductRequest request);

        void putAwayProduct(String productId);

        void soldOutProduct(String productId);

        /**
         * A status value travels with the product id here and in getProduct; this contract does
         * not define its values.
         */
        void deleteProduct(String productId, int status);

        void checkNeedShowGuide(Context context);

        void toPublic(String productId);

        void toPrivate(String productId);

        /**
         * Takes the video path and a separate watermark image path; the result comes back through
         * uploadVideoSuccess as a Picture together with the video path.
         */
        void compressAndUploadVideo(Context context,String videoPath,String waterMarkPath);

        void queryIsExistWaterMark();

        void getProduct(final String productId,final int status);
    }
}
