/*
 * Turns the JSON of an IM custom message into the matching attachment object, and builds that JSON
 * for outgoing messages. Each message is an envelope holding an integer type and a data object.
 * parse picks a subclass by type and lets it read the data. packData writes the envelope that
 * CustomAttachment.toJson returns.
 */
package cn.sylarel.lib.nim.attach;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM自定义消息解析
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        // This stays null when the type is unknown, and when the JSON, the type or the data object
        // is missing or malformed, because those cases throw before a subclass is chosen. The
        // caller then gets null.
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            int type = object.getInt(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Product:
                    attachment = new ProductAttachment();
                    break;
                case CustomAttachmentType.InquiryMsg:
                    attachment = new InquiryMsgAttachment();
                    break;
                case CustomAttachmentType.Order:
                    attachment = new SendOrderAttachment();
                    break;
                case CustomAttachmentType.Product_Receive:
                    attachment = new ReceiveProductAttachment();
                    break;
                case CustomAttachmentType.Product_Send:
                    attachment = new SendProductAttachment();
                    break;
                case CustomAttachmentType.Auto_reply:
                    attachment = new SendAutoReplyAttachment();
                    break;
                case CustomAttachmentType.SENSITIVE_TIP:
                    attachment = new SensitiveTipAttachment();
                    break;
            }
            // If the subclass's parsing throws, the exception is swallowed and the attachment is
            // still returned, with its value unset.
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TYPE, type);
            // A null data object leaves the data key out, so the result holds only the type.
            if (data != null) {
                object.put(KEY_DATA, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
