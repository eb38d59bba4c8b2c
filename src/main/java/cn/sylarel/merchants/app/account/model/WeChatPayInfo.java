/*
 * Serializable holder for a mini type string and an integer result, each with a plain getter and
 * setter.
 */
package cn.sylarel.merchants.app.account.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class WeChatPayInfo implements Serializable {
    private String miniType;
    /**
     * As a primitive int, result reads 0 until set, so an unset value cannot be told from a real
     * 0.
     */
    private int result;

    public String getMiniType() {
        return miniType;
    }

    public void setMiniType(String miniType) {
        this.miniType = miniType;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
