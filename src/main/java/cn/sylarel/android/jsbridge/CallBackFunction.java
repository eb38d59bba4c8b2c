/*
 * Receives one answer as a string, both for replies to native calls and for replies a handler
 * sends back to the page.
 */
package cn.sylarel.android.jsbridge;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public interface CallBackFunction {
    void onCallBack(String data);
}
