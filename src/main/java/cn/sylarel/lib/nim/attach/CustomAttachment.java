/*
 * Base for custom message bodies. Each subclass fixes its type code in its constructor and
 * converts its own value to and from a data object; this class wraps that object with the type.
 */
package cn.sylarel.lib.nim.attach;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

/**
 * 自定义消息体
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        // Null data is skipped, which leaves the subclass's value as it was.
        if (data != null)
            parseData(data);

    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }
}
