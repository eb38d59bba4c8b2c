package cn.sylarel.android.jsbridge;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Handles one call from the page: its data, and the function that answers the page.
 */
@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
