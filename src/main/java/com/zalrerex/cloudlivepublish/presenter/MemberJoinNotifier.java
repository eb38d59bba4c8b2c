/*
 * A Runnable that tells the presenter's memberListener about one joining member, captured at
 * construction. If the listener is null when it runs, the event is dropped.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.model.bean.MemberInfoBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class MemberJoinNotifier implements java.lang.Runnable {
    private MemberPresenterImpl presenter;
    private com.zalrerex.cloudlivepublish.model.bean.MemberInfoBean member;
    MemberJoinNotifier(MemberPresenterImpl presenter,com.zalrerex.cloudlivepublish.model.bean.MemberInfoBean member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void run() {
        // The listener is read at run time, so one set after posting still hears this join.
        if (presenter.memberListener == null) return;
        presenter.memberListener.onMemberJoin(member);
    }
}
