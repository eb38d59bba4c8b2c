/*
 * Holds one shared observer for subclass requests; release() disposes it and clears the field so
 * it can be reassigned.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.http.HttpObserver;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class BaseModel {
    protected HttpObserver observer;

    public void release(){
        if(observer != null) {
            observer.dispose();
        }
        observer = null;
    }
}
