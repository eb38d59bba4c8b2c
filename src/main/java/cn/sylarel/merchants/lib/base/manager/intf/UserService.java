/*
 * Declares a lib.base contract for reading and saving a country code string.
 */
package cn.sylarel.merchants.lib.base.manager.intf;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public interface UserService {
    String getCountryCode();

    void saveCountryCode(String countryCode);
}
