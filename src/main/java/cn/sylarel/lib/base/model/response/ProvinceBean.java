/*
 * Jackson model whose key "provice", spelled that way, fills a list of Province entries that can
 * be reached through the public field or the getter and setter. The nested ProviceDTO holds a
 * code, a name and a list of Province.City, each bound to a key of the same name.
 */
package cn.sylarel.lib.base.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ProvinceBean {
    /**
     * Changing this key string stops the list from binding unless the JSON changes to match; the
     * list then stays null.
     */
    @JsonProperty("provice")
    public List<Province> provice;

    public List<Province> getProvice() {
        return provice;
    }

    public void setProvice(List<Province> provice) {
        this.provice = provice;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class ProviceDTO {
        @JsonProperty("city")
        private List<Province.City> city;
        @JsonProperty("code")
        private String code;
        @JsonProperty("name")
        private String name;

        public List<Province.City> getCity() {
            return city;
        }

        public void setCity(List<Province.City> city) {
            this.city = city;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
