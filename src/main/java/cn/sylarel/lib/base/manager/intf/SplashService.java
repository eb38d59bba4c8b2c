/*
 * Declares splash page access: refreshing the splash data and returning the current splash item as
 * an advertisement entity.
 */
package cn.sylarel.lib.base.manager.intf;

import cn.sylarel.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface SplashService {
    void refreshSplash();

    AdvResponse.AdvItemEntity getSplashPage();
}
