package cn.sylarel.merchants;

import android.app.Application;
import android.app.Instrumentation;
import android.util.Log;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;

/**
 * The host of the modules: the process's Application. As the plug-in framework did at set-up, it
 * creates each module's AppContext (its Application, named below) on this context and runs its
 * onCreate, so the global set-up of app.main and every module's route table are in place before
 * the first screen. The library's key-value store, which the modules' set-up reads, opens first.
 */
public class MerchantsApplication extends BaseApplication {

    /** The modules' Applications, in the order they are set up: app.main first. */
    static final String[] MODULES = {
            "cn.sylarel.merchants.app.main.AppContext",
            "cn.sylarel.merchants.app.account.AppContext",
            "cn.sylarel.merchants.app.purchaser.AppContext",
            "cn.sylarel.merchants.app.store.AppContext",
            "cn.sylarel.merchants.app.order.AppContext",
            "cn.sylarel.merchants.app.opportunity.AppContext",
            "cn.sylarel.merchants.app.marketservice.AppContext",
            "cn.sylarel.merchants.app.safe.AppContext",
            "cn.sylarel.merchants.app.promotion.AppContext",
            "cn.sylarel.merchants.app.yiqicha.AppContext",
            "cn.sylarel.merchants.app.yiqipai.AppContext",
            "cn.sylarel.merchants.app.coupon.AppContext",
            "cn.sylarel.ai.AppContext",
    };

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesManager.init(this);
        for (String name : MODULES) {
            Class<?> module;
            try {
                module = Class.forName(name);
            } catch (ClassNotFoundException e) {
                Log.w("MerchantsApplication", "module not in this build: " + name);
                continue;
            }
            try {
                Application application = Instrumentation.newApplication(module, this);
                application.onCreate();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + name, e);
            }
        }
    }
}
