package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The region tree as the server sends it: result is the JSON text of the provinces, their cities
 * and districts, which the address pickers cache and parse.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class Provinces {
    public String result;
}
