/*
 * Wraps one DocDetailBean in a reply with code and msg; JSON keys must match these field names
 * exactly, since no naming policy is set.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DocDetailGson {

    public int code;
    public String msg;

    public DocDetailBean data;


    /**
     * Creates a fresh default Gson for each call; unknown keys in the reply are ignored.
     */
    public static DocDetailGson objectFromData(String str) {
        return new Gson().fromJson(str, DocDetailGson.class);
    }

}
