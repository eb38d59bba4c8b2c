/*
 * Carries one int level as a Serializable IRequest; an instance whose setLevel was never called
 * reports level 0.
 */
package cn.sylarel.merchants.app.opportunity.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class GetSysLabelRequest implements Serializable, IRequest {
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
