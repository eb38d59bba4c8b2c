package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.VoteDelEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 投票事件
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface HtVoteExtListener extends HtVoteListener {


    /**
     * 删除投票
     *
     * @param voteDelEntity
     */
    public void voteDel(VoteDelEntity voteDelEntity);
}
