/*
 * Serializable result with a list of suggestion strings and a list of hot entries, each entry
 * pairing a keyword with a URL; every member is read-only.
 */
package cn.sylarel.lib.base.model.response;

import java.io.Serializable;
import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class HomePageSearchKeyWords implements Serializable {
    /**
     * Both lists stay null until set by reflection or deserialization, and the getters hand back
     * the stored lists, not copies.
     */
    private List<String> suggestList;
    private List<HotListInfo> hotList;

    public List<String> getSuggestList() {
        return suggestList;
    }

    public List<HotListInfo> getHotList() {
        return hotList;
    }


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class HotListInfo implements Serializable {
        private String keyword;
        private String url;

        public String getKeyword() {
            return keyword;
        }

        public String getUrl() {
            return url;
        }
    }
}
