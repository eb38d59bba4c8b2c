/*
 * Same shape as OpportunityNoticeI18nEvent: one OpporNotice fixed at construction, with a separate
 * class so a receiver can choose between the two by type.
 */
package cn.sylarel.merchants.app.opportunity.model.event;

import cn.sylarel.merchants.app.opportunity.model.response.OpporNotice;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityNoticeYicaibaoEvent {
    private OpporNotice opporNotice;

    public OpportunityNoticeYicaibaoEvent(OpporNotice opporNotice) {
        this.opporNotice = opporNotice;
    }

    public OpporNotice getOpporNotice() {
        return opporNotice;
    }
}
