/*
 * Declares the view and presenter for a cutout result: the Presenter looks up a result by task ID,
 * downloads an image by URL and fetches UserDouInfo, and the View has display hooks plus
 * enableDownloadImage and showCaiDouDialog.
 */
package cn.sylarel.ai.presenter.contract;

import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.result.AiCutoutResult;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public interface AiCutoutResultContract {
    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface View extends IView {
        void showCutoutResult(AiCutoutResult result);

        void enableDownloadImage();

        void showUserDouInfo(UserDouInfo douInfo);

        void showCaiDouDialog();
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * 查询一键抠图结果
         */
        void getCutoutResult(String taskId);

        /**
         * 下载抠图结果图片
         */
        void downloadImage(String url);

        /**
         * Takes no arguments, so the implementation decides whose UserDouInfo is fetched.
         */
        void getUserDouInfo();
    }
}
