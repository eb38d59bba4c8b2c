/*
 * Jackson binds itemId, type and the two link strings from same-named keys into public fields.
 * type is a primitive int, so it stays 0 when its key is absent.
 */
package cn.sylarel.lib.base.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PayResLink {
    @JsonProperty("itemId")
    public String itemId;
    @JsonProperty("type")
    public int type;
    @JsonProperty("itemDetailLink")
    public String itemDetailLink;
    @JsonProperty("orderDetailLink")
    public String orderDetailLink;
}
