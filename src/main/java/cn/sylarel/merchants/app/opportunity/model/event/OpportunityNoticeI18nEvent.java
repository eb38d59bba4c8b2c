/*
 * Carries one OpporNotice, fixed at construction with no setter, so a receiver reads back exactly
 * the reference the sender passed, null included.
 */
package cn.sylarel.merchants.app.opportunity.model.event;

import cn.sylarel.merchants.app.opportunity.model.response.OpporNotice;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityNoticeI18nEvent {
    private OpporNotice opporNotice;

    public OpportunityNoticeI18nEvent(OpporNotice opporNotice) {
        this.opporNotice = opporNotice;
    }

    public OpporNotice getOpporNotice() {
        return opporNotice;
    }
}
