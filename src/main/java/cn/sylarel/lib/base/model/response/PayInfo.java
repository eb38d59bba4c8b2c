/*
 * Payment summary with public fields that Jackson binds from same-named keys: an order id and two
 * price strings, finalPrice and finalPriceL.
 */
package cn.sylarel.lib.base.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PayInfo {
    @JsonProperty("bizOrderId")
    public String bizOrderId;
    @JsonProperty("finalPrice")
    public String finalPrice;
    @JsonProperty("finalPriceL")
    public String finalPriceL;
}
