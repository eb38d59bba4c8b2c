package cn.sylarel.merchants.app.account.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 进行页面登录拦截，未登录时不可操作;
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface OnLoginCheckListener {
    /**
     * 监听点击。
     * @return true已登录，可以操作；false未登录，不可操作
     */
    boolean onLoginCheckClick();
}
