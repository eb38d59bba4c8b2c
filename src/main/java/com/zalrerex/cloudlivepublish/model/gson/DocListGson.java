/*
 * Wraps a list of DocDataBean records with code and msg; an absent data key leaves the list null,
 * not empty.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.model.bean.DocDataBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DocListGson {
    public int code;
    public String msg;
    public List<DocDataBean> data;


    /**
     * Uses a new default Gson for each call, with no custom adapters for the list elements.
     */
    public static DocListGson objectFromData(String str) {
        return new Gson().fromJson(str, DocListGson.class);
    }
}
