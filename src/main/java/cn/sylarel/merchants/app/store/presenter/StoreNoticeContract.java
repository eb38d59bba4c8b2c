/*
 * Declares the store notice screen's calls: the presenter loads a notice, saves notice text with a
 * picture value, and uploads images. The view receives the notice, a save confirmation, and the
 * uploaded pictures.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.store.model.response.StoreNotice;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreNoticeContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showNotice(StoreNotice notice);

        void addNoticeSuccess();

        /**
         * requestCode is the value passed to uploadImages, so the view can tell which upload
         * finished.
         */
        void uploadImageSuccess(int requestCode, List<Picture> pictures);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getNotice();

        void addNotice(String noticeContent, String noticePicture);

        void uploadImages(int requestCode, List<String> paths);
    }
}
