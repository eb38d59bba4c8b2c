/*
 * Empty package-private class with no members; nothing in it runs.
 */
package com.zalrerex.sdk.http.okhttp;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")class EmptyOkHttpMarker {

}
