/*
 * Holds a code, a timestamp kept as a String and a list of UploadDocDataBean records; with no
 * parse helper, a caller supplies the Gson.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.zalrerex.cloudlivepublish.model.bean.UploadDocDataBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UploadDocDataGson {
    public int code;
    public String timestamp;
    public ArrayList<UploadDocDataBean> data;
}
