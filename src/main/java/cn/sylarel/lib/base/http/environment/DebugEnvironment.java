/*
 * Supplies the server URL by asking the inherited setting helper for KEY_SERVER_URL, with the
 * debug server address as the second argument.
 */
package cn.sylarel.lib.base.http.environment;

import cn.sylarel.lib.base.ServerConfigManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DebugEnvironment extends Environment {
    @Override
    public String getServerUrl() {
        return setting(KEY_SERVER_URL, ServerConfigManager.DEBUG_SERVER_URL);
    }
}
