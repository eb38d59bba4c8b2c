// Stand-in for the lzh Router library's RouteInterceptor (not served by any registry):
// intercept returning true stops the route, and onIntercepted is then told.
package com.lzh.nonview.router.route;

import android.content.Context;
import android.net.Uri;

public interface RouteInterceptor {

    boolean intercept(Uri uri, ActivityRouteBundleExtras extras, Context context);

    void onIntercepted(Uri uri, ActivityRouteBundleExtras extras, Context context);
}
