package cn.sylarel.merchants.app.yiqipai.socket;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A message pushed on the auction socket, e.g. {"msg":"refresh"} after a change to a followed item.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class WebSocketMessageEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
