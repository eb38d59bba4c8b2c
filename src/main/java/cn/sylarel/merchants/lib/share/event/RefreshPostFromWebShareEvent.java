/*
 * Immutable event payload carrying one int share position. The constructor sets it and the getter
 * reads it back.
 */
package cn.sylarel.merchants.lib.share.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("53b53288415900981a352ce85fd43a0f-classes")
public class RefreshPostFromWebShareEvent {
    private int sharePosition;

    public RefreshPostFromWebShareEvent(int sharePosition) {
        this.sharePosition = sharePosition;
    }

    public int getSharePosition() {
        return sharePosition;
    }
}
