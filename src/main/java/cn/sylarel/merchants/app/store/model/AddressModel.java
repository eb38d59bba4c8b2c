/*
 * Holds a JSON reply that Jackson binds into public fields: four top-level strings plus a list of
 * tip entries, each entry mapped by the nested TipsDTO class.
 */
package cn.sylarel.merchants.app.store.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddressModel {

    @JsonProperty("status")
    public String status;
    @JsonProperty("info")
    public String info;
    @JsonProperty("infocode")
    public String infocode;
    @JsonProperty("count")
    public String count;
    /**
     * Stays null when the reply has no tips key, since Jackson leaves unmatched fields at their
     * defaults.
     */
    @JsonProperty("tips")
    public List<TipsDTO> tips;

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class TipsDTO {

        /**
         * Every field is Object, so Jackson binds whatever JSON shape arrives, such as a string,
         * number, list or map, without a type error.
         */
        @JsonProperty("id")
        public Object id;
        @JsonProperty("name")
        public Object name;
        @JsonProperty("district")
        public Object district;
        @JsonProperty("adcode")
        public Object adcode;
        @JsonProperty("location")
        public Object location;
        @JsonProperty("address")
        public Object address;
        @JsonProperty("typecode")
        public Object typecode;
        @JsonProperty("city")
        public Object city;
    }
}
