/*
 * Declares the contract for writing a post. The presenter uploads local pictures by path and
 * publishes a post request. The view receives the uploaded Picture list and a success signal for
 * publishing.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.yiqicha.model.request.PublishYiqichaPostRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 一起查相关帖子写帖子逻辑合约类
 */

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface WritePostContract {
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * 发布帖子
         */
        void publishMyPost(PublishYiqichaPostRequest request);

        /**
         * 上传图片附件图片
         */
        void uploadImages(List<String> picturePaths);

    }

    /**
     * Only success callbacks are declared; failures have no method of their own on this view.
     */
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IView {

        /**
         * 发布帖子成功
         */
        void publishSuccess();

        /**
         * 上传附件称成功
         */
        void uploadImagesSuccess(List<Picture> pictures);

    }
}
