/*
 * MVP contract for the brand pavilion screen: the presenter offers three independent loads, and
 * each one answers through its matching show method on the view, or through showFail when it
 * errors.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SysCatesResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface BrandPavilionContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IView {
        void showBrandPavilionAdvList(SmallSaleBestSelectProductResponse productResponse);
        void showBrandBannerAdvList(List<AdvResponse.AdvItemEntity> advItems);
        void showBrandProductList(List<SysCatesResponse> respons);
        /**
         * BrandPavilionPresenter calls this from all three loads, so the view cannot tell which
         * request failed.
         */
        void showFail();
    }
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getBrandPavilionAdvList();
        void getBrandBannerAdvList();
        void getBrandProductList();
    }
}
