/*
 * Carries one credit post id to handlers of this event; the constructor sets it, and it is only
 * read afterwards.
 */
package cn.sylarel.merchants.app.yiqicha.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 刷新帖子列表的事件
 */

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class RefreshPostFromInternalEvent {
    private String creditPostId;

    public RefreshPostFromInternalEvent(String creditPostId) {
        this.creditPostId = creditPostId;
    }

    public String getCreditPostId() {
        return creditPostId;
    }
}
