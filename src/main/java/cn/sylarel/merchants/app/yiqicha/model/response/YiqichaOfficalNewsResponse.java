/*
 * Wraps a list of News entries, each holding only a title, behind plain accessors; the list is
 * null until set.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaOfficalNewsResponse implements Serializable {
    /**
     * getList hands back this very list, so a caller's additions or removals show up in this
     * object.
     */
    private List<News> list;

    public List<News> getList() {
        return list;
    }

    public void setList(List<News> list) {
        this.list = list;
    }

    public static class News implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
