/*
 * Carries a member total received from the socket. It publishes the value on the member-total
 * LiveData and reports the presenter's total to the member listeners.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class SocketMemberTotalNotifier implements java.lang.Runnable {
    private MemberPresenterImpl presenter;
    private int integer;
    SocketMemberTotalNotifier(MemberPresenterImpl presenter,int integer) {
        this.presenter = presenter;
        this.integer = integer;
    }

    @Override
    public void run() {
        // Removing totalObserver first keeps it from seeing the value posted next.
        ZalreRexHelper.getInstance().<Integer>liveDataFor(MemberPresenterImpl.MEMBER_TOTAL_KEY)
                .removeObserver(presenter.totalObserver);
        // postValue hands the value to the main thread later, rather than setting it within this
        // call.
        ZalreRexHelper.getInstance().getLiveData(MemberPresenterImpl.MEMBER_TOTAL_KEY).postValue(integer);
        int memberNum = presenter.getMemberTotal();
        if (presenter.memberListener != null) {
            presenter.memberListener.onMemerTotal(memberNum);
        }
        if (presenter.updateMemberListener != null) {
            // Only the number goes to updateMemberListener here; the member list is not resent.
            presenter.updateMemberListener.onUpdateMemberNum(memberNum);
        }
    }
}
