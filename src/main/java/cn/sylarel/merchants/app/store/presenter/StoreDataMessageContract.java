/*
 * Defines the store manager info screen's view and presenter. The presenter fetches the info,
 * posts edits and uploads local image paths. The view gets the fetched response, a success signal
 * after posting and the uploaded images as Picture objects. getFailed carries an error message
 * from the fetch and post calls.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.store.model.request.PostStoreMessageRequest;
import cn.sylarel.merchants.app.store.model.request.getStoreMessageRequest;
import cn.sylarel.merchants.app.store.model.response.getStoreMessageResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreDataMessageContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void getMessageSuccess(getStoreMessageResponse response);
        void getFailed(String message);

        void postMessageSuccess();

        void uploadImageSuccess(List<Picture> pictures);


    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getStoreMessage(getStoreMessageRequest request);
        void PostStoreMessage(PostStoreMessageRequest request);
        void uploadPictures(List<String> paths);

    }
}
