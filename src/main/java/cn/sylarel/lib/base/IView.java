/*
 * View-layer contract for showing a progress dialog with an optional title, message and cancelable
 * flag, and for dismissing it.
 */
package cn.sylarel.lib.base;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 定义视图层通用方法
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface IView {

    void showProgressDialog();

    void showProgressDialog(String message);

    void showProgressDialog(String message, boolean cancelable);

    void showProgressDialog(String title, String message, boolean cancelable);

    void dismissProgressDialog();
}
