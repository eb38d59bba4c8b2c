/*
 * Progress-dialog operations every view exposes to presenters; the overloads differ only in the
 * title, message and cancellable flag they accept.
 */
package cn.sylarel.merchants.lib.base;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public interface IView {
    /**
     * 显示加载中dialog
     */
    void showProgressDialog();

    /**
     * 显示加载中dialog
     */
    void showProgressDialog(String message);

    /**
     * 显示加载中dialog
     */
    void showProgressDialog(String title, String message, boolean isCancelAble);

    /**
     * 显示加载中dialog
     */
    void showProgressDialog(String message, boolean isCancelAble);

    /**
     * 隐藏加载中dialog
     */
    void dismissProgressDialog();
}
