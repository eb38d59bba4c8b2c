// Stand-in for the Douyin OpenSDK (com.bytedance.sdk.open, not served by any registry):
// the media of a share request.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {

    public IMediaObject mMediaObject;
}
