// Stand-in for the NetEase NIM SDK: an image message's file (path, size, name); nothing is uploaded.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class ImageAttachment implements MsgAttachment {
    private String path;
    private long size;
    private String displayName;

    public ImageAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.displayName = displayName != null ? displayName : file.getName();
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("size", size).put("name", displayName).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
