// Stand-in for the lzh "Router" library (com.lzh.nonview.router), which no registry serves.
// Own code written from the app's callers: routes "scheme://host" keys, registered through
// RouteCreator, to activities; hands the URI's query and the given extras on as intent extras;
// runs the global interceptor and reports to the global RouteCallback.
package com.lzh.nonview.router;

import android.content.Context;
import android.net.Uri;

import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.RouteMap;
import com.lzh.nonview.router.route.ActivityRoute;
import com.lzh.nonview.router.route.BrowserRoute;
import com.lzh.nonview.router.route.RouteCallback;
import com.lzh.nonview.router.route.RouteInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Router {

    private static final List<RouteCreator> sCreators = new ArrayList<>();
    private static Map<String, RouteMap> sRules;
    private static RouteInterceptor sInterceptor;
    private static RouteCallback sCallback;

    private final Uri mUri;

    private Router(Uri uri) {
        mUri = uri;
    }

    public static Router create(String url) {
        return new Router(url == null ? Uri.EMPTY : Uri.parse(url));
    }

    public static synchronized void addRouteCreator(RouteCreator creator) {
        sCreators.add(creator);
        sRules = null;
    }

    public static void setGlobalRouteInterceptor(RouteInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void setGlobalRouteCallback(RouteCallback callback) {
        sCallback = callback;
    }

    public static RouteInterceptor getGlobalRouteInterceptor() {
        return sInterceptor;
    }

    public static RouteCallback getGlobalRouteCallback() {
        return sCallback;
    }

    /** The rule registered for the uri's "scheme://host/path" (no query), or null. */
    public static synchronized RouteMap findRoute(Uri uri) {
        if (sRules == null) {
            Map<String, RouteMap> rules = new HashMap<>();
            for (RouteCreator creator : sCreators) {
                Map<String, RouteMap> created = creator.createRouteRules();
                if (created != null) {
                    rules.putAll(created);
                }
            }
            sRules = rules;
        }
        if (uri == null || uri.getScheme() == null) {
            return null;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String authority = uri.getAuthority() == null ? "" : uri.getAuthority();
        return sRules.get(uri.getScheme() + "://" + authority + path);
    }

    public ActivityRoute getActivityRoute() {
        return new ActivityRoute(mUri);
    }

    /** Opens a web link in the browser, any other uri through its registered activity. */
    public void open(Context context) {
        if (BrowserRoute.getInstance().canOpenRouter(mUri)) {
            BrowserRoute.getInstance().open(mUri, context);
        } else {
            getActivityRoute().open(context);
        }
    }
}
