/*
 * Groups interaction constants; the nested class holds the string values an invitation's state can
 * take: waiting, accepted or rejected.
 */
package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class Interaction {
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class InviteStatus {
        //等待中
        public static final String AWAIT = "await";
        //接受
        public static final String ACCEPT = "accept";
        //拒绝
        public static final String REJECT = "reject";
    }
}
