/*
 * Loads the invitation card and paginated invitation lists for one token by delegating to
 * InviteModel and passing its results on to the caller's callback. Paging state lives in the
 * currentPage counter, which advances only when a page comes back non-empty, so the first-page
 * call must come before any next-page calls. After destroy the model is released and every later
 * request fails at once.
 */
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.model.InviteModel;
import com.zalrerex.sdk.module.InvitationCardInfo;
import com.zalrerex.sdk.module.InvitationItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 邀请助力
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class InvitePresenterImpl implements IInvitePresenter {
    private String token;
    private InviteModel inviteModel;
    /**
     * Index of the last page that returned items; 0 means none has loaded yet, and pages are
     * requested starting from 1.
     */
    int currentPage = 0;
    private int pageSize = 10;

    public InvitePresenterImpl(String token) {
        inviteModel = new InviteModel();
        this.token = token;
    }

    @Override
    public void destroy() {
        if (inviteModel != null) {
            inviteModel.release();
            inviteModel = null;
        }
    }

    @Override
    public void setPageSize(int pageSize) {
        // Takes effect on the next page request only.
        this.pageSize = pageSize;
    }

    @Override
    public void getInvitationCardInfo(final Callback<InvitationCardInfo> callback) {
        if (inviteModel == null) {
            callback.failed("数据加载失败");
            return;
        }

        inviteModel.getInvitationCardInfo(token, new Callback<InvitationCardInfo>() {
            @Override
            public void success(InvitationCardInfo item) {
                if (callback != null) {
                    callback.success(item);
                }
            }

            @Override
            public void failed(String msg) {
                if (callback != null) {
                    callback.failed(msg);
                }
            }
        });
    }

    @Override
    public void getFirstPageInvitationList(Callback<List<InvitationItem>> callback) {
        currentPage = 0;
        loadPage(1, callback);
    }

    @Override
    public void getNextPageInvitationList(Callback<List<InvitationItem>> callback) {
        // Example: after page 1 returned items, currentPage is 1, so this asks for page 2; if page
        // 2 comes back empty, the counter stays at 1 and the next call asks for page 2 again.
        loadPage(currentPage + 1, callback);
    }

    private void loadPage(int page, final Callback<List<InvitationItem>> callback) {
        if (inviteModel == null) {
            callback.failed("数据加载失败");
            return;
        }
        inviteModel.getInviteList(token, page, pageSize, new Callback<List<InvitationItem>>() {
            @Override
            public void success(List<InvitationItem> item) {
                if (item != null && !item.isEmpty()) {
                    currentPage = currentPage + 1;
                }
                if (callback != null) {
                    callback.success(item);
                }
            }

            @Override
            public void failed(String msg) {
                if (callback != null) {
                    callback.failed(msg);
                }
            }
        });
    }

    public void setToken(String token) {
        this.token = token;
    }
}
