// Stand-in for the lzh Router library's NotFoundException (not served by any registry):
// reported to RouteCallback.notFound when no route is registered for a uri.
package com.lzh.nonview.router.exception;

public class NotFoundException extends RuntimeException {

    public NotFoundException(String message) {
        super(message);
    }
}
