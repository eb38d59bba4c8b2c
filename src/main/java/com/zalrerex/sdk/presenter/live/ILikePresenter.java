package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 赞
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface ILikePresenter extends IPresenter{
    /**
     * 派发点赞总数
     */
    void dispatchLikeTotal(int total);

    /**
     * 发送点赞
     * @param count 点赞数
     */
    void sendLikePut(String roleName, int count, Callback<Integer> callback);
}
