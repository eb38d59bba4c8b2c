/*
 * Carries the signed-in user's session and room data decoded from JSON, including tokens, the
 * websocket address, and the stream's bitrate and frame rate.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UserBean implements Serializable {
    private static final long serialVersionUID = 5258238185756265201L;
    public String roomid;
    public String xid;
    public String authtoken;
    public String avatarHost;
    /**
     * The snake-case JSON keys access_token and partner_id map onto the camel-case fields here and
     * below.
     */
    @SerializedName("access_token")
    public String accessToken;
    public int bid;
    public String websocket;
    public DefaultAvatarBean defaultAvatar;
    @SerializedName("partner_id")
    public String partnerId;
    public String nickname;
    public int createCoursePower;
    public int heartbeat;
    public int powerNum;
    public int bitrate;
    public int fps;

    /**
     * Gson returns null for null or empty input.
     */
    public static UserBean objectFromData(String str) {

        return new Gson().fromJson(str, UserBean.class);
    }

}
