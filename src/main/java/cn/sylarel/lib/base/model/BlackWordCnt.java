/*
 * Plain bean pairing a mobile string with an int count, both settable. The count starts at 0 and
 * the mobile at null.
 */
package cn.sylarel.lib.base.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BlackWordCnt {
    private String mobile;
    private int cnt;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
