/*
 * Declares reading the user's country code and saving it, where the argument is an international
 * code.
 */
package cn.sylarel.lib.base.manager.intf;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface UserService {
    String getCountryCode();
    void saveCountryCode(String internationalCode);
}
