/*
 * Declares the invite-and-boost presenter contract: a page size setter, a card-info fetch, and
 * first-page and next-page list loading, all of which report results through callbacks.
 */
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.InvitationCardInfo;
import com.zalrerex.sdk.module.InvitationItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 直播助力（邀请）
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface IInvitePresenter extends IPresenter {
    void setPageSize(int pageSize);

    void getInvitationCardInfo(Callback<InvitationCardInfo> callback);

    /**
     * Restarts paging at the first page.
     */
    void getFirstPageInvitationList(Callback<List<InvitationItem>> callback);

    void getNextPageInvitationList(Callback<List<InvitationItem>> callback);
}
