/*
 * Declares the contract for previewing a bill. The presenter fetches a PDF location by bill id and
 * share details by a secret code, and the view shows the PDF path, a PDF error, or a share dialog.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.model.response.PDFpath;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface BillPreviewContract {
    interface View extends IView {

        void showPDFpath(PDFpath pDFpath);

        void showPDFError();

        void showShareDialog(ShareInfoResult shareInfoResult);
    }

    interface Presenter extends IPresenter<View> {


        void getPDFpath(String id);

        void getShareInfo(String secretCode);
    }
}
