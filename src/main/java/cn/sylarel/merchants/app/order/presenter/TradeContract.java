/*
 * Contract for creating or editing a trade bill. The presenter generates a default bill number,
 * loads an existing bill by id, uploads a list of images and adds or updates the bill. The view
 * receives each result in turn: the default number, the loaded BillInfoRequest, the uploaded
 * pictures and a save callback whose isAdd distinguishes adding from updating.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.request.BillInfoRequest;
import cn.sylarel.lib.base.model.response.TradeAddorUpdate;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface TradeContract {

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void getDefaultBillNO(String id);

        void showBillInfo(BillInfoRequest response);

        void uploadImagesSuccess(List<Picture> pictures);

        void addOrUpdateSuccess(boolean isAdd, TradeAddorUpdate addPo);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {

        void generateDefaultBillNO();

        void loadBillInfo(String id);

        void uploadImages(List<String> list);

        void addOrUpdateBillInfo(BillInfoRequest request, boolean isAdd);
    }
}
