/*
 * The main-thread step after RobotsLiveDataObserver stores new robot data. It reads the
 * presenter's member total once and reports it, with the full member list, to whichever member
 * listeners are set.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class LiveDataRobotsNotifier implements java.lang.Runnable {
    private RobotsLiveDataObserver owner;
    LiveDataRobotsNotifier(RobotsLiveDataObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Read once so that both listeners get the same number.
        int memberNum = owner.presenter.getMemberTotal();
        if (owner.presenter.memberListener != null) {
            owner.presenter.memberListener.onMemerTotal(memberNum);
        }
        if (owner.presenter.updateMemberListener != null) {
            owner.presenter.updateMemberListener.onUpdateMemberList(owner.presenter.allMembers);
            owner.presenter.updateMemberListener.onUpdateMemberNum(memberNum);
        }
    }
}
