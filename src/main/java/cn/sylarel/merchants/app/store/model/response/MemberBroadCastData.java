/*
 * Gson maps one member record into five strings: gender, nickname, role, uid and xid. A missing
 * key leaves its field null.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MemberBroadCastData implements Serializable {
    /**
     * Gender and role stay raw strings, not enums, so an unexpected value passes through
     * unchecked.
     */
    @SerializedName("gender")
    private String gender;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("role")
    private String role;
    /**
     * uid and xid are separate JSON keys with separate fields. Setting one never touches the
     * other.
     */
    @SerializedName("uid")
    private String uid;
    @SerializedName("xid")
    private String xid;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
