/*
 * Maps an environment name to an Environment subclass by exact, case-sensitive match.
 */
package cn.sylarel.merchants.lib.base.http.environment;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class EnvironmentCreator {

    /**
     * @param environment debug/test/release
     */
    public static Environment create(String environment) {
        if (TextUtils.equals(environment, "debug")) {
            return new DebugEnvironment();
        } else if (TextUtils.equals(environment, "release")){
            return new ReleaseEnvironment();
        } else if (TextUtils.equals(environment, "test")){
            return new TestEnvironment();
        }
        // Any other name, including null or "Debug", falls back to the debug environment.
        return new DebugEnvironment();
    }
}
