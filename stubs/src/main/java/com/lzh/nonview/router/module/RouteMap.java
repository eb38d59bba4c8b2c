// Stand-in for the lzh Router library's RouteMap (not served by any registry):
// the activity class a route opens.
package com.lzh.nonview.router.module;

import android.app.Activity;

public class RouteMap {

    private final Class<? extends Activity> mTarget;

    public RouteMap(Class<? extends Activity> target) {
        mTarget = target;
    }

    public Class<? extends Activity> getTarget() {
        return mTarget;
    }
}
