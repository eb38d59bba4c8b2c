/*
 * A Runnable used after a batch of departures. It reports the presenter's member total to
 * memberListener, and the allMembers list plus the total to updateMemberListener, skipping any
 * listener that is null.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class MemberLeaveBatchNotifier implements java.lang.Runnable {
    private MemberPresenterImpl presenter;
    MemberLeaveBatchNotifier(MemberPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // One read of the total feeds every listener call below.
        int memberNum = presenter.getMemberTotal();
        if (presenter.memberListener != null) {
            presenter.memberListener.onMemerTotal(memberNum);
        }
        if (presenter.updateMemberListener != null) {
            presenter.updateMemberListener.onUpdateMemberList(presenter.allMembers);
            presenter.updateMemberListener.onUpdateMemberNum(memberNum);
        }

    }
}
