// Stand-in for the Douyin OpenSDK (com.bytedance.sdk.open, not served by any registry):
// what a share carries, images or a video.
package com.bytedance.sdk.open.aweme.base;

public interface IMediaObject {
}
