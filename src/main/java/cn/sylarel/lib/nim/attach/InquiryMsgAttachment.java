/*
 * Carries a product inquiry message. Incoming data is mapped onto InquiryMsg with Gson, and
 * outgoing data is written field by field.
 */
package cn.sylarel.lib.nim.attach;

import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.model.response.InquiryMsg;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品咨询消息
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class InquiryMsgAttachment extends CustomAttachment {
    private InquiryMsg value;

    InquiryMsgAttachment() {
        super(CustomAttachmentType.InquiryMsg);
    }

    public InquiryMsg getValue() {
        return value;
    }

    public void setValue(InquiryMsg value) {
        this.value = value;
    }


    @Override
    protected void parseData(JSONObject data) {
        // Each call replaces any earlier value with a new object that Gson builds from the whole
        // data object.
        value = GsonUtils.getGson().fromJson(data.toString(), InquiryMsg.class);
    }

    @Override
    protected JSONObject packData() {
        // Android's JSONObject.put removes a key when its value is null, so only the fields that
        // are set are sent.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("roleType", value.getRoleType());
            obj.put("inquiryNo", value.getInquiryNo());
            obj.put("prodPic", value.getProdPic());
            obj.put("prodName", value.getProdName());
            obj.put("prodPrice", value.getProdPrice());
            obj.put("inquiryContent", value.getInquiryContent());
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the keys written so far are returned.
            e.printStackTrace();
        }
        return obj;
    }
}
