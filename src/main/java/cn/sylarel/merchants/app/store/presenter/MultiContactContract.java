/*
 * Declares the MVP contract for importing phone contacts as customers: the presenter reads the
 * device contacts and uploads a chosen list, and the view displays the contacts and is told when
 * the import succeeds.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.uitls.Contact;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface MultiContactContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void loadAllContacts();
        void addCustomers(List<Contact> customers);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showContacts(List<Contact> contacts);
        void importSuccess();
    }
}
