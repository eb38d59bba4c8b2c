/*
 * Pairs the view and presenter of the product poster screen. The presenter fetches a QR code url
 * and share link for a product and saves a rendered poster view, and the view receives the QR code
 * url and the share url.
 */
package cn.sylarel.merchants.app.main.presenter;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.main.activity.ProductPosterActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface ProductPosterContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {

        void showQRCode(String url);

        void showShareUrl(String url);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {

        void getQRCodeUrl(String productId);

        /**
         * The save outcome goes to the callback from ProductPosterActivity, not to this view.
         */
        void savePoster(Context context, android.view.View shareView, String productId, ProductPosterActivity.SaveSuccessCallback callback);
    }
}
