/*
 * Defines how the bank-account editing screen and its presenter talk. The presenter adds, updates
 * or deletes an account, and the view gets one success callback per action. showDeleteDialog takes
 * an account id of the same form that deleteBank expects.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.request.AddBankRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface StoreDataAddBankContract {

    /**
     * Add and update share the AddBankRequest type, while delete identifies the account only by
     * its id string.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * 添加账户
         *
         * @param request 添加账户请求
         */
        void addBank(AddBankRequest request);

        /**
         * 更新账户
         *
         * @param request 更新账户请求
         */

        void updateBank(AddBankRequest request);

        /**
         * 删除账户
         *
         * @param id id标识符
         */
        void deleteBank(String id);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        /**
         * 添加账户成功
         */
        void addSuccess();

        /**
         * 修改账户成功
         */
        void modifySuccess();

        /**
         * 删去账户成功
         */
        void deleteSuccess();

        /**
         * 显示删除确认弹窗
         *
         * @param id 账户标识符
         */
        void showDeleteDialog(String id);
    }
}
