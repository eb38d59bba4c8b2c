/*
 * Empty marker event posted on EventBus when the connection opens.
 */
package cn.sylarel.merchants.app.yiqipai.socket;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class WebSocketOpenEvent {
}
