// Stand-in for the Small plug-in framework's Small (net.wequick.small, not served by any
// registry). The modules are built into one app here, so there are no bundles to load: the
// context is the app's, and a uri that names a route (with a scheme) goes to the Router.
package net.wequick.small;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lzh.nonview.router.Router;

public final class Small {

    private static Context sContext;

    /** The application context. */
    public static Context getContext() {
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return sContext;
    }

    /** Opens a routed uri; a bundle path ("module/page") names no bundle here: false. */
    public static boolean openUri(String uri, Context context) {
        if (uri == null || Uri.parse(uri).getScheme() == null) {
            return false;
        }
        Router.create(uri).open(context);
        return true;
    }

    /** The intent for a routed uri; null for a bundle path, which names no bundle here. */
    public static Intent getIntentOfUri(String uri, Context context) {
        if (uri == null || Uri.parse(uri).getScheme() == null) {
            return null;
        }
        return Router.create(uri).getActivityRoute().createIntent(context);
    }
}
