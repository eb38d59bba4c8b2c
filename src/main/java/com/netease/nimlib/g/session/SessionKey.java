/*
 * Identifies a session by type, target and timestamp, and converts it to and from a tagged packet
 * and a JSON object. In the packet form, tag 1 holds 1 for Team and 0 for any other type, tag 2
 * holds the target and tag 3 the timestamp. fromJson is strict and returns null on missing keys,
 * unsupported types or an empty target, while fromPacket accepts partial data.
 */
package com.netease.nimlib.g.session;

import android.text.TextUtils;

import com.netease.nimlib.push.packet.property.PacketData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class SessionKey {
    private SessionTypeEnum type;
    private String target;
    private long timestamp;

    public SessionKey() {
    }

    public SessionKey(SessionTypeEnum type, String target, Long timestamp) {
        this.type = type;
        this.target = target;
        // Unboxing a null timestamp throws NullPointerException.
        this.timestamp = timestamp;
    }

    public void setType(SessionTypeEnum type) {
        this.type = type;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public PacketData toPacket() {
        PacketData data = new PacketData();
        // An empty target or a missing type yields an empty packet rather than a partial one.
        if (TextUtils.isEmpty(target) || type == null) {
            return data;
        }

        // A P2P key with target "u1" and timestamp 10 gives {1:0, 2:"u1", 3:10}.
        data.put(1, (SessionTypeEnum.Team == type) ? 1 : 0);
        data.put(2, target);
        data.put(3, timestamp);
        return data;
    }

    public static SessionKey fromPacket(PacketData data) {
        if (data == null) {
            return null;
        }

        SessionKey key = new SessionKey();
        if (data.has(1)) {
            // Tag 1 holds the packet's 0/1 code, which is passed to SessionTypeEnum.typeOfValue.
            key.setType(SessionTypeEnum.typeOfValue(data.getInteger(1)));
        }
        if (data.has(2)) {
            key.setTarget(data.getString(2));
        }
        // Unlike type and target, the timestamp is read without a has check.
        key.setTimestamp(data.getLong(3));
        return key;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // Type and target are written only when set, but the timestamp always is, so fromJson
            // rejects JSON from a key that lacks a type or target.
            if (type != null) {
                object.put("type", type.getValue());
            }
            if (!TextUtils.isEmpty(target)) {
                object.put("target", target);
            }
            object.put("timestamp", timestamp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return object;
    }

    public static SessionKey fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }


        try {
            if (!object.has("type")) {
                return null;
            }
            if (!object.has("target")) {
                return null;
            }
            if (!object.has("timestamp")) {
                return null;
            }

            SessionTypeEnum type;
            int value = object.getInt("type");
            // Only the P2P and Team values are accepted; any other type value returns null.
            if (SessionTypeEnum.P2P.getValue() == value) {
                type = SessionTypeEnum.P2P;
            } else if (SessionTypeEnum.Team.getValue() == value) {
                type = SessionTypeEnum.Team;
            } else {
                return null;
            }

            String target = object.optString("target");
            if (TextUtils.isEmpty(target)) {
                return null;
            }

            long ts = object.optLong("timestamp");

            return new SessionKey(type, target, ts);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
