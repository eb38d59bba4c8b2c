/*
 * Declares a lib.base contract to refresh splash content and return the current splash entry as an
 * AdvResponse.AdvItemEntity.
 */
package cn.sylarel.merchants.lib.base.manager.intf;

import cn.sylarel.merchants.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public interface SplashService {
    void refreshSplash();

    AdvResponse.AdvItemEntity getSplashPage();
}
