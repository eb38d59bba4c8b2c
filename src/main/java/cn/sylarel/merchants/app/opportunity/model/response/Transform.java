/*
 * Wraps the String array detail that getTrans returns; getDetail hands out the stored array
 * itself, not a copy.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class Transform implements Serializable {
    private String[] detail;

    public String[] getDetail() {
        return detail;
    }

    public void setDetail(String[] detail) {
        this.detail = detail;
    }
}
