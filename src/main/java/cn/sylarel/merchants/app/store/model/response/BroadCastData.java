/*
 * Serializable message record with three string fields, which Gson binds to the keys msg, uniqid
 * and t. toString lists all three in single quotes.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BroadCastData implements Serializable {
    @SerializedName("msg")
    private String msg;
    @SerializedName("uniqid")
    private String uniqid;
    @SerializedName("t")
    private String t;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    /**
     * The string is built by concatenation, so a null field prints as 'null' instead of throwing.
     */
    @Override
    public String toString() {
        return "BroadCastData{" +
                "msg='" + msg + '\'' +
                ", uniqid='" + uniqid + '\'' +
                ", t='" + t + '\'' +
                '}';
    }
}
