/*
 * Carries a SubleaseDetailResult as an event payload, set by the constructor and replaceable
 * through the setter. Because the field is mutable, the instance holds whichever result was set
 * last, which may be null.
 */
package cn.sylarel.merchants.app.yiqipai.model.event;

import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class GotoSubleaseDetailEvent {
    private SubleaseDetailResult result;

    public GotoSubleaseDetailEvent(SubleaseDetailResult result) {
        this.result = result;
    }

    public SubleaseDetailResult getResult() {
        return result;
    }

    public void setResult(SubleaseDetailResult result) {
        this.result = result;
    }
}
