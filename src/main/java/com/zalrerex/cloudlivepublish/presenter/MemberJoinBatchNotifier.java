/*
 * A Runnable that pushes the presenter's current member total to memberListener, and both the
 * allMembers list and the total to updateMemberListener. Either listener may be null, and is then
 * skipped.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class MemberJoinBatchNotifier implements java.lang.Runnable {
    private MemberPresenterImpl presenter;
    MemberJoinBatchNotifier(MemberPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // The total is read when the runnable runs, not when it is built.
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
