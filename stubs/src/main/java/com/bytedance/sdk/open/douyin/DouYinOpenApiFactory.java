// Stand-in for the Douyin OpenSDK (com.bytedance.sdk.open, not served by any registry).
// Sharing to Douyin can't be had here: a share opens the app's answer activity with no answer
// in it, which its handler is told is an error intent (share failed); handleIntent never finds a
// Douyin answer.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {

    public static DouYinOpenApi create(final Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean share(Share.Request request) {
                if (request == null || request.callerLocalEntry == null) {
                    return false;
                }
                activity.startActivity(new Intent().setClassName(activity, request.callerLocalEntry));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                if (handler != null) {
                    handler.onErrorIntent(intent);
                }
                return false;
            }
        };
    }
}
