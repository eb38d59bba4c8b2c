/*
 * Sound settings for the merchant app: three int switches for subject, fan and visitor sounds.
 * Gson reads them from the server, and the object goes back as an IRequest. CLOSE and OPEN name
 * the values 0 and 1 that the enable fields hold.
 */
package cn.sylarel.merchants.lib.base.model.response;

import cn.sylarel.merchants.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 商家端声音设置
 */
@ModuleAnnotation("lib.base")
public class SoundSetting implements Serializable, IRequest {

    /**
     * enableFan : 是否接收粉丝声音：1 是 ；0 否
     */

    @SerializedName("enableSubject")
    private int enableSubject;
    @SerializedName("enableFan")
    private int enableFan;
    @SerializedName("enableVisitor")
    private int enableVisitor;

    /**
     * Compare an enable field with OPEN rather than testing for any nonzero value; the fields are
     * plain ints, and Gson stores whatever number arrives.
     */
    public static final int CLOSE = 0;
    public static final int OPEN = 1;

    public int getEnableSubject() {
        return enableSubject;
    }

    public void setEnableSubject(int enableSubject) {
        this.enableSubject = enableSubject;
    }

    public int getEnableFan() {
        return enableFan;
    }

    public void setEnableFan(int enableFan) {
        this.enableFan = enableFan;
    }

    public int getEnableVisitor() {
        return enableVisitor;
    }

    public void setEnableVisitor(int enableVisitor) {
        this.enableVisitor = enableVisitor;
    }
}
