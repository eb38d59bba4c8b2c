/*
 * A single shared entry point for splash-screen images, which hands refresh and read calls
 * straight to a SplashServiceImpl created along with the lazily built singleton.
 */
package cn.sylarel.lib.base.manager;

import cn.sylarel.lib.base.manager.impl.SplashServiceImpl;
import cn.sylarel.lib.base.manager.intf.SplashService;
import cn.sylarel.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 闪屏开屏图片管理类
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SplashManager {

    private static SplashManager INSTANCE;

    private SplashService mSplashService;

    private SplashManager() {
        mSplashService = new SplashServiceImpl();
    }

    public static SplashManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SplashManager();
        }
        return INSTANCE;
    }

    /**
     * Delegates entirely, so any fetching or caching happens inside the service.
     */
    public void refreshSplash() {
        mSplashService.refreshSplash();
    }

    public AdvResponse.AdvItemEntity readSplash() {
        return mSplashService.getSplashPage();
    }
}
