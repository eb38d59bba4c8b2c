/*
 * One pair of Strings, n and v, behind plain accessors; getSysLabels in ApiService decodes a list
 * of these, and an absent string reads null.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class GetSysLabelResponse implements Serializable {
    private String n;
    private String v;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
