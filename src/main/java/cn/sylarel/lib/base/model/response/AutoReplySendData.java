/*
 * Read-only view of a shop's auto-reply settings: a reply text, an on/off flag held as an int and
 * a list of question entries with int ids.
 */
package cn.sylarel.lib.base.model.response;

import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The automatic replies of a shop.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AutoReplySendData {
    private String content;
    /**
     * An int, not a boolean, so it reads 0 when absent; this class attaches no meaning to any
     * value.
     */
    private int isEnableAutoReply;
    private List<AutoReplySendDataList> list;

    public String getContent() {
        return content;
    }

    public int getIsEnableAutoReply() {
        return isEnableAutoReply;
    }

    public List<AutoReplySendDataList> getList() {
        return list;
    }


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class AutoReplySendDataList {
        private int id;
        private String problem;

        public int getId() {
            return id;
        }

        public String getProblem() {
            return problem;
        }
    }
}
