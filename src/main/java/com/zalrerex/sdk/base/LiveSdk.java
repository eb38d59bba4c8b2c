/*
 * Live-room SDK that adds likes, invitation lists and goods recommendations on top of
 * LiveRoomController. The three extra presenters are created in initRoom after the base room
 * setup. launch seeds them from room data, and release destroys and clears them. setPageSize,
 * sendLike and the invitation methods call their presenters without null checks, so they only work
 * between initRoom and release.
 */
package com.zalrerex.sdk.base;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.InvitationCardInfo;
import com.zalrerex.sdk.module.InvitationItem;
import com.zalrerex.sdk.presenter.live.GoodsPutPresenterImpl;
import com.zalrerex.sdk.presenter.live.IInvitePresenter;
import com.zalrerex.sdk.presenter.live.ILikePresenter;
import com.zalrerex.sdk.presenter.live.InvitePresenterImpl;
import com.zalrerex.sdk.presenter.live.LikePresenterImpl;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 直播
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class LiveSdk extends LiveRoomController {

    /**
     * Null before initRoom and after release.
     */
    private ILikePresenter likePresenter;
    private IInvitePresenter invitePresenter;
    private GoodsPutPresenterImpl goodsPutPresenter;

    public LiveSdk(Context context, ViewGroup whiteboardContainer, ViewGroup desktopVideoContainer, String token) {
        super(context, whiteboardContainer, desktopVideoContainer, token);
    }

    public LiveSdk(ViewGroup whiteboardContainer, ViewGroup desktopVideoContainer, String token) {
        super(whiteboardContainer, desktopVideoContainer, token);
    }

    /**
     * 设置邀请列表每页请求个数
     *
     * @param params 一页请求个数
     */
    public void setPageSize(int params) {
        // Sets how many invitations each page request asks for; the next first-page or next-page
        // request uses it.
        invitePresenter.setPageSize(params);
    }

    public void sendLike(int size, Callback<Integer> callback) {
        // Sends the like count using the instance token, which setToken may have changed since
        // init.
        likePresenter.sendLikePut(mToken, size, callback);
    }

    @Override
    public void initRoom(Context context, ViewGroup whiteboardContainer, ViewGroup desktopVideoContainer, String token) {
        super.initRoom(context, whiteboardContainer, desktopVideoContainer, token);
        // Created after super.initRoom; the invite presenter gets the token passed here, not a
        // later setToken value.
        likePresenter = new LikePresenterImpl();
        invitePresenter = new InvitePresenterImpl(token);
        goodsPutPresenter = new GoodsPutPresenterImpl();
    }

    /**
     * 获取第一页邀请列表
     */
    public void checkInteractionAllowed(Callback<List<InvitationItem>> callback) {
        // Requests the first page of the invitation list and delivers it through the callback.
        invitePresenter.getFirstPageInvitationList(callback);
    }

    /**
     * 加载下一页邀请列表
     */
    public void loadNextPageInvitations(Callback<List<InvitationItem>> callback) {
        // Fetches the page after the last one loaded, so the first-page call should come first.
        invitePresenter.getNextPageInvitationList(callback);
    }

    /**
     * 获取邀请卡信息
     */
    public void loadInvitationCard(Callback<InvitationCardInfo> callback) {
        invitePresenter.getInvitationCardInfo(callback);
    }


    @Override
    protected void launch() {
        // Base launch runs first, then the like total from the room presenter seeds the like
        // presenter.
        super.launch();

        //初始化点赞
        int likeTotal = presenter.getLikeTotal();
        // Only a positive total is dispatched; zero or a negative count leaves the like presenter
        // untouched.
        if (likeTotal > 0) {
            likePresenter.dispatchLikeTotal(likeTotal);
        }

        //商品推荐初始化
        LifeConfig lifeConfig = getLifeConfig();

        // Goods are seeded only when a life config is available.
        if (lifeConfig != null) {
            goodsPutPresenter.setGoodList(lifeConfig.goods);
        }
    }

    @Override
    public void release() {
        // Base resources go first. Each extra presenter is destroyed and set to null, so a second
        // release skips them.
        super.release();
        if (likePresenter != null) {
            likePresenter.destroy();
            likePresenter = null;
        }

        if (invitePresenter != null) {
            invitePresenter.destroy();
            invitePresenter = null;
        }

        if (goodsPutPresenter != null) {
            goodsPutPresenter.destroy();
            goodsPutPresenter = null;
        }
    }
}
