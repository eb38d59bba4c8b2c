// Stand-in for the lzh Router library's ActivityRouteBundleExtras (not served by any registry):
// the extras and request code of a route being opened, as handed to the interceptor.
package com.lzh.nonview.router.route;

import android.os.Bundle;

public class ActivityRouteBundleExtras {

    private final Bundle mExtras = new Bundle();
    private int mRequestCode = -1;

    public Bundle getExtras() {
        return mExtras;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }
}
