/*
 * Declares the sublease detail screen's pair. getSubleaseDetail loads one item by its sublet id,
 * and the view then receives either showAuctionDetail with the result or showError with a message,
 * plus onRefreshCompleted once the request ends either way.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiSubleaseDetailContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {
        void showAuctionDetail(SubleaseDetailResult subleaseDetailResult);

        void showError(String message);

        void onRefreshCompleted();
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {
        void getSubleaseDetail(String subletId);
    }
}
