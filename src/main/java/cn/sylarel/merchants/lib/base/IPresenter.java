/*
 * Contract a presenter follows to be bound to, and released from, its view of type T.
 */
package cn.sylarel.merchants.lib.base;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public interface IPresenter<T extends IView> {
    /**
     * 绑定View
     */
    void attachView(T view);

    /**
     * 解绑View
     */
    void detachView();
}
