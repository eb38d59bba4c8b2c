// Stand-in for the Douyin OpenSDK (com.bytedance.sdk.open, not served by any registry):
// a share request: the media and the app's activity that gets the answer.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;

public class Share {

    public static class Request extends BaseReq {

        public String callerLocalEntry;
        public MediaContent mMediaContent;
    }
}
