/*
 * Runnable that reads the member total through its owning observer's presenter and reports it to
 * whichever of the two member listeners are set.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class LiveDataMemberTotalNotifier implements java.lang.Runnable {
    private MemberTotalLiveDataObserver owner;
    LiveDataMemberTotalNotifier(MemberTotalLiveDataObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only the number is reported here; the member list is not pushed on this path.
        int memberNum = owner.presenter.getMemberTotal();
        // Each listener is checked on its own, so either one may be absent.
        if (owner.presenter.memberListener != null) {
            owner.presenter.memberListener.onMemerTotal(memberNum);
        }
        // Unlike the batch notifiers, this one does not call onUpdateMemberList before the number.
        if (owner.presenter.updateMemberListener != null) {
            owner.presenter.updateMemberListener.onUpdateMemberNum(memberNum);
        }
    }
}
