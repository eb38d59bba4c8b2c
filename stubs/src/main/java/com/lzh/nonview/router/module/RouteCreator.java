// Stand-in for the lzh Router library's RouteCreator (not served by any registry):
// a module hands its "scheme://host" -> activity rules to Router.addRouteCreator.
package com.lzh.nonview.router.module;

import java.util.Map;

public interface RouteCreator {

    Map<String, RouteMap> createRouteRules();
}
