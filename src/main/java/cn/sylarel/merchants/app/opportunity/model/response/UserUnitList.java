/*
 * Carries the two lists that getUserUnitList in ApiService returns, configList and customizeList,
 * both of Config. Config is one entry of Strings id, name and nameEn. Its no-argument constructor
 * leaves all three null, and the three-argument one sets them in that order. Either list is null
 * when the response leaves it out.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class UserUnitList implements Serializable {
    private List<Config> configList;
    private List<Config> customizeList;

    public List<Config> getConfigList() {
        return configList;
    }

    public void setConfigList(List<Config> configList) {
        this.configList = configList;
    }

    public List<Config> getCustomizeList() {
        return customizeList;
    }

    public void setCustomizeList(List<Config> customizeList) {
        this.customizeList = customizeList;
    }

    public static class Config implements Serializable {
        public Config() {
        }

        /**
         * All three arguments are Strings, so swapping two still compiles and only shows up as
         * wrong names or ids.
         */
        public Config(String id, String name, String nameEn) {
            this.id = id;
            this.name = name;
            this.nameEn = nameEn;
        }

        private String id;
        private String name;
        private String nameEn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }
    }
}
