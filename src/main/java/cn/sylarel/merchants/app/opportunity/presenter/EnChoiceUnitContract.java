/*
 * Declares the same view as the single-name unit picker, but its presenter adds a unit with both
 * unitName and unitNameEn, and deletes with the id plus both names.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.opportunity.model.response.UserUnitList;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface EnChoiceUnitContract {
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface View extends IView {

        void showUnitList(UserUnitList userUnitList);

        void showError();

        void showAddUserUnit();

        void showDeleteUserUnit(String id);
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface Presenter extends IPresenter<View> {

        void getUnitList(String searchUnit);

        void addUserUnit(String unitName, String unitNameEn);

        /**
         * The view still receives only the id back, through showDeleteUserUnit.
         */
        void deleteUserUnit(String unitId, String unitName, String unitNameEn);
    }
}
