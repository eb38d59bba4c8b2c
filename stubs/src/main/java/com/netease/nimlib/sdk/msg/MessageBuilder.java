// Stand-in for the NetEase NIM SDK: creates outgoing messages (text, image, video, tip, custom, empty anchors).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.local.LocalMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new LocalMessage(sessionId, sessionType, MsgTypeEnum.tip);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, MsgTypeEnum.custom);
        message.setContent(content);
        message.setAttachment(attachment);
        return message;
    }

    /** An anchor for history queries: no content, only the session and the time to read from (0 = now). */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, MsgTypeEnum.undef);
        message.setTime(time);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, MsgTypeEnum.image);
        // Width, height and duration stay 0 for images in this stub; the SDK's image message
        // records the picture's real size.
        message.setAttachment(new FileBody(file, file.getName(), 0, 0, 0));
        return message;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               long duration, int width, int height, String displayName) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, MsgTypeEnum.video);
        message.setAttachment(new FileBody(file, displayName, duration, width, height));
        return message;
    }

    /** The local file an image or video message carries, with its size and length. */
    static class FileBody implements MsgAttachment {
        private final String path;
        private final String displayName;
        private final long duration;
        private final int width;
        private final int height;

        FileBody(File file, String displayName, long duration, int width, int height) {
            this.path = file.getAbsolutePath();
            this.displayName = displayName;
            this.duration = duration;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toJson(boolean send) {
            try {
                return new JSONObject().put("path", path).put("name", displayName).put("dur", duration)
                        .put("w", width).put("h", height).toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
    }
}
