package cn.sylarel.lib.nim.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Asks the chat screen to open a url that a message card links to.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimRouterOpenEvent {
    private final String url;

    public NimRouterOpenEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
