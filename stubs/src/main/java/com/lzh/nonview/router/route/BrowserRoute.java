// Stand-in for the lzh Router library's BrowserRoute (not served by any registry):
// http(s) links, opened with the system's ACTION_VIEW.
package com.lzh.nonview.router.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lzh.nonview.router.Router;

public class BrowserRoute {

    private static final BrowserRoute INSTANCE = new BrowserRoute();

    public static BrowserRoute getInstance() {
        return INSTANCE;
    }

    public boolean canOpenRouter(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public void open(Uri uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        RouteCallback callback = Router.getGlobalRouteCallback();
        try {
            context.startActivity(intent);
            if (callback != null) {
                callback.onOpenSuccess(uri, Intent.ACTION_VIEW);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onOpenFailed(uri, e);
            }
        }
    }
}
