/*
 * Runs after robot data arrives over the socket. It reads the presenter's member total once,
 * reports it to memberListener, and sends the allMembers list with the total to
 * updateMemberListener.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class SocketRobotsNotifier implements java.lang.Runnable {
    private MemberPresenterImpl presenter;
    SocketRobotsNotifier(MemberPresenterImpl presenter) {
        this.presenter = presenter;
    }
    @Override
    public void run() {
        int memberNum = presenter.getMemberTotal();
        if (presenter.memberListener != null) {
            presenter.memberListener.onMemerTotal(memberNum);
        }
        // Either listener may be null; each one is checked separately.
        if (presenter.updateMemberListener != null) {
            presenter.updateMemberListener.onUpdateMemberList(presenter.allMembers);
            presenter.updateMemberListener.onUpdateMemberNum(memberNum);
        }
    }
}
