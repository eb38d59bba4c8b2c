/*
 * Declares the presenter–view contract for the English add and edit product screen. Every
 * Presenter method is a void request: loading initial data, uploading images or compressing and
 * uploading a video, saving drafts, adding, updating, deleting, shelving or pulling products,
 * translating text and moving products between public and private pools. Results come back through
 * View callbacks, and View also exposes dialog prompts, the guide display and a watermark query.
 * The presenter is bound to its View type through IPresenter.
 */
package cn.sylarel.merchants.app.store.activity.en;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.store.model.request.AddProductRequest;
import cn.sylarel.merchants.app.store.model.response.AddProductInit;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Only groups the two nested interfaces and declares no members of its own.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface EnAddProductContract {
    /**
     * None of these methods returns a value, so the outcome must reach the screen through View.
     * deleteProduct and getProduct take a product status integer alongside the id, and
     * uploadImages takes a list of local file paths.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<EnAddProductContract.View> {

        /**
         * 初始化上架商品数据
         */
        void initAddProduct();

        /**
         * 上传图片
         */
        void uploadImages(List<String> filePaths);

        /**
         * 上传视频
         */
        void compressAndUploadVideo(Context context, String filePath, String fileName);

        /**
         * 草稿上架
         */
        void shelveProductDraft(AddProductRequest request);

        /**
         * 上架商品
         */
        void addProduct(AddProductRequest request);

        /**
         * 添加或修改商品草稿
         */
        void addOrUpdateProductDraft(AddProductRequest request);

        /**
         * 修改商品
         */
        void updateProduct(AddProductRequest request);

        /**
         * 删除商品
         */
        void deleteProduct(String productId, int obProductStatus);

        /**
         * 检查是否需要显示新手指导
         */
        void checkNeedShowGuide(Context context);

        /**
         * 翻译
         */
        void translate(String title, String from, String to);

        /**
         * 商品下架
         */
        void soldOutProduct(String productId);

        /**
         * 上架商品
         */
        void putAwayProduct(String productId);

        /**
         * 获取商品
         *
         * @param productId       商品id
         */
        void getProduct(String productId, int obProductStatus);

        /**
         * 转为私海
         */
        void toPrivate(String productId);

        /**
         * 转为公海
         */
        void toPublic(String productId);
    }

    /**
     * Only adding and updating a product declare both a success and a failure callback with a
     * message; the other operations declare success callbacks only. getWaterMarkState is the sole
     * method here that returns a value, letting the presenter read the screen's current watermark
     * setting.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        /**
         * 初始化添加商品
         */
        void initAddProduct(AddProductInit addProductInit);

        /**
         * 上传图片成功
         */
        void uploadImageSuccess(List<Picture> recs);

        /**
         * 上传视频成功
         */
        void uploadVideoSuccess(Picture picture, String file);

        /**
         * 添加商品成功
         */
        void addProductSuccess();

        /**
         * 添加商品失败
         *
         * @param message 错误信息
         */
        void addProductFailed(String message);

        /**
         * 修改商品成功
         */
        void updateProductSuccess();


        /**
         * 修改商品失败
         *
         * @param message 错误信息
         */
        void updateProductFailed(String message);

        /**
         * 展示商品
         */
        void showProduct(AddProductRequest product);

        /**
         * 选择图片回调
         */
        void chooseImage();

        /**
         * 草稿弹窗
         */
        void showDraftDialog();

        /**
         * 取消弹窗
         */
        void showCancelDialog();

        /**
         * 删除弹窗
         */
        void showDeleteDialog();

        /**
         * 显示新手指导
         */
        void showGuideView();

        /**
         * 显示翻译
         */
        void showTranslate(String from, String toString);

        /**
         * 下架成功
         */

        void showSoldOutSuccess();

        /**
         * 删除成功
         */
        void showDeleteSuccess();

        /**
         * 下架弹窗
         */
        void showSoldOutDialog();

        /**
         * 上架成功
         */
        void showPutAwaySuccess();

        /**
         * 弹出公海提示
         */
        void showToPublicDialog();

        /**
         * 弹出私海提示
         */
        void showToPrivateDialog();

        /**
         * 私海成功
         */
        void showToPrivateSuccess();

        /**
         * 公海成功
         */
        void showToPublicSuccess();

        /**
         * 返回是否加水印
         */
        boolean getWaterMarkState();
    }
}
