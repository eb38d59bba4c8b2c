/*
 * Observes the member-total LiveData. It stores each received count in the presenter's
 * memberCount, then notifies on the main thread through LiveDataMemberTotalNotifier.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.support.annotation.Nullable;

import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.common.utils.HandlerUtils;
import com.zalrerex.liblog.ZalreRexLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class MemberTotalLiveDataObserver implements android.arch.lifecycle.Observer<Integer> {
    final MemberPresenterImpl presenter;

    MemberTotalLiveDataObserver(MemberPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(@Nullable final Integer integer) {
        ZalreRexLogger.i("receive livedata membertotal data:" + integer);
        // Detaches the presenter's totalObserver from the member-total LiveData before storing the
        // value, so later values on that LiveData no longer reach it.
        ZalreRexHelper.getInstance().<Integer>liveDataFor(MemberPresenterImpl.MEMBER_TOTAL_KEY).removeObserver(presenter.totalObserver);
        presenter.memberCount.set(integer);
        HandlerUtils.runOnUiThread(new LiveDataMemberTotalNotifier(this));
    }
}
