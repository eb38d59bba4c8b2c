/*
 * Holds an inquiry auto-reply message: a content text plus a list of entries. Gson reads received
 * data into AutoReplySendData, and packData writes content and list.
 */
package cn.sylarel.lib.nim.attach;

import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.model.response.AutoReplySendData;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 询盘自动回复消息体
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SendAutoReplyAttachment extends CustomAttachment {
    private AutoReplySendData value;
    /**
     * Set only through setValue. packData does not write it and parseData leaves it untouched, so
     * it exists only in memory on the sending side.
     */
    private long shoId;

    public SendAutoReplyAttachment() {
        super(CustomAttachmentType.Auto_reply);
    }

    public AutoReplySendData getValue() {
        return value;
    }

    public long getShoId() {
        return shoId;
    }

    /**
     * The value and the id are set together in one call.
     */
    public void setValue(AutoReplySendData value, long shoId) {
        this.value = value;
        this.shoId = shoId;
    }

    @Override
    protected void parseData(JSONObject data) {
        value = GsonUtils.getGson().fromJson(data.toString(), AutoReplySendData.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("content", value.getContent());
            // Gson serializes the list to JSON text, which is parsed back into a JSONArray so that
            // it nests as an array and not as a string. A null list drops the key.
            obj.put("list", value.getList() == null ? null
                    : new JSONArray(GsonUtils.getGson().toJson(value.getList())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
