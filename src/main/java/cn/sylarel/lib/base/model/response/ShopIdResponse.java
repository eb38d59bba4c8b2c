/*
 * Holds shop ids as one string; splitting them into single ids is left to the caller.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ShopIdResponse {
    private String ids;

    public String getIds() {
        return ids;
    }
}
