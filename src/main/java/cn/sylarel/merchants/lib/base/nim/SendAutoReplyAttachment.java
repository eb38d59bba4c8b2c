/*
 * Auto_reply attachment that wraps AutoReplySendData plus a shop id. packData writes content and
 * the list, and parseData reads the whole data object back into AutoReplySendData with Gson. The
 * shop id is set only through setValue.
 */
package cn.sylarel.merchants.lib.base.nim;

import cn.sylarel.merchants.lib.base.http.GsonUtils;
import cn.sylarel.merchants.lib.base.model.response.AutoReplySendData;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动回复消息体
 */
@ModuleAnnotation("lib.base")
public class SendAutoReplyAttachment extends CustomAttachment {

    private AutoReplySendData value;
    private long shoId;//店铺id

    public SendAutoReplyAttachment() {
        super(CustomAttachmentType.Auto_reply);
    }

    public AutoReplySendData getValue() {
        return value;
    }

    public long getShoId() {
        return shoId;
    }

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
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("content", value.getContent());
            // The list goes through Gson to a string and then into a JSONArray, so it is nested as
            // an array rather than a quoted string; a null list passed to put removes the key.
            data.put("list", value.getList() == null ? null
                    : new JSONArray(GsonUtils.getGson().toJson(value.getList())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
