/*
 * Turns one org.json object into a T; implementations may throw any exception.
 */
package com.zalrerex.sdk.model.converter;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface DataConverter<T> {
    T convert(JSONObject obj) throws Exception;
}
