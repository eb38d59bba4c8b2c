/*
 * Single-record counterpart of UploadDocDataGson: same code and String timestamp, but data is one
 * UploadDocDataBean, not a list.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.zalrerex.cloudlivepublish.model.bean.UploadDocDataBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UploadFileDataGson {
    public int code;
    public String timestamp;
    public UploadDocDataBean data;
}
