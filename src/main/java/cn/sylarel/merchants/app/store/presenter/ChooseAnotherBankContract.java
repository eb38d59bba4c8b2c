/*
 * Contract for a paged bank search by keyword: getAnotherBankList takes a refresh flag and the
 * keyword, and View adds nothing to IListView, so every list callback the presenter uses comes
 * from IListView.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 他行卡搜索
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ChooseAnotherBankContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void getAnotherBankList(boolean refresh, String searchKeyword);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {

    }
}
