/*
 * Declares the view and presenter pair for the sublease publish screen. The presenter uploads
 * images, posts a listing, loads a listing by id and creates a pinned service order. Each success
 * is reported back through the matching view callback, such as uploadImageSuccess after an upload
 * or showSubleaseInfo after a load.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.yiqipai.model.request.PublishRequest;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceOrder;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface SubleasePublishContract {

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {

        void uploadImageSuccess(List<Picture> pictures);

        void postSuccess(SubleaseDetailResult result);

        void showSubleaseInfo(SubleaseDetailResult result);

        void showPinnedServiceSuccess(PinnedServiceOrder order);
    }


    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<SubleasePublishContract.View> {

        void uploadImages(List<String> imagePaths);

        void postSubleaseInfo(PublishRequest request);

        void getSubleaseInfo(String id);

        /**
         * Both arguments are plain strings, and the presenter sends them unchanged as the comboId
         * and extMap request parameters.
         */
        void createPinnedServiceOrder(String comboId,String extMap);
    }
}
