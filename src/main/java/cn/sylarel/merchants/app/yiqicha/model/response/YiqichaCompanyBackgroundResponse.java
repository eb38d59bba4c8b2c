/*
 * Wraps a list of Info entries, each a name, a pic, a url and an int status, behind plain
 * accessors. The outer object adds nothing but the list.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaCompanyBackgroundResponse implements Serializable {
    /**
     * getInfo returns this same list object, so a caller's changes to it show through here. It is
     * null until setInfo runs.
     */
    private List<Info> info;

    public List<Info> getInfo() {
        return info;
    }

    public void setInfo(List<Info> info) {
        this.info = info;
    }

    /**
     * Static nested, so an Info is built without an outer instance. It is Serializable too, which
     * the outer list needs in order to serialize.
     */
    public static class Info implements Serializable {
        private String name;
        private String pic;
        /**
         * A primitive, so it reads 0 when the source never set it.
         */
        private int status;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
