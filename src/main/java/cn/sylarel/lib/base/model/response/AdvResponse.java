/*
 * Read-only result of an ad query: a list of adverts plus a count, with getters only on both
 * levels, so values arrive only by reflection or Java deserialization.
 */
package cn.sylarel.lib.base.model.response;

import java.io.Serializable;
import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * An ad slot (mtop.cc.getAdv): its adverts.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AdvResponse implements Serializable {
    /**
     * Stays null when nothing sets it, so iterate only after a null check; the getter returns the
     * stored list, not a copy.
     */
    private List<AdvItemEntity> items;
    /**
     * An int here, so it reads 0 when absent, unlike AdvItemEntity.num, which is a String.
     */
    private int num;

    public List<AdvItemEntity> getItems() {
        return items;
    }

    public int getNum() {
        return num;
    }


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class AdvItemEntity implements Serializable {
        private String id;
        private String name;
        private String title;
        private String desc;
        private String pic;
        private String url;
        private String num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getNum() {
            return num;
        }
    }
}
