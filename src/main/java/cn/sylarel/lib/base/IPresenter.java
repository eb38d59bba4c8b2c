/*
 * Presenter contract that binds to one view through attach and detach.
 */
package cn.sylarel.lib.base;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface IPresenter<T extends IView> {

    void attachView(T view);

    void detachView();
}
