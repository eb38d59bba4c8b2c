/*
 * Singleton front for SplashService. refreshSplash hands the refresh to the service, and
 * readSplash returns whatever splash item the service currently holds. Both calls go to the one
 * SplashServiceImpl created in the private constructor.
 */
package cn.sylarel.merchants.lib.base.manager;

import cn.sylarel.merchants.lib.base.manager.impl.SplashServiceImpl;
import cn.sylarel.merchants.lib.base.manager.intf.SplashService;
import cn.sylarel.merchants.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * splash数据管理
 */
@ModuleAnnotation("lib.base")
public class SplashManager {
    /**
     * Created lazily on the first getInstance call.
     */
    private static SplashManager INSTANCE;
    private SplashService mSplashService;

    public static SplashManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SplashManager();
        }
        return INSTANCE;
    }

    private SplashManager() {
        this.mSplashService = new SplashServiceImpl();
    }

    public void refreshSplash() {
        mSplashService.refreshSplash();
    }

    public AdvResponse.AdvItemEntity readSplash() {
        return mSplashService.getSplashPage();
    }
}
