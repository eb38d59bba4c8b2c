/*
 * A Runnable that passes one departing member, fixed at construction, to the presenter's
 * memberListener's onMemberLeave. Nothing happens when the listener is null at run time.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.model.bean.MemberInfoBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class MemberLeaveNotifier implements java.lang.Runnable {
    private MemberPresenterImpl presenter;
    private com.zalrerex.cloudlivepublish.model.bean.MemberInfoBean member;
    MemberLeaveNotifier(MemberPresenterImpl presenter,com.zalrerex.cloudlivepublish.model.bean.MemberInfoBean member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void run() {
        // Nothing is queued: a leave seen while no listener is set is lost.
        if (presenter.memberListener == null) return;
        presenter.memberListener.onMemberLeave(member);
    }
}
