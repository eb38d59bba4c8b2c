/*
 * A mutable holder that pairs a JS bridge handler with the name it goes by. The no-argument
 * constructor leaves both fields null until the setters fill them.
 */
package cn.sylarel.lib.base;

import cn.sylarel.android.jsbridge.BridgeHandler;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * JS桥处理器及其名称的封装
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BaseBridgeHandler {

    private String handlerName;
    private BridgeHandler handler;

    public BaseBridgeHandler() {
    }

    /**
     * Sets both fields at once. Neither value is checked for null.
     */
    public BaseBridgeHandler(String handlerName, BridgeHandler handler) {
        this.handlerName = handlerName;
        this.handler = handler;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public BridgeHandler getHandler() {
        return handler;
    }

    public void setHandler(BridgeHandler handler) {
        this.handler = handler;
    }
}
