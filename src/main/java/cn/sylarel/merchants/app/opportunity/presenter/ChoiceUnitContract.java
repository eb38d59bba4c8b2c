/*
 * Declares the view and presenter for picking a unit: the presenter searches the user's unit list
 * and adds or deletes a unit, and the view is told the result of each.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.opportunity.model.response.UserUnitList;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface ChoiceUnitContract {
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface View extends IView {

        void showUnitList(UserUnitList userUnitList);

        void showError();

        void showAddUserUnit();

        /**
         * Receives the id that was passed to deleteUserUnit, so the view can remove that entry
         * itself.
         */
        void showDeleteUserUnit(String id);
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface Presenter extends IPresenter<View> {

        void getUnitList(String searchUnit);

        void addUserUnit(String unitName);

        void deleteUserUnit(String unitId);
    }
}
