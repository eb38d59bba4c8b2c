/*
 * Presenter bound to SelectSizeContract.View that adds nothing to BasePresenter: it makes no
 * requests and holds no state.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectSizePresenter extends BasePresenter<SelectSizeContract.View> implements SelectSizeContract.Presenter {

    public SelectSizePresenter(){

    }
}
