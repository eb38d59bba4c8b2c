/*
 * Wraps a list of YqcService entries, each a desc, icon, name, url and a side-mark type and value,
 * all behind plain accessors that store and return values unchanged.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaHomeServiceResponse implements Serializable {
    /**
     * Returned by reference from getYqcService, so edits by a caller change this object. It is
     * null until set.
     */
    private List<YqcService> yqcService;

    public List<YqcService> getYqcService() {
        return yqcService;
    }

    public void setYqcService(List<YqcService> yqcService) {
        this.yqcService = yqcService;
    }

    /**
     * Static nested so it can be built and serialized on its own; its two side-mark fields are
     * what differ from the other list entries in this package.
     */
    public static class YqcService implements Serializable {
        private String desc;
        private String icon;
        private String name;
        /**
         * sideMarkType is an int and sideMarkValue a String, and nothing ties them together. A
         * type of 0 is also what an unset field reads as.
         */
        private int sideMarkType;
        private String sideMarkValue;
        private String url;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSideMarkType() {
            return sideMarkType;
        }

        public void setSideMarkType(int sideMarkType) {
            this.sideMarkType = sideMarkType;
        }

        public String getSideMarkValue() {
            return sideMarkValue;
        }

        public void setSideMarkValue(String sideMarkValue) {
            this.sideMarkValue = sideMarkValue;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
