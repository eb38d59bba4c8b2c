// Stand-in for the Douyin OpenSDK (com.bytedance.sdk.open, not served by any registry):
// a request to the Douyin app.
package com.bytedance.sdk.open.aweme.common.model;

public class BaseReq {
}
