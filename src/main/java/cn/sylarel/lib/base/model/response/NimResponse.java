/*
 * Read-only record of an accid, a pwd string and a long createTime, set only by reflection.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The chat account of the user (mtop.im.getUserIMInfo).
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimResponse {
    private String accid;
    private String pwd;
    /**
     * A long, reading 0 when absent.
     */
    private long createTime;

    public String getAccid() {
        return accid;
    }

    public String getPwd() {
        return pwd;
    }

    public long getCreateTime() {
        return createTime;
    }
}
