/*
 * Chat attachment of type SENSITIVE_TIP carrying a SensitiveTipResponse. packData writes its two
 * strings, and parseData rebuilds the object from the received data with Gson.
 */
package cn.sylarel.merchants.lib.base.nim;

import cn.sylarel.merchants.lib.base.http.GsonUtils;
import cn.sylarel.merchants.lib.base.model.response.SensitiveTipResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送敏感词提示消息
 */
@ModuleAnnotation("lib.base")
public class SensitiveTipAttachment extends CustomAttachment {


    private SensitiveTipResponse value;

    public SensitiveTipAttachment() {
        super(CustomAttachmentType.SENSITIVE_TIP);
    }

    public SensitiveTipResponse getValue() {
        return value;
    }

    public void setValue(SensitiveTipResponse value) {
        this.value = value;
    }

    @Override
    protected void parseData(JSONObject data) {
        value = GsonUtils.getGson().fromJson(data.toString(), SensitiveTipResponse.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            data = new JSONObject();
            // The key keeps the spelling hightLight because the response class has no
            // @SerializedName and Gson looks for the field name itself. Correcting the spelling
            // here alone would leave the highlight null after parsing.
            data.put("hightLight", value.getHightLight());
            data.put("content", value.getContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
