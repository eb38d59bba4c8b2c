// Stand-in for the lzh Router library's RouteCallback (not served by any registry):
// told the outcome of each route opened.
package com.lzh.nonview.router.route;

import android.net.Uri;

import com.lzh.nonview.router.exception.NotFoundException;

public interface RouteCallback {

    void notFound(Uri uri, NotFoundException e);

    void onOpenSuccess(Uri uri, String clzName);

    void onOpenFailed(Uri uri, Exception e);
}
