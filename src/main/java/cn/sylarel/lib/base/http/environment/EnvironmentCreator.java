/*
 * Maps an environment name to its Environment subclass; matching is exact and case-sensitive, so
 * "Release" or null matches nothing.
 */
package cn.sylarel.lib.base.http.environment;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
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
        // Unrecognised names fall back to debug instead of failing.
        return new DebugEnvironment();
    }
}
