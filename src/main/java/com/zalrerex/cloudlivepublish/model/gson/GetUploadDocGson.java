/*
 * Maps an upload reply: a code plus a data block with an upload URL and a list of
 * UploadDocDataBean documents.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.zalrerex.cloudlivepublish.model.bean.UploadDocDataBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class GetUploadDocGson {

    public int code;
    public UploadImageData data;

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public class UploadImageData {
        public String uploadUrl;
        public List<UploadDocDataBean> documents;
    }
}
