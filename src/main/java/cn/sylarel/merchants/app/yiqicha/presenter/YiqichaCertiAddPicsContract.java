/*
 * Contract for adding certification pictures. The view has one callback for an uploaded image's
 * URL and type, and one for a finished certification submission. The presenter uploads local image
 * paths, submits a certification URL with its type and number, and looks up a certification URL
 * from an image URL.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface YiqichaCertiAddPicsContract {

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IView {
        void uploadImageSuccess(String url, String type);

        void uploadCerticationsSuccess();
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {
        void uploadCertications(String cerUrl, String type, String number);

        void uploadImages(List<String> uploadImgPath);

        void getCerticationsUrl(String imgUrl);
    }
}
