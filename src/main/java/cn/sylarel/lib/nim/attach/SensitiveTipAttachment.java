/*
 * Holds a sensitive-word tip shown in the chat. Gson reads the data into SensitiveTipResponse, and
 * packData writes the highlight and content fields.
 */
package cn.sylarel.lib.nim.attach;

import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.model.response.SensitiveTipResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 敏感词提示消息体
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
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
        // Each parse replaces value with a new object built from the whole data object.
        value = GsonUtils.getGson().fromJson(data.toString(), SensitiveTipResponse.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            // The key is spelled "hightLight", matching the getter. A null value removes the key
            // instead of writing a JSON null.
            obj.put("hightLight", value.getHightLight());
            obj.put("content", value.getContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
