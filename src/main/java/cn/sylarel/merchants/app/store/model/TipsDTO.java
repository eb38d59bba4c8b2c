/*
 * Maps one tip entry of a JSON reply through Jackson and has the same fields as the nested TipsDTO
 * in AddressModel. Each field is Object, so any JSON value shape binds without a type error.
 */
package cn.sylarel.merchants.app.store.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TipsDTO {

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
