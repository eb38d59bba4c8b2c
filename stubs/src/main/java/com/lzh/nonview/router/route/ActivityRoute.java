// Stand-in for the lzh Router library's activity route builder (not served by any registry),
// what Router.getActivityRoute() hands back: extras, request code, then open or createIntent.
package com.lzh.nonview.router.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lzh.nonview.router.Router;
import com.lzh.nonview.router.exception.NotFoundException;
import com.lzh.nonview.router.module.RouteMap;

public class ActivityRoute {

    private final Uri mUri;
    private final ActivityRouteBundleExtras mExtras = new ActivityRouteBundleExtras();

    public ActivityRoute(Uri uri) {
        mUri = uri;
    }

    public ActivityRoute addExtras(Bundle extras) {
        if (extras != null) {
            mExtras.getExtras().putAll(extras);
        }
        return this;
    }

    public ActivityRoute requestCode(int requestCode) {
        mExtras.setRequestCode(requestCode);
        return this;
    }

    /** The intent for the route, the query as string extras and then the added extras; null if none is registered. */
    public Intent createIntent(Context context) {
        RouteMap route = Router.findRoute(mUri);
        if (route == null) {
            notFound();
            return null;
        }
        return buildIntent(context, route);
    }

    public void open(Context context) {
        RouteMap route = Router.findRoute(mUri);
        if (route == null) {
            notFound();
            return;
        }
        RouteInterceptor interceptor = Router.getGlobalRouteInterceptor();
        if (interceptor != null && interceptor.intercept(mUri, mExtras, context)) {
            interceptor.onIntercepted(mUri, mExtras, context);
            return;
        }
        RouteCallback callback = Router.getGlobalRouteCallback();
        try {
            Intent intent = buildIntent(context, route);
            int requestCode = mExtras.getRequestCode();
            if (context instanceof Activity && requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            if (callback != null) {
                callback.onOpenSuccess(mUri, route.getTarget().getName());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onOpenFailed(mUri, e);
            }
        }
    }

    private Intent buildIntent(Context context, RouteMap route) {
        Intent intent = new Intent(context, route.getTarget());
        Bundle extras = new Bundle();
        if (mUri.isHierarchical()) {
            for (String name : mUri.getQueryParameterNames()) {
                extras.putString(name, mUri.getQueryParameter(name));
            }
        }
        extras.putAll(mExtras.getExtras());
        intent.putExtras(extras);
        return intent;
    }

    private void notFound() {
        RouteCallback callback = Router.getGlobalRouteCallback();
        if (callback != null) {
            callback.notFound(mUri, new NotFoundException("no route for " + mUri));
        }
    }
}
