package cn.sylarel.android.jsbridge;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Answers a call that names no registered handler with an empty reply.
 */
@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
