/*
 * Wraps a request body with a progress listener and returns the wrapper, which takes the place of
 * the original body on a request.
 */
package com.zalrerex.cloudlivepublish.ftp.OkHttpUtil;

import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.RequestBody;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ProgressHelper {
    public static ProgressRequestBody addProgressRequestListener(RequestBody requestBody, ProgressRequestListener progressListener){
        //包装完成的RequestBody
        return new ProgressRequestBody(requestBody,progressListener);
    }

}
